package app.solravan.android.ui.guide

/** Passes the card's show-me target (mode 0) or its fix action (any other mode) to the handler. */
internal class GuideCardActionLambda(
    private val handler: (Any?) -> Unit,
    private val card: ResolvedGuideCard,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        // Negative modes also fall to the fix action, not the show-me target.
        when (mode) {
            0 -> handler(card.showMeTarget)
            else -> handler(card.fixAction)
        }
    }
}
