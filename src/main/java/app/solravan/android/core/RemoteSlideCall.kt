package app.solravan.android.core

import app.solravan.core.SolravanNode

/** Forward a slide action to the other end. */
internal class RemoteSlideCall(private val id: String, private val action: String) : NodeEffect {
    /**
     * Unlike laser and scroll, a failure here propagates to the runner.
     */
    override suspend fun run(node: SolravanNode) { node.remoteSlide(id, action) }
}
