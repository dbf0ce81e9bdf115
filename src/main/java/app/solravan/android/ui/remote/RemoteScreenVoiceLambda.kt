/*
 * Toggles speech recognition for the voice-typing control when it is clicked, based on
 * mutableState. If recognition is on it is stopped. If it is off, it starts only when RECORD_AUDIO
 * is already granted; otherwise the permission request is launched. The method always returns
 * true, which tells the semantics click action that the click was handled.
 */
package app.solravan.android.ui.remote

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

import app.solravan.android.core.Core


internal class RemoteScreenVoiceLambda(
    private val context: Context,
    private val managedActivityResultLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val mutableState: MutableState<*>,
    private val mutableState1: MutableState<String>,
    private val mutableState2: MutableState<String>,
    private val mutableState3: MutableState<Int>,
    private val utteranceJoiner: UtteranceJoiner,
    private val core: Core,
    private val content: String,
    private val function1: Function1<*, *>?
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // A null or non-Boolean value in mutableState makes this cast throw.
        val toggled = mutableState.value as Boolean
        if (toggled) {
            PcMirrorMath.`VoiceTypingBar$stopRecognition`(mutableState1, mutableState2)
        } else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                PcMirrorMath.`VoiceTypingBar$startRecognition$default`(
                    context, mutableState3, mutableState2, mutableState1, utteranceJoiner, core, content, function1
                )
            } else {
                // Without the permission, only the request is launched, and recognition does not
                // start on this click.
                managedActivityResultLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
        }
        return true
    }
}
