package app.solravan.android.ui.walkthrough

/**
 * Builds a no-argument callback that passes the captured [step] to [action] each time it is
 * called.
 */
@Suppress("FunctionName")
internal fun WalkthroughStepAction(action: (WalkthroughStep) -> Unit, step: WalkthroughStep): () -> Unit =
    { action(step) }

/** Moves to the step before [step], if there is one. */
@Suppress("FunctionName")
internal fun WalkthroughPreviousStepAction(action: (WalkthroughStep) -> Unit, step: WalkthroughStep): () -> Unit =
    {
        step.previous?.let { action(it) }
    }

/** Moves to the step after [step], if there is one. */
@Suppress("FunctionName")
internal fun WalkthroughNextStepAction(action: (WalkthroughStep) -> Unit, step: WalkthroughStep): () -> Unit =
    {
        WalkthroughStep.entries.getOrNull(step.index + 1)?.let { action(it) }
    }
