/*
 * Applies one fixed change, chosen by a byte kind, to a shared Compose MutableState, or reads that
 * state's session to drive the webcam service. The caller must pair each kind with a state of the
 * matching type: a session for 0, 20 and else, an Int for 15 and 16, and a Boolean for 18 and 19.
 * Any other value makes the cast throw.
 */
package app.solravan.android.ui.webcam

import androidx.compose.runtime.MutableState

import app.solravan.android.ui.remote.RemoteMode
import app.solravan.android.webcam.WebcamService
import app.solravan.android.webcam.WebcamSession

internal class StateAction(private val state: MutableState<Any?>, private val kind: Byte) : () -> Unit {

    override fun invoke() {
        when (kind.toInt()) {

            // The zoom target is 4, capped at the session's maximum, so a session whose
            // maxZoomRatio is 2.5 gets 2.5.
            0 -> WebcamService.setZoomRatio(4f.coerceAtMost((state.value as WebcamSession).maxZoomRatio))
            1 -> state.value = RemoteMode.Touchpad
            2 -> state.value = RemoteMode.AirMouse
            3 -> state.value = RemoteMode.Presentation
            4 -> state.value = RemoteMode.Screen
            5 -> state.value = true
            6 -> state.value = false
            7 -> state.value = false
            8 -> state.value = false
            9 -> state.value = false
            10 -> state.value = null
            11 -> state.value = false
            12 -> state.value = null
            13 -> state.value = true
            14 -> state.value = false
            15 -> state.value = (state.value as Int) + 1
            16 -> state.value = (state.value as Int) + 1
            17 -> state.value = false
            18 -> state.value = !(state.value as Boolean)
            19 -> state.value = !(state.value as Boolean)
            20 -> WebcamService.setTorch(!(state.value as WebcamSession).torchOn)
            else -> WebcamService.setZoomRatio(2f.coerceAtMost((state.value as WebcamSession).maxZoomRatio))
        }
    }
}
