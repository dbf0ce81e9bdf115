/*
 * Wraps one of three click actions as a no-argument function that holds a context and a state.
 * Each call reads the state's current value and casts it to the type that the chosen branch
 * expects. It then asks WebcamService to switch the camera, sends RecorderService a pause or
 * resume intent, or clears a boolean flag before showing the pairing notification and opening
 * developer options.
 */
package app.solravan.android.ui.webcam

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.MutableState

import app.solravan.android.elevated.PairingNotification
import app.solravan.android.recorder.RecorderService
import app.solravan.android.recorder.RecorderSession
import app.solravan.android.ui.settings.SettingsScreenKt
import app.solravan.android.webcam.WebcamService
import app.solravan.android.webcam.WebcamSession

// classId picks the action: 0 switches camera, 1 toggles recorder pause, else opens developer options.
class WebcamScreenKtExternalSyntheticLambda12(
    private val context: Context,
    private val state: MutableState<*>,
    private val classId: Byte) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                // Only the exact value "front" yields "back"; any other value, including "back",
                // yields "front".
                val camera = if ((state.value as WebcamSession).camera == "front") "back" else "front"
                WebcamService.Companion.setCamera(context, camera)
            }
            1 -> {
                // The intent action follows the session's paused flag, so a paused recorder
                // receives RESUME and a running one receives PAUSE.
                if ((state.value as RecorderSession).paused) {
                    context.startService(
                            Intent(context, RecorderService::class.java).setAction("app.solravan.android.recorder.RESUME"))
                } else {
                    context.startService(
                            Intent(context, RecorderService::class.java).setAction("app.solravan.android.recorder.PAUSE"))
                }
            }
            else -> {
                (state as MutableState<Boolean>).value = false
                PairingNotification.show(context)
                SettingsScreenKt.openDeveloperOptionsSettings(context)
            }
        }
    }
}
