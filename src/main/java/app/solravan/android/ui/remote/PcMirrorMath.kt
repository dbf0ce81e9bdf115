package app.solravan.android.ui.remote

import android.content.Context
import android.content.Intent
import android.os.Build
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.solravan.android.core.Core
import app.solravan.android.core.Device
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntRect
import kotlin.math.roundToInt
import app.solravan.android.ui.compose

/**
 * Pure geometry and text rules of the remote screens: the letterboxed video viewport, pinch-zoom
 * panning, the typing diff sent as keystrokes, dictated-text clean-up and the orientation bands.
 */
object PcMirrorMath {
    /**
     * Largest rectangle of the video's [aspect] (width / height) that fits the box, centred. A
     * non-positive or non-finite aspect fills the whole box. E.g. a 16:9 video in a 1000×1000 box
     * is 1000×562.5 at top 218.75.
     */
    @JvmStatic
    fun computeVideoViewport(boxWidth: Float, boxHeight: Float, aspect: Float): VideoViewportRect {
        if (!(aspect > 0f) || aspect.isInfinite() || boxWidth <= 0f || boxHeight <= 0f) {
            return VideoViewportRect(0f, 0f, maxOf(boxWidth, 0f), maxOf(boxHeight, 0f))
        }
        val width: Float
        val height: Float
        if (boxWidth / boxHeight > aspect) {
            // The box is wider than the video: bars left and right.
            height = boxHeight
            width = boxHeight * aspect
        } else {
            width = boxWidth
            height = boxWidth / aspect
        }
        return VideoViewportRect((boxWidth - width) / 2f, (boxHeight - height) / 2f, width, height)
    }

    /** [computeVideoViewport] in whole pixels, for layout and placement. */
    @JvmStatic
    fun computeVideoViewport(boxWidth: Int, boxHeight: Int, aspect: Float): IntRect {
        val rect = computeVideoViewport(boxWidth.toFloat(), boxHeight.toFloat(), aspect)
        val left = rect.left.roundToInt()
        val top = rect.top.roundToInt()
        return IntRect(left, top, left + rect.width.roundToInt(), top + rect.height.roundToInt())
    }

    /**
     * New pan offset on one axis (a fraction of the viewport [extent]) when the zoom goes from
     * [zoom]'s scale to [newScale] about [focus], with the fingers' centroid moved by [drag]. A
     * screen position is `(doc - origin) * scale + origin + offset * extent`; the document point
     * under the focus ends up under `focus + drag`. The result is kept in `1 - newScale..0`, so
     * the magnified video always covers the viewport.
     */
    @JvmStatic
    fun pinchShift(
        zoom: PcZoom,
        newScale: Float,
        focus: Float,
        origin: Float,
        extent: Float,
        offset: Float,
        drag: Float,
    ): Float {
        val size = if (extent < 1f) 1f else extent
        val oldScale = if (zoom.scale > 0f) zoom.scale else 1f
        val doc = (focus - origin - offset * size) / oldScale
        val shifted = (focus + drag - origin - doc * newScale) / size
        return shifted.coerceIn(minOf(0f, 1f - newScale), 0f)
    }

    /**
     * Keystrokes that turn [old] into [new] on the PC: backspaces for everything after the common
     * prefix, then the rest of [new]. E.g. "helo" to "hello" is 1 backspace and "lo". A surrogate
     * pair is never split, and each removed code point counts one backspace.
     */
    @JvmStatic
    fun typingDiff(old: String, new: String): TypingDiff {
        val max = minOf(old.length, new.length)
        var prefix = 0
        while (prefix < max && old[prefix] == new[prefix]) prefix++
        if (prefix > 0 && Character.isHighSurrogate(old[prefix - 1]) &&
            (prefix < old.length || prefix < new.length)
        ) {
            prefix--
        }
        val backspaces = old.codePointCount(prefix, old.length)
        return TypingDiff(backspaces, new.substring(prefix))
    }

    /**
     * Dictated text as it is typed on the PC: line breaks, tabs and other whitespace become single
     * spaces, other control characters are dropped, and the ends are trimmed. Blank speech gives "".
     */
    @JvmStatic
    fun sanitizeUtterance(spoken: String): String {
        val out = StringBuilder(spoken.length)
        var pendingSpace = false
        for (c in spoken) {
            when {
                c.isWhitespace() -> pendingSpace = true
                Character.isISOControl(c) -> Unit
                else -> {
                    if (pendingSpace && out.isNotEmpty()) out.append(' ')
                    pendingSpace = false
                    out.append(c)
                }
            }
        }
        return out.toString()
    }

    /**
     * An orientation reading (degrees, 0 = upright) within 30° of upright or upside down. The
     * landscape bands are 60..120 and 240..300, so the readings in between change nothing.
     */
    @JvmStatic
    fun isPhysicalPortrait(orientation: Int): Boolean =
        orientation in 0..30 || orientation in 150..210 || orientation in 330..359

    /**
     * Ends dictation: the recognizer stops listening and then delivers its results (or an error)
     * to its listener, which sends them. Without a recognizer a listening state falls back to idle.
     */
    @JvmStatic
    fun stopRecognition(recognizer: MutableState<SpeechRecognizer?>, state: MutableState<DictateState>) {
        val current = recognizer.value
        if (current != null) {
            current.stopListening()
        } else if (state.value is DictateState.Listening) {
            state.value = DictateState.Idle(null)
        }
    }

    /**
     * Starts dictation to PC [pcId]: on-device recognition when [useOnDevice] and the phone has
     * it, else the default engine; the listener sends each utterance as typed text. Without any
     * engine the state becomes a NoRecognizer error.
     */
    @JvmStatic
    fun startRecognition(
        context: Context,
        preferOnDevice: MutableState<Boolean>,
        state: MutableState<DictateState>,
        recognizer: MutableState<SpeechRecognizer?>,
        utteranceJoiner: UtteranceJoiner,
        core: Core,
        pcId: String,
        onStatus: (Core.RemoteAccess) -> Unit,
        useOnDevice: Boolean = preferOnDevice.value,
    ) {
        recognizer.value?.destroy()
        recognizer.value = null
        val defaultAvailable = SpeechRecognizer.isRecognitionAvailable(context)
        val onDevice = useOnDevice && Build.VERSION.SDK_INT >= 31 &&
            SpeechRecognizer.isOnDeviceRecognitionAvailable(context)
        if (!onDevice && !defaultAvailable) {
            state.value = DictateState.Error(DictateError.NoRecognizer)
            return
        }
        val created = if (onDevice) {
            SpeechRecognizer.createOnDeviceSpeechRecognizer(context)
        } else {
            SpeechRecognizer.createSpeechRecognizer(context)
        }
        val partial = Ref.ObjectRef<String>().apply { element = "" }
        created.setRecognitionListener(
            VoiceTypingBarRecognitionListener(
                Ref.BooleanRef(), partial, state, utteranceJoiner, core, pcId, onStatus, onDevice, defaultAvailable,
                preferOnDevice, context, recognizer,
            ),
        )
        recognizer.value = created
        state.value = DictateState.Listening("")
        created.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true),
        )
    }

    /** [startRecognition] with its default engine choice, as the lowered remote screen calls it. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "FunctionName")
    fun `VoiceTypingBar$startRecognition$default`(
        context: Context, preferOnDevice: MutableState<*>, state: MutableState<*>, recognizer: MutableState<*>,
        utteranceJoiner: UtteranceJoiner, core: Core, pcId: String, onStatus: Function1<*, *>?,
    ) = startRecognition(
        context, preferOnDevice as MutableState<Boolean>, state as MutableState<DictateState>,
        recognizer as MutableState<SpeechRecognizer?>, utteranceJoiner, core, pcId,
        (onStatus ?: { _: Any? -> }) as (Core.RemoteAccess) -> Unit,
    )

    /** [stopRecognition] as the lowered remote screen calls it. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "FunctionName")
    fun `VoiceTypingBar$stopRecognition`(recognizer: MutableState<*>, state: MutableState<*>) =
        stopRecognition(recognizer as MutableState<SpeechRecognizer?>, state as MutableState<DictateState>)

    // The remote screen's composables as the lowered callers name them on this class: the
    // arguments in their order, then the composer and the changed flags.

    /** [app.solravan.android.ui.remote.RemoteScreen] for lowered callers. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "FunctionName")
    fun RemoteScreen(
        device: Device, core: Core, sensitivity: Float, onClose: Function0<*>, modifier: Modifier, mode: RemoteMode?,
        composer: Composer, changed: Int,
    ) = composer.compose {
        app.solravan.android.ui.remote.RemoteScreen(device, core, sensitivity, onClose as () -> Unit, modifier, mode)
    }

    /** [app.solravan.android.ui.remote.TouchpadView]; [onKeyboardToggle] hears the keyboard shown or hidden. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "FunctionName", "UNUSED_PARAMETER")
    fun TouchpadView(
        pcId: String, pcName: String, core: Core, sensitivity: Float, joiner: UtteranceJoiner,
        onMessage: Function1<*, *>, compact: Boolean, dictationAvailable: Boolean, onKeyboardToggle: Function1<*, *>,
        modifier: Modifier, composer: Composer, changed: Int,
    ) = composer.compose {
        val toggle = onKeyboardToggle as (Boolean) -> Any?
        app.solravan.android.ui.remote.TouchpadView(
            pcId, pcName, core, sensitivity, joiner, onMessage as (Any?) -> Unit, modifier, { toggle(it) },
        )
    }

    /** [app.solravan.android.ui.remote.TouchpadSurface] for lowered callers. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "FunctionName")
    fun TouchpadSurface(
        pcId: String, core: Core, sensitivity: Float, onStatus: Function1<*, *>, modifier: Modifier,
        composer: Composer, changed: Int,
    ) = composer.compose {
        app.solravan.android.ui.remote.TouchpadSurface(pcId, core, sensitivity, onStatus as (Any?) -> Unit, modifier)
    }

    /** [app.solravan.android.ui.remote.AirMouseView] for lowered callers. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "FunctionName", "UNUSED_PARAMETER")
    fun AirMouseView(
        pcId: String, pcName: String, core: Core, sensitivity: Float, joiner: UtteranceJoiner,
        onStatus: Function1<*, *>, modifier: Modifier, composer: Composer, changed: Int,
    ) = composer.compose {
        app.solravan.android.ui.remote.AirMouseView(pcId, pcName, core, sensitivity, onStatus as (Any?) -> Unit, modifier)
    }

    /**
     * The touchpad's gestures on [scope], one after another: moves, scrolls, clicks and
     * double-tap drags go to PC [pcId]; [touchPoint] and [dragging] follow the finger.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    suspend fun touchpadGestures(
        pcId: String,
        core: Core,
        sensitivity: Float,
        onStatus: (Core.RemoteAccess) -> Unit,
        touchPoint: (Offset?) -> Unit,
        dragging: (Boolean) -> Unit,
        scope: PointerInputScope,
    ) {
        val lastSingleTapTime = Ref.LongRef()
        val tapSlop = scope.viewConfiguration.touchSlop
        // Finger travel is measured in dp, so the pointer speed is the same on every screen.
        val toReference = 1f / scope.density
        // The status callback only ever gets the outcome value, whatever its declared type.
        val status = onStatus as (String) -> Unit
        scope.awaitEachGesture {
            touchpadGestureHandler(
                lastSingleTapTime, touchPoint, core, pcId, status, dragging, tapSlop, toReference, sensitivity, {},
            )
        }
    }
}
