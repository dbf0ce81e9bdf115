package app.solravan.android.core

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState

import app.solravan.core.SolravanNode

internal class SendClipboardImage(
    // Image payload as (mime type, bytes).
    private val image: Pair<String, ByteArray>,
    private val onDone: () -> Unit,
) {
    suspend fun sendImage(node: SolravanNode, pcId: String) {
        node.sendClipboardImage(pcId, image.first, image.second)
    }

    suspend fun sendPrivate(node: SolravanNode, pcId: String, text: String) {
        node.sendClipboardPrivate(pcId, text)
    }

    /**
     * Suspends until the press ends, so callers resume only after release or cancellation.
     */
    suspend fun press(
        pressedState: MutableState<Boolean>,
        gestureScope: PressGestureScope,
    ) {
        // Set before awaiting, so the pressed state holds for the whole press.
        pressedState.value = true
        try {
            // Returns false when the press is canceled instead of released, so onDone is skipped.
            val released = gestureScope.tryAwaitRelease()
            if (released) {
                // Only fire for an actual release
                onDone.invoke()
            }
        } finally {
            // Always clear the pressed state, whether this was
            // canceled by another gesture, completed by tap release
            pressedState.value = false
        }
    }

}
