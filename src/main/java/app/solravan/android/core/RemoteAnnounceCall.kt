package app.solravan.android.core

import app.solravan.core.SolravanNode

/** Forward an update announcement to the other end. */
internal class RemoteAnnounceCall(private val id: String, private val action: String) : NodeEffect {
    /**
     * No catch here, so a failed announcement propagates to the runner.
     */
    override suspend fun run(node: SolravanNode) { node.announceUpdate(id, action) }
}
