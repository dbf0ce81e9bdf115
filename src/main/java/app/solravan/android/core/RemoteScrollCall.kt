package app.solravan.android.core

import app.solravan.core.SolravanNode

/** Forward one scroll delta to the other end; failures are ignored. */
internal class RemoteScrollCall(
    private val core: Core,
    private val id: String,
    private val dx: Float,
    private val dy: Float,
) : NodeEffect {
    override suspend fun run(node: SolravanNode) {
        // Deltas always go with the trailing flag true; failed sends are dropped silently.
        try { node.remoteScroll(id, dx, dy, true) } catch (e: Throwable) {}
    }
}
