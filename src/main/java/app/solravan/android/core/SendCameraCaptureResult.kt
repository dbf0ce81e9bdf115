package app.solravan.android.core

import app.solravan.core.SolravanException

/**
 * Sends a captured JPEG back to a peer once the node has started.
 * Node errors are reported through the core's message stream.
 */
internal class SendCameraCaptureResult(
    private val core: Core,
    private val pcId: String,
    private val requestId: String,
    private val mode: String,
    private val fileName: String,
    private val width: Int,
    private val height: Int,
    private val data: ByteArray,
) {
    suspend fun sendNode() {
        // Waits for startup so the node is read only after the start job has finished; with no
        // start job, it continues at once.
        core.startJob?.join()
        // If there is still no node after startup, the capture is dropped without reporting
        // anything.
        val node = core.node ?: return
        try {
            // Width and height below 1 are sent as 1, so toUInt never wraps a negative value.
            node.sendCameraCaptureResult(
                pcId,
                requestId,
                mode,
                fileName,
                "image/jpeg",
                width.coerceAtLeast(1).toUInt(),
                height.coerceAtLeast(1).toUInt(),
                data,
            )
        } catch (e: SolravanException) {
            core._messages.tryEmit(core.describe(e))
        }
    }
}
