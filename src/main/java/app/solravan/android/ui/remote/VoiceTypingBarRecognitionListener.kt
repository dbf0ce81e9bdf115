/*
 * Handles speech recognizer callbacks for voice typing and turns them into dictation state and
 * text sent to the PC. Partial results are cleaned, then kept in a shared reference, so that a
 * final result, a no-match error or a timeout can still send what was heard. Each text goes
 * through the utterance joiner before core.remoteKey. The readyForSpeech flag separates failures
 * during start-up from later ones, and an on-device failure during start-up restarts recognition
 * with the default engine when one is available.
 */
package app.solravan.android.ui.remote

import android.content.Context
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import androidx.compose.runtime.MutableState
import app.solravan.android.core.Core
import kotlin.jvm.internal.Ref

class VoiceTypingBarRecognitionListener(
    private val readyForSpeech: Ref.BooleanRef,
    private val latestPartial: Ref.ObjectRef<String>,
    private val state: MutableState<DictateState>,
    private val utteranceJoiner: UtteranceJoiner,
    private val core: Core,
    private val pcId: String,
    private val onStatus: (Core.RemoteAccess) -> Unit,
    private val useOnDevice: Boolean,
    private val defaultAvailable: Boolean,
    private val preferOnDevice: MutableState<Boolean>,
    private val context: Context,
    private val recognizer: MutableState<SpeechRecognizer?>,
) : RecognitionListener {
    override fun onReadyForSpeech(params: Bundle?) {
        // From here on, errors are no longer treated as start-up failures; the Listening state
        // shows any partial text already held.
        readyForSpeech.element = true
        state.value = DictateState.Listening(latestPartial.element)
    }

    override fun onBeginningOfSpeech() = Unit

    override fun onRmsChanged(rmsdB: Float) = Unit

    override fun onBufferReceived(buffer: ByteArray?) = Unit

    override fun onEndOfSpeech() = Unit

    override fun onError(error: Int) {
        // On-device recognition failed before it was ready: fall back to the default engine.
        if (useOnDevice && !readyForSpeech.element) {
            preferOnDevice.value = false
            if (defaultAvailable) {
                // Returns right after restarting, so this error never sets an error state.
                // preferOnDevice is cleared before the restart.
                PcMirrorMath.startRecognition(context, preferOnDevice, state, recognizer, utteranceJoiner, core, pcId, onStatus, false)
                return
            }
        }
        // A timeout after partial speech still sends what was heard.
        val partial = latestPartial.element
        if (partial.isNotBlank() && (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT)) {
            // If the joiner returns an empty chunk, the code falls through to the mapping below,
            // which reports NoSpeech for these two errors.
            val chunk = utteranceJoiner.next(partial)
            if (chunk.isNotEmpty()) {
                // Only the preview is trimmed; the chunk is sent to the PC with its leading
                // whitespace.
                val preview = chunk.trimStart()
                state.value = DictateState.Typing(preview)
                core.remoteKey(
                    pcId,
                    chunk,
                    onStatus = {
                        onStatus(it)
                        state.value = DictateState.Idle(preview)
                    },
                )
                return
            }
        }
        // The order of cases matters. For example, ERROR_RECOGNIZER_BUSY before ready skips the
        // not-ready case and ends as Failed, while ERROR_NETWORK before ready maps to
        // NoRecognizer.
        state.value =
            when {
                error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT ->
                    DictateState.Error(DictateError.NoSpeech)
                error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS ->
                    DictateState.Error(DictateError.PermissionNeeded)
                error == SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED ||
                    error == SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE ||
                    error == 14 ->
                    DictateState.Error(DictateError.NoRecognizer)
                // Failing before the recognizer got ready (other than busy) means none is usable.
                !readyForSpeech.element && error != SpeechRecognizer.ERROR_RECOGNIZER_BUSY ->
                    DictateState.Error(DictateError.NoRecognizer)
                else -> DictateState.Error(DictateError.Failed)
            }
    }

    override fun onResults(results: Bundle?) {
        // Starts from the last partial, so a missing or blank final result still sends what was
        // heard.
        var utterance = latestPartial.element
        results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()?.let {
            if (it.isNotBlank()) utterance = it
        }
        val spoken = utteranceJoiner.next(utterance)
        // An empty result after joining means there is nothing to type, so it is reported as
        // NoSpeech.
        if (spoken.isEmpty()) {
            state.value = DictateState.Error(DictateError.NoSpeech)
            return
        }
        val preview = spoken.trimStart()
        state.value = DictateState.Typing(preview)
        core.remoteKey(
            pcId,
            spoken,
            onStatus = {
                onStatus(it)
                state.value = DictateState.Idle(preview)
            },
        )
    }

    override fun onPartialResults(partialResults: Bundle?) {
        val partial =
            partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
                ?.let(PcMirrorMath::sanitizeUtterance).orEmpty()
        // An empty partial after sanitizing leaves the stored partial and the state unchanged.
        if (partial.isNotEmpty()) {
            latestPartial.element = partial
            state.value = DictateState.Listening(partial)
        }
    }

    override fun onEvent(eventType: Int, params: Bundle?) = Unit
}
