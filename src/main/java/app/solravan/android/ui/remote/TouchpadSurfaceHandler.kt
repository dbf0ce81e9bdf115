/*
 * Connects a Compose pointer-input surface to PcMirrorMath.touchpadGestures for one PC. The
 * gesture code gets setters rather than the state objects, so it can only write the touch point
 * and drag flag, which the surface reads to redraw.
 */
package app.solravan.android.ui.remote

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import app.solravan.android.core.Core

class TouchpadSurfaceHandler(
    private val pcId: String,
    private val core: Core,
    private val sensitivity: Float,
    private val onStatus: (Core.RemoteAccess) -> Unit,
    private val touchPoint: MutableState<Offset?>,
    private val dragging: MutableState<Boolean>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Passing this PointerInputScope lets the shared gesture code wait for pointer events on
        // this surface.
        PcMirrorMath.touchpadGestures(
            pcId = pcId,
            core = core,
            sensitivity = sensitivity,
            onStatus = onStatus,
            touchPoint = { touchPoint.value = it },
            dragging = { dragging.value = it },
            scope = this,
        )
    }
}
