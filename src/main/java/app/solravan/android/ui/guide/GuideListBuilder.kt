/*
 * Populates a LazyListScope from captured guide data by acting as the list's content function.
 * Invoking it always adds one header row first. It then adds exactly one empty-state row when
 * entries is empty, or one card per entry otherwise, so the empty state and the cards never appear
 * together.
 */
package app.solravan.android.ui.guide

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState

import app.solravan.android.core.CoreState

/** Fills the guide list: the header, then either the empty state or one card per entry. */
internal class GuideListBuilder(
    private val entries: List<FeatureGuideEntry>,
    private val featureResolutionWarmed: Boolean,
    private val querySnapshot: String,
    private val query: MutableState<String>,
    private val onOpenArea: () -> Unit,
    private val onBack: () -> Unit,
    private val coreState: CoreState?,
    private val onHeaderAction: () -> Unit,
    private val filter: FeatureArea,
    private val filterState: MutableState<String?>,
    private val reduceMotion: Boolean,
    private val queryFilterNonEmptyLabel: String,
    private val queryFilterBlankLabel: String,
    private val exitSearch: String,
    private val openGuideArea: (FeatureArea) -> Unit,
    private val onRunSafeCustomerFix: (SafeCustomerGuideFixAction) -> Unit,
    private val learnMore: MutableState<FeatureGuideEntry?>
) : (LazyListScope) -> Unit {
    override fun invoke(content: LazyListScope) {
        // The fixed key keeps the header's identity and scroll anchoring stable when entries
        // change. The distinct contentType means Compose only reuses its composition for other
        // header items.
        content.item(key = "guide_header", contentType = "guide_header") {
            FeaturesGuideHeader(
                featureResolutionWarmed,
                querySnapshot,
                query,
                onOpenArea,
                onBack,
                coreState,
                onHeaderAction,
                filter,
                filterState
            )
        }
        // Emptiness is checked on the list as passed in; no filtering happens here, so the caller
        // decides when the empty state shows.
        if (entries.isEmpty()) {
            content.item(key = "guide_empty", contentType = "guide_empty") {
                GuideEmptyState(reduceMotion)
            }
        } else {
            // Each key is entry.id, and LazyColumn requires every key in the list to be unique.
            // Duplicate ids, or an id equal to "guide_header", would therefore fail at runtime.
            content.items(
                entries,
                key = { entry -> entry.id },
                contentType = { "guide_entry" }
            ) { entry ->
                FeatureGuideEntryCard(
                    entry,
                    reduceMotion,
                    queryFilterNonEmptyLabel,
                    queryFilterBlankLabel,
                    exitSearch,
                    openGuideArea,
                    onRunSafeCustomerFix,
                    learnMore
                )
            }
        }
    }
}
