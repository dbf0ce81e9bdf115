package app.solravan.android.mirror

import android.accessibilityservice.AccessibilityService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.accessibility.AccessibilityEvent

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
