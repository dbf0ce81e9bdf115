/*
 * Hosts the Guide tab list in a full-size LazyColumn and hands all of its seventeen parameters
 * unchanged to GuideListBuilder, which emits the rows. Plain values such as querySnapshot and
 * filter are copied into the builder as they are. The MutableState holders (query, filterState,
 * learnMore) are passed by reference, so the header and cards can write back into state owned by
 * the caller. The only work done here is layout: insets, padding and spacing.
 */
package app.solravan.android.ui.guide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.solravan.android.core.CoreState

/**
 * Main Guide tab content: a scrollable list with the guide header, followed by either the
 * empty state or one card per entry.
 */
@Composable
internal fun FeaturesGuideContent(
    onOpenArea: () -> Unit,
    onBack: () -> Unit,
    featureResolutionWarmed: Boolean,
    coreState: CoreState?,
    onHeaderAction: () -> Unit,
    query: MutableState<String>,
    querySnapshot: String,
    filter: FeatureArea,
    filterState: MutableState<String?>,
    entries: List<FeatureGuideEntry>,
    reduceMotion: Boolean,
    queryFilterNonEmptyLabel: String,
    queryFilterBlankLabel: String,
    exitSearch: String,
    openGuideArea: (FeatureArea) -> Unit,
    onRunSafeCustomerFix: (SafeCustomerGuideFixAction) -> Unit,
    learnMore: MutableState<FeatureGuideEntry?>,
) {
    // Safe-drawing insets are applied as a modifier, so they sit outside the content padding. The
    // 36dp bottom padding then adds space below the last row, and spacedBy inserts 14dp between
    // every pair of items, including the gap between the header and the first card.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing),
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 12.dp,
            end = 16.dp,
            bottom = 36.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // Built inside the content lambda, so a fresh builder captures the current arguments each
        // time LazyColumn re-runs its content.
        val b = GuideListBuilder(
            entries = entries,
            featureResolutionWarmed = featureResolutionWarmed,
            querySnapshot = querySnapshot,
            query = query,
            onOpenArea = onOpenArea,
            onBack = onBack,
            coreState = coreState,
            onHeaderAction = onHeaderAction,
            filter = filter,
            filterState = filterState,
            reduceMotion = reduceMotion,
            queryFilterNonEmptyLabel = queryFilterNonEmptyLabel,
            queryFilterBlankLabel = queryFilterBlankLabel,
            exitSearch = exitSearch,
            openGuideArea = openGuideArea,
            onRunSafeCustomerFix = onRunSafeCustomerFix,
            learnMore = learnMore,
        )
        // Calling the builder with this LazyListScope registers the header and entry items; the
        // builder itself has no composable state.
        b(this)
    }
}
