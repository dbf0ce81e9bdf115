/*
 * Turns presses on the voice typing bar into starting and stopping speech recognition for one PC.
 * Each gesture goes one of three ways. If recognition is already running, release stops it. If the
 * microphone permission is missing, release opens the permission request. Otherwise recognition
 * starts at touch-down, and how long the press lasts decides whether release stops it. Starting
 * and stopping go through PcMirrorMath, which shares the recognizer and dictation state held here.
 */
package app.solravan.android.ui.remote

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.speech.SpeechRecognizer
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.core.content.ContextCompat
import app.solravan.android.core.Core

class VoiceTypingBarHandler(
    private val context: Context,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val currentIsListening: MutableState<Boolean>,
    private val recognizer: MutableState<SpeechRecognizer?>,
    private val state: MutableState<DictateState>,
    private val preferOnDevice: MutableState<Boolean>,
    private val utteranceJoiner: UtteranceJoiner,
    private val core: Core,
    private val pcId: String,
    private val onStatus: (Core.RemoteAccess) -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            awaitFirstDown()
            // Taken at touch-down so that the release check below can tell a tap from a hold.
            val started = System.currentTimeMillis()
            if (currentIsListening.value) {
                // Already listening: wait for release, then stop.
                while (true) {
                    val event = awaitPointerEvent(PointerEventPass.Main)
                    if (event.changes.none { it.pressed }) break
                }
                PcMirrorMath.stopRecognition(recognizer, state)
                return@awaitEachGesture
            }
            val hasMic =
                ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED
            if (!hasMic) {
                // Nothing to do without the permission: once the gesture is over, ask for it.
                while (true) {
                    val event = awaitPointerEvent(PointerEventPass.Main)
                    if (event.changes.none { it.pressed }) break
                }
                permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                return@awaitEachGesture
            }
            // Recognition starts at touch-down rather than on release, so speech during a hold is
            // captured.
            PcMirrorMath.startRecognition(context, preferOnDevice, state, recognizer, utteranceJoiner, core, pcId, onStatus)
            // Loops until no pointer is pressed, which means every finger has lifted.
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Main)
                if (event.changes.none { it.pressed }) break
            }
            // A short tap keeps listening; a longer hold stops on release.
            if (System.currentTimeMillis() - started < 350L) return@awaitEachGesture
            PcMirrorMath.stopRecognition(recognizer, state)
        }
    }
}
