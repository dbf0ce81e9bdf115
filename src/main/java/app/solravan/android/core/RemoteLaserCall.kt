package app.solravan.android.core

import app.solravan.core.SolravanNode

/** Forward a laser state change to the other end; failures are ignored. */
internal class RemoteLaserCall(
    private val core: Core,
    private val id: String,
    private val on: Boolean,
    private val x: Float,
    private val y: Float,
) : NodeEffect {
    override suspend fun run(node: SolravanNode) {
        // A failed send is dropped rather than retried or passed to the caller.
        try { node.remoteLaser(id, on, x, y) } catch (e: Throwable) {}
    }
}
