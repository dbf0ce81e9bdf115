/*
 * Builds an orientation listener from the context, the rotation and the shared Compose states, and
 * enables it only when no fixed orientation is given and the device can report orientation. It
 * then returns an object that wraps the listener.
 */
package app.solravan.android.ui.remote

import android.content.Context
import android.view.OrientationEventListener

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.window.`AndroidPopup_androidKt$Popup$lambda$3$0$$inlined$onDispose$1`

class PcMirrorViewKtExternalSyntheticLambda2(
    val fixedOrientation: String?,
    val context: Context,
    val rotation: Int,
    val firstState: MutableState<Boolean>,
    val secondState: MutableState<Boolean>,
    val thirdState: MutableState<Boolean>,
    val fourthState: MutableState<Boolean>,
    val fifthState: MutableState<Boolean>,
    val sixthState: MutableState<Boolean>,
    val counter: MutableIntState,
    val seventhState: MutableState<Boolean>
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        // A new listener is made on every invoke; it is wrapped and returned even when it stays
        // disabled.
        val listener: OrientationEventListener = `PcMirrorViewKt$PcMirrorView$7$1$listener$1`(
            context, rotation, firstState, secondState, thirdState,
            fourthState, fifthState, sixthState, counter, seventhState
        )
        // Follow the device orientation only when no orientation is fixed
        if (fixedOrientation == null && listener.canDetectOrientation()) {
            listener.enable()
        }
        return `AndroidPopup_androidKt$Popup$lambda$3$0$$inlined$onDispose$1`(listener, 12.toByte())
    }
}
