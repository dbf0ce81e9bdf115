/*
 * Legacy PhoneStateListener path that passes signal strength readings to SignalMonitor below API
 * 31.
 */
package app.solravan.android.core

import android.telephony.PhoneStateListener
import android.telephony.SignalStrength

// ---------------------------------------------------------------------------
// LEGACY API (below API 31): PhoneStateListener
// ---------------------------------------------------------------------------

internal class PhoneSignalListener(private val monitor: SignalMonitor) : PhoneStateListener() {

    @Deprecated("Deprecated in Java")
    override fun onSignalStrengthsChanged(ss: SignalStrength?) {
        // The fields must be updated first, because emitIfChanged only reads stored fields. A null
        // reading leaves them unchanged.
        monitor.updateFromSignalStrength(ss)
        monitor.emitIfChanged()
    }
}
