package app.solravan.android.ui.walkthrough

/**
 * The walkthrough's steps, in the order they are shown. [index] is what the saved progress
 * stores (`walkthrough_step`), so the order of the entries must not change.
 */
enum class WalkthroughStep(val index: Int) {
    Welcome(0),
    Permissions(1),
    Pair(2),
    PowerLevel(3),
    Done(4);

    /** The step shown before this one; null on the first step. */
    val previous: WalkthroughStep?
        get() = entries.getOrNull(index - 1)
}
