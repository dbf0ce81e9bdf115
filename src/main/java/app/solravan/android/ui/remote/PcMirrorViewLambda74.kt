/*
 * A no-argument action that refreshes the overlay through bumpOverlay and then sends one input to
 * the device. When classId is 0 it sends a right click through remoteButton. Any other classId
 * sends a recents key through sendPcMirrorInput.
 */
package app.solravan.android.ui.remote

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import app.solravan.android.core.Core
import app.solravan.core.MirrorInputEvent

class PcMirrorViewLambda74(core: Core, deviceId: String, overlayShown: MutableState<Boolean>, overlayTick: MutableIntState, classId: Byte) : Function0<Any?> {
    val classId: Byte = classId
    val `$core`: Core = core
    val `$deviceId`: String = deviceId
    val `$overlayShown`: MutableState<Boolean> = overlayShown
    val `$overlayTick`: MutableIntState = overlayTick

    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                bumpOverlay(`$overlayShown`, `$overlayTick`)
                this.`$core`.remoteButton(`$deviceId`, "right", "click", null)
            }
            else -> {
                bumpOverlay(`$overlayShown`, `$overlayTick`)
                // Every nonzero classId takes this branch.
                `$core`.sendPcMirrorInput(`$deviceId`, MirrorInputEvent.Key("recents"))
            }
        }
        return Unit
    }
}
