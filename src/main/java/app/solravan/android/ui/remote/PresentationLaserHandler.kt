package app.solravan.android.ui.remote

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange

import app.solravan.android.core.Core

/** Laser on the trackpad: the finger position on the pad becomes an ABSOLUTE
 *  0..1 position of the laser dot sent to the PC. */
class PresentationLaserHandler(
    private val laserXState: MutableFloatState,
    private val laserYState: MutableFloatState,
    private val core: Core,
    private val pcId: String,
    private val laserHeldDelegate: MutableState<Boolean>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            val down = awaitFirstDown()
            // A zero-sized pad falls back to 1 to avoid division by zero; the clamp below then
            // bounds the result.
            val w = size.width.takeIf { it > 0 }?.toFloat() ?: 1f
            val h = size.height.takeIf { it > 0 }?.toFloat() ?: 1f
            fun send(c: androidx.compose.ui.input.pointer.PointerInputChange) {
                val nx = (c.position.x / w).coerceIn(0f, 1f)
                val ny = (c.position.y / h).coerceIn(0f, 1f)
                laserXState.floatValue = nx
                laserYState.floatValue = ny
                core.remoteLaser(pcId, true, nx, ny)
            }
            // Laser held while the finger stays on the pad
            laserHeldDelegate.value = true
            // The touch point is sent at once so the dot appears where the finger lands.
            send(down)
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Main)
                // Tracks the first pressed pointer only; the gesture ends once no pointer is
                // pressed.
                val change = event.changes.firstOrNull { it.pressed } ?: break
                // Moves of 0.5 px or less are neither sent nor consumed.
                if (change.positionChange().getDistance() > 0.5f) {
                    send(change)
                    change.consume()
                }
            }
            // Finger up -> laser off on the PC. laserX/Y keep their last values.
            laserHeldDelegate.value = false
            core.remoteLaser(pcId, false, 0.5f, 0.5f)
        }
    }
}
