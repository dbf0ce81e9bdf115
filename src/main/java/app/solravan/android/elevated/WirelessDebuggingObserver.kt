/*
 * Reacts to settings changes by reading adb_wifi_enabled, treating a read failure as disabled, and
 * calls Elevated.onNetworkChanged only when the value is 1 and Elevated is not running.
 */
package app.solravan.android.elevated

import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings

class WirelessDebuggingObserver(
    handler: Handler,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        val enabled: Boolean =
            runCatching {
                Settings.Global.getInt(Elevated.context.contentResolver, "adb_wifi_enabled", 0) == 1
            }.getOrDefault(false)
        if (enabled && !Elevated.running) Elevated.onNetworkChanged()
    }
}
