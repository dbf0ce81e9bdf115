package app.solravan.android.core

import android.util.Log
import app.solravan.core.SolravanNode

// Drains either the remote-input or the notification-update queue, running each op against the node
private class CoreOpsLoop(
    private val core: Core,
    private val node: SolravanNode,
    private val remote: Boolean
) {
    suspend fun run() {
        val channel = if (remote) core.remoteOps else core.notificationOps
        // Ends only when the channel closes; ops run one at a time in send order.
        for (op in channel) {
            // Any Throwable from an op is logged, not rethrown, so later ops still run.
            try {
                op(node)
            } catch (e: Throwable) {
                Log.w("Solravan", if (remote) "remote input failed" else "notification update failed", e)
            }
        }
    }
}
