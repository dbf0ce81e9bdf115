package app.solravan.android.calls

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.solravan.android.core.SignalMonitor

/**
 * Registered while the signal monitor runs, for `RSSI_CHANGED` and `STATE_CHANGE`: reads the Wi-Fi
 * bars again, since older phones report signal changes only by broadcast.
 */
class WifiReceiver(private val monitor: SignalMonitor) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        monitor.wifiBars = monitor.extractWifiBars(null)
        monitor.emitIfChanged()
    }
}
