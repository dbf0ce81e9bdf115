/*
 * Forwards mirror and send-queue actions for one id to the core's node and ignores any failure.
 * The queue actions first wait for core startup, then reload the send queue.
 */
package app.solravan.android.core

import app.solravan.core.SolravanNode

internal class StopPcMirror(
    private val core: Core,
    private val id: String,
) {
    /**
     * This does not wait for startJob, so before startup finishes the node may be null and nothing
     * is sent.
     */
    suspend fun stopMirror() {
        runCatching { core.node?.mirrorStop(id, 0u) }
    }

    suspend fun retryQueueItem() {
        core.startJob?.join()
        runCatching { core.node?.retryQueueItem(id) }
        // This runs even when the node call failed or the node was null.
        core.refreshSendQueue()
    }

    suspend fun cancelQueueItem() {
        core.startJob?.join()
        runCatching { core.node?.cancelQueueItem(id) }
        core.refreshSendQueue()
    }

    suspend fun cancelAllQueueItems() {
        core.startJob?.join()
        runCatching { core.node?.cancelAllQueueItems(id) }
        core.refreshSendQueue()
    }

    internal suspend fun requestKeyframe(node: SolravanNode) {
        runCatching { node.requestPcMirrorKeyframe(id) }
    }
}
