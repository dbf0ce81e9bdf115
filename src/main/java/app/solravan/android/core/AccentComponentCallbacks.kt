package app.solravan.android.core

import android.content.ComponentCallbacks
import android.content.res.Configuration

/**
 * Re-emits the accent on configuration changes if it changed.
 */
internal class AccentComponentCallbacks(
    private val monitor: AccentMonitor,
) : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {
        // This runs on every configuration change. emitIfChanged drops emissions when the accent
        // is unchanged.
        monitor.emitIfChanged()
    }

    override fun onLowMemory() = Unit
}
