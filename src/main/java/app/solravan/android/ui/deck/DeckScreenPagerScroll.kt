package app.solravan.android.ui.deck

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope

/** Scrolls the pager to the given page: instantly when
  * reduced motion is on, animated otherwise.
  */
class DeckScreenPagerScroll(
    private val reducedMotion: Boolean,
    private val pagerState: PagerState,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs in the caller's coroutine; the animated path suspends until the scroll ends, so callers
     * resume once the page settles.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (reducedMotion) {
            pagerState.scrollToPage(index)
        } else {
            pagerState.animateScrollToPage(index)
        }
    }
}
