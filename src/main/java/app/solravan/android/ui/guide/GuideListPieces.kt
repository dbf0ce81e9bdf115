package app.solravan.android.ui.guide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.solravan.R
import app.solravan.android.core.CoreState

// The pieces GuideListBuilder puts in the guide's list.

/** The list's header ([FeaturesGuideContent]'s header), with the area filter saved as the area's id. */
@Composable
internal fun LazyItemScope.FeaturesGuideHeader(
    isPaired: Boolean,
    searchLabel: String,
    query: MutableState<String>,
    onPairClick: () -> Unit,
    onBack: () -> Unit,
    coreState: CoreState?,
    onSettings: () -> Unit,
    filter: FeatureArea,
    filterState: MutableState<String?>,
) {
    val areaState = remember(filterState) { AreaIdState(filterState) }
    FeaturesGuideContent(coreState ?: CoreState(), isPaired, filter, query, searchLabel, areaState, onPairClick, onBack, onSettings)
}

/** An area state over a state that holds the area's [FeatureArea.id]. */
private class AreaIdState(private val ids: MutableState<String?>) : MutableState<FeatureArea?> {
    override var value: FeatureArea?
        get() = FeatureArea.entries.find { it.id == ids.value }
        set(area) {
            ids.value = area?.id
        }

    override fun component1(): FeatureArea? = value

    override fun component2(): (FeatureArea?) -> Unit = { value = it }
}

/** Shown instead of the cards when no entry matches the search and area. */
@Composable
internal fun LazyItemScope.GuideEmptyState(reduceMotion: Boolean) {
    Column(Modifier.fillMaxWidth().padding(vertical = 24.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(stringResource(R.string.guide_empty_title), style = MaterialTheme.typography.titleMedium)
        Text(
            stringResource(R.string.guide_empty_body),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * One entry of the list: title, summary and where to find it; its area button filters the list to
 * the area, Learn more opens the entry's sheet ([learnMore]).
 */
@Composable
internal fun LazyItemScope.FeatureGuideEntryCard(
    entry: FeatureGuideEntry,
    reduceMotion: Boolean,
    queryFilterNonEmptyLabel: String,
    queryFilterBlankLabel: String,
    exitSearch: String,
    openGuideArea: (FeatureArea) -> Unit,
    onRunSafeCustomerFix: (SafeCustomerGuideFixAction) -> Unit,
    learnMore: MutableState<FeatureGuideEntry?>,
) {
    ElevatedCard(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(stringResource(entry.titleRes), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(entry.summaryRes), style = MaterialTheme.typography.bodyMedium)
            Text(
                stringResource(R.string.guide_where_prefix, stringResource(entry.whereTextRes)),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = { openGuideArea(entry.area) }) { Text(stringResource(entry.area.labelRes)) }
                TextButton(onClick = { learnMore.value = entry }) { Text(stringResource(R.string.guide_action_learn_more)) }
            }
        }
    }
}
