/*
 * Turns ConnectivityManager network events into Wi-Fi bars on SignalMonitor and triggers a change
 * check after each event.
 */
package app.solravan.android.core

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

// ---------------------------------------------------------------------------
// Wi-Fi: NetworkCallback
// ---------------------------------------------------------------------------

internal class WifiNetworkCallback(private val monitor: SignalMonitor) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // onAvailable carries no capabilities, so they are looked up. A failed lookup passes null,
        // and extractWifiBars then uses the active network.
        monitor.wifiBars = monitor.extractWifiBars(runCatching { monitor.connectivity?.getNetworkCapabilities(network) }.getOrNull())
        monitor.emitIfChanged()
    }
    override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
        monitor.wifiBars = monitor.extractWifiBars(caps)
        monitor.emitIfChanged()
    }
    override fun onLost(network: Network) {
        // Losing the network clears the bars, so the snapshot reports no Wi-Fi.
        monitor.wifiBars = null
        monitor.emitIfChanged()
    }
}
