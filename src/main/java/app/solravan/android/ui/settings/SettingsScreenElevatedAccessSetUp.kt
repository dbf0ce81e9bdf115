package app.solravan.android.ui.settings

import android.content.Context
import app.solravan.android.elevated.Elevated
import app.solravan.android.elevated.PairingNotification
import rikka.shizuku.Shizuku

/**
 * Tries the USB start first; the Shizuku app is opened only when that returns false and the binder
 * ping fails or throws.
 */
internal suspend fun elevatedAccessSetUpUsb(context: Context) {
    val autoStarted = Elevated.startOverUsb()
    if (!autoStarted) {
        // USB path didn't apply. If the Shizuku binder isn't reachable either,
        // send the user to the Shizuku app.
        val shizukuHandled = runCatching { Shizuku.pingBinder() }.getOrDefault(false)
        if (!shizukuHandled) {
            openShizuku(context)
        }
    }
}

/**
 * Notification start — shows the pairing notification, then starts elevated access.
 * If starting fails, Developer options are opened.
 */
internal suspend fun elevatedAccessSetUpStart(context: Context) {
    // The notification is shown before start(), so it stays up whether start succeeds or not.
    PairingNotification.show(context)
    val ok = Elevated.start()
    if (!ok) openDeveloperOptionsSettings(context)
}
