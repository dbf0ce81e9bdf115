package app.solravan.android.ui.remote

import app.solravan.core.MirrorInputEvent
import app.solravan.core.TouchPhase

// Clicks on the mirrored PC screen, as the stream's input events: a left click is a touch down and
// up at the point; a right click moves there and opens the context menu (Shift+F10).

/** A [button] ("left" or "right") click at the 0..1 point ([x], [y]) of the PC screen. */
@Suppress("FunctionName")
fun MirrorInputEvent.Companion.Click(x: Float, y: Float, button: String): List<MirrorInputEvent> =
    if (button == "right") {
        listOf(MirrorInputEvent.Touch(TouchPhase.MOVE, x, y), MirrorInputEvent.Key("shift+f10"))
    } else {
        listOf(MirrorInputEvent.Touch(TouchPhase.DOWN, x, y), MirrorInputEvent.Touch(TouchPhase.UP, x, y))
    }

/** Two left clicks at the 0..1 point ([x], [y]). */
@Suppress("FunctionName")
fun MirrorInputEvent.Companion.DoubleClick(x: Float, y: Float): List<MirrorInputEvent> =
    Click(x, y, "left") + Click(x, y, "left")
