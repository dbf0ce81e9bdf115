package app.solravan.android.ui.settings

import android.content.Context
import app.solravan.android.elevated.Elevated
import app.solravan.android.elevated.ElevatedStartOverUsb2
import kotlinx.coroutines.coroutineScope
import app.solravan.android.elevated.PairingNotification
import rikka.shizuku.Shizuku

/**
 * Tries the USB start first; when that returns false, starts through Shizuku, whose failure (Shizuku
 * not running) the state tells, and the Shizuku app is opened when the binder ping fails or throws.
 */
internal suspend fun elevatedAccessSetUpUsb(context: Context) {
    val autoStarted = Elevated.startOverUsb()
    if (!autoStarted) {
        val shizukuHandled = runCatching { Shizuku.pingBinder() }.getOrDefault(false)
        coroutineScope { ElevatedStartOverUsb2(2, null, 1).invoke(this) }
        // If the Shizuku binder isn't reachable, send the user to the Shizuku app.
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
