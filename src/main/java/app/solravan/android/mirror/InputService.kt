package app.solravan.android.mirror

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Display
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.solravan.core.MirrorInputEvent
import app.solravan.core.TouchPhase

/**
 * The accessibility service the paired PC's input goes through (gestures, global actions, typing
 * into the focused window; see res/xml/input_service.xml). The user enables it in the system's
 * accessibility settings; while it is connected, [instance] is the running service.
 */
class InputService : AccessibilityService() {

    override fun onServiceConnected() {
        super.onServiceConnected()
        instance = this
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    // The PC's touch in progress, in screen pixels, and when it went down.
    private var stroke: Path? = null
    private var strokeDown = 0L

    /**
     * Performs [event] from the PC: a touch as one gesture once its finger is up, a scroll as a
     * short swipe that moves the content as a wheel would (a step is a twentieth of the screen),
     * navigation keys as global actions, other keys and text in the focused field. Positions are
     * fractions of the screen. False when the system refused to perform it.
     */
    @Synchronized
    fun inject(event: MirrorInputEvent): Boolean {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        getSystemService(DisplayManager::class.java)!!.getDisplay(Display.DEFAULT_DISPLAY).getRealMetrics(metrics)
        val w = metrics.widthPixels.toFloat()
        val h = metrics.heightPixels.toFloat()
        fun at(x: Float, y: Float) = (x * w).coerceIn(0f, w - 1) to (y * h).coerceIn(0f, h - 1)
        return when (event) {
            is MirrorInputEvent.Touch -> {
                val (x, y) = at(event.x, event.y)
                when (event.action) {
                    TouchPhase.DOWN -> { stroke = Path().apply { moveTo(x, y) }; strokeDown = SystemClock.uptimeMillis(); true }
                    TouchPhase.MOVE -> { stroke?.lineTo(x, y); true }
                    TouchPhase.UP -> {
                        val path = (stroke ?: Path().apply { moveTo(x, y) }).apply { lineTo(x, y) }
                        stroke = null
                        gesture(path, SystemClock.uptimeMillis() - strokeDown)
                    }
                }
            }
            is MirrorInputEvent.Scroll -> {
                val (x, y) = at(event.x, event.y)
                val (toX, toY) = at(event.x - event.dx / 20, event.y + event.dy / 20)
                gesture(Path().apply { moveTo(x, y); lineTo(toX, toY) }, 150)
            }
            is MirrorInputEvent.Key -> GLOBAL_KEYS[event.key.lowercase()]?.let { performGlobalAction(it) } ?: edit { field, text ->
                when (event.key.lowercase()) {
                    "backspace" -> setText(field, text.dropLast(1))
                    "enter" -> Build.VERSION.SDK_INT >= 30 && field.performAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER.id)
                    else -> true
                }
            }
            is MirrorInputEvent.Text -> edit { field, text -> setText(field, text + event.text) }
            // A gamepad needs the elevated helper's virtual device.
            is MirrorInputEvent.Gamepad -> true
        }
    }

    private fun gesture(path: Path, durationMs: Long): Boolean = dispatchGesture(
        GestureDescription.Builder().addStroke(GestureDescription.StrokeDescription(path, 0, durationMs.coerceIn(1, 10_000))).build(),
        null, null,
    )

    // Runs [change] on the focused input field and its text; without one there is nothing to type into.
    private fun edit(change: (AccessibilityNodeInfo, String) -> Boolean): Boolean {
        val field = rootInActiveWindow?.findFocus(AccessibilityNodeInfo.FOCUS_INPUT) ?: return true
        return change(field, if (field.isShowingHintText) "" else field.text?.toString().orEmpty())
    }

    private fun setText(field: AccessibilityNodeInfo, text: String) = field.performAction(
        AccessibilityNodeInfo.ACTION_SET_TEXT,
        Bundle().apply { putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text) },
    )

    override fun onInterrupt() {}

    override fun onUnbind(intent: Intent?): Boolean {
        if (instance === this) instance = null
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object {
        private val GLOBAL_KEYS = mapOf(
            "back" to GLOBAL_ACTION_BACK, "escape" to GLOBAL_ACTION_BACK, "home" to GLOBAL_ACTION_HOME,
            "recents" to GLOBAL_ACTION_RECENTS, "notifications" to GLOBAL_ACTION_NOTIFICATIONS,
        )

        /** The connected service, or null while it is not enabled or not yet bound. */
        @JvmStatic
        @Volatile
        var instance: InputService? = null
            private set

        /** Whether the service is connected right now. */
        @JvmStatic
        val running: Boolean get() = instance != null

        /** Whether the user has switched the service on in the accessibility settings (it may not be bound yet). */
        @JvmStatic
        fun enabled(context: Context): Boolean {
            val mine = ComponentName(context, InputService::class.java)
            val list = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
                ?: return false
            return list.split(':').any { ComponentName.unflattenFromString(it) == mine }
        }

        /** Opens the system's accessibility settings, where the service is switched on. */
        @JvmStatic
        fun settingsIntent(): Intent =
            Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
