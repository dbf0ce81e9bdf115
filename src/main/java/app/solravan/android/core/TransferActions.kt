/*
 * Forwards pause, accept, cancel or resume for one transfer id to the current node.
 */
package app.solravan.android.core

internal fun Core.runPauseTransfer(transferId: String) {
    // Any thrown failure is discarded, and a null node makes this a no-op.
    runCatching { node?.pauseTransfer(transferId) }
}

internal fun Core.runAcceptTransfer(transferId: String) {
    runCatching { node?.acceptTransfer(transferId) }
}

internal fun Core.runCancelTransfer(transferId: String) {
    runCatching { node?.cancelTransfer(transferId) }
}

internal fun Core.runResumeTransfer(transferId: String) {
    runCatching { node?.resumeTransfer(transferId) }
}
