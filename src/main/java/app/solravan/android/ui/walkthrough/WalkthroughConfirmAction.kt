/*
 * Wraps a fixed confirmed flag in a no-argument callback that calls actions.confirm when run.
 */
package app.solravan.android.ui.walkthrough

import app.solravan.android.ui.MainActivityAppActions

@Suppress("FunctionName")
internal fun WalkthroughConfirmAction(actions: MainActivityAppActions, confirmed: Boolean): () -> Unit =
    { actions.confirm(confirmed) }
