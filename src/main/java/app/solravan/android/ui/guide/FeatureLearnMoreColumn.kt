/*
 * Builds the learn-more sheet content for one guide entry. It wraps the area-open and dismiss
 * callbacks so that each one first clears the shared learnMore state holding the selected entry.
 * It also derives the arguments the sheet needs from a possibly null coreState.
 */
package app.solravan.android.ui.guide

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import app.solravan.android.core.CoreState

@Composable
internal fun ColumnScope.FeatureLearnMoreColumn(
    entry: FeatureGuideEntry,
    coreState: CoreState?,
    reduceMotion: Boolean,
    learnMore: MutableState<FeatureGuideEntry?>,
    openGuideArea: (FeatureArea) -> Unit,
    onRunSafeCustomerFix: (SafeCustomerGuideFixAction) -> Unit,
) {
    // Closes the sheet before opening the chosen area
    val openAreaAndDismiss = remember(learnMore, openGuideArea) {
        { area: FeatureArea ->
            learnMore.value = null
            openGuideArea(area)
        }
    }
    // Keyed on learnMore, so the same dismiss lambda is kept across recompositions until a
    // different state object is passed in.
    val dismiss = remember(learnMore) {
        { learnMore.value = null }
    }
    // A null coreState is replaced with a default CoreState(). The online flag is true only when
    // some device's link is Link.Online, so a null state or an empty device list gives false. The
    // area the sheet passes back is ignored, and entry.area is always the one opened.
    FeatureLearnMoreSheetContent(entry, coreState ?: CoreState(), coreState?.devices?.any { it.link is app.solravan.core.Link.Online } == true, { _ -> openAreaAndDismiss(entry.area) }, onRunSafeCustomerFix, dismiss)
}
