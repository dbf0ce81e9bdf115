package app.solravan.android.ui.walkthrough

/**
 * Saved walkthrough progress.
 */
internal data class WalkthroughPersistence(
    val completed: Boolean,
    val currentStepIndex: Int,
    val whatsNewGuideDismissed: Boolean,
) {
    // Clamps the stored index to the known steps; falls back to Welcome if none matches.
    val currentStep: WalkthroughStep
        get() {
            val maxIdx = WalkthroughStep.entries.lastIndex
            val idx = currentStepIndex.coerceIn(0, maxIdx)
            // Matched on each step's declared index, not its position in entries.
            return WalkthroughStep.entries.firstOrNull { it.index.toInt() == idx }
                ?: WalkthroughStep.Welcome
        }

    /**
     * Stores the same index value that currentStep matches on.
     */
    fun goToStep(step: WalkthroughStep): WalkthroughPersistence =
        copy(currentStepIndex = step.index.toInt())
}
