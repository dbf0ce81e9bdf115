package app.solravan.android.ui.remote

import android.speech.SpeechRecognizer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntRect
import kotlin.math.roundToInt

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

    /** [stopRecognition] as the lowered remote screen calls it. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "FunctionName")
    fun `VoiceTypingBar$stopRecognition`(recognizer: MutableState<*>, state: MutableState<*>) =
        stopRecognition(recognizer as MutableState<SpeechRecognizer?>, state as MutableState<DictateState>)
}
