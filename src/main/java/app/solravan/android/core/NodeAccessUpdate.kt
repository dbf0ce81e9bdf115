package app.solravan.android.core

import app.solravan.core.SolravanNode

/**
 * Re-advertises this node's power level and capabilities, then reports a photo
 * change when photo access was newly gained or is only partial.
 */
internal class NodeAccessUpdate(
    private val core: Core,
    private val photoAccess: Boolean,
    private val prevPhotos: Boolean,
    private val photoPartialAccess: Boolean,
) : NodeEffect {
    override suspend fun run(node: SolravanNode) {
        node.updatePower(Core.powerLevel(), core.capabilities(core._state.value.notificationAccess))
        // Reports when access is newly gained, and again on every run while access is partial,
        // even if already held.
        if (photoAccess && (!prevPhotos || photoPartialAccess)) node.photosChanged()
    }
}
