/*
 * Emits one lazy-list item per resolved guide card and binds each card's callbacks to that card. A
 * single shared id state means at most one card's learn-more panel can be open.
 */
package app.solravan.android.ui.guide

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal fun LazyListScope.featureGuideCardItems(
    cards: List<ResolvedGuideCard>,
    isGlass: Boolean,
    showMeLabel: String,
    learnMoreLabel: String,
    externalHeading: String,
    activeLearnMoreId: MutableState<String?>,
    onShowMe: (ResolvedGuideCard) -> Unit,
    runFixAction: (ResolvedGuideCard) -> Unit,
) {
    items(cards) { item ->
        // Opens this card's "learn more" panel, or closes it when already open.
        val onToggleLearnMore: () -> Unit = remember(activeLearnMoreId, item) {
            {
                // Tapping card A sets A, tapping A again clears it to null, and tapping B while A
                // is open switches straight to B.
                activeLearnMoreId.value =
                    if (activeLearnMoreId.value == item.id) null else item.id
            }
        }
        // Each wrapper lambda ignores its argument and passes the captured item instead.
        FeatureGuideCard(
            item,
            isGlass,
            showMeLabel,
            learnMoreLabel,
            externalHeading,
            { _ -> onShowMe(item) },
            { _ -> runFixAction(item) },
            onToggleLearnMore,
        )
    }
}
