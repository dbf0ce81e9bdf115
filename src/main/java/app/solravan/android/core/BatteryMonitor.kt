package app.solravan.android.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.BatteryManager
import app.solravan.core.Battery

/**
 * The phone's battery from the sticky ACTION_BATTERY_CHANGED broadcast ([CoreNetworkLambda]
 * registers [receiver], [stopAllServices] unregisters it); a changed reading goes to [onChange].
 */
class BatteryMonitor(context: Context, private val onChange: (Battery) -> Unit) {
    val context: Context = context.applicationContext ?: context

    @Volatile
    var lastState: Battery? = null

    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val battery = read(intent) ?: return
            if (battery == lastState) return
            lastState = battery
            onChange(battery)
        }
    }

    companion object {
        /** The battery an ACTION_BATTERY_CHANGED intent describes, or null without a level. */
        fun read(intent: Intent): Battery? {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            if (level < 0 || scale <= 0) return null
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            val charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            val plugged = when (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)) {
                BatteryManager.BATTERY_PLUGGED_AC -> "ac"
                BatteryManager.BATTERY_PLUGGED_USB -> "usb"
                BatteryManager.BATTERY_PLUGGED_WIRELESS -> "wireless"
                else -> null
            }
            return Battery((level * 100 / scale).coerceIn(0, 100).toUByte(), charging, plugged)
        }
    }
}

/**
 * Follows the default network ([CoreNetworkLambda] registers [callback]); each switch to another
 * network, or its loss, calls [onChange]. The report made at registration is not a change.
 */
class NetworkMonitor(context: Context, private val onChange: () -> Unit) {
    val connectivityManager: ConnectivityManager? = context.getSystemService(ConnectivityManager::class.java)

    @Volatile
    private var current: Network? = null
    @Volatile
    private var seen = false

    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            val first = !seen
            seen = true
            if (network == current) return
            current = network
            if (!first) onChange()
        }

        override fun onLost(network: Network) {
            seen = true
            if (network != current) return
            current = null
            onChange()
        }
    }
}
