package app.solravan.android.ui.webcam

import androidx.compose.runtime.MutableState
import app.solravan.android.ui.remote.RemoteMode

/** Selects a remote mode: 1 touchpad, 2 air mouse, 3 presentation, 4 screen. */
class `WebcamScreenKt$$ExternalSyntheticLambda8`(
    private val modeState: MutableState<*>,
    private val kind: Byte,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val mode = when (kind.toInt()) {
            1 -> RemoteMode.Touchpad
            2 -> RemoteMode.AirMouse
            3 -> RemoteMode.Presentation
            else -> RemoteMode.Screen
        }
        (modeState as MutableState<RemoteMode>).value = mode
    }
}
