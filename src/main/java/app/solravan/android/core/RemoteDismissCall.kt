package app.solravan.android.core

import app.solravan.core.SolravanNode

/** Ask the other end to dismiss a mirrored notification. */
internal class RemoteDismissCall(private val id: String, private val action: String) : NodeEffect {
    /**
     * Errors are not caught, so a failed dismissal reaches the runner.
     */
    override suspend fun run(node: SolravanNode) { node.dismissPeerNotification(id, action) }
}
