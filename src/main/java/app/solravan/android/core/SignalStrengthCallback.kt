/*
 * TelephonyCallback counterpart of PhoneSignalListener for API 31 and later. It forwards each
 * signal strength reading into SignalMonitor and then triggers a change check.
 */
package app.solravan.android.core

import android.os.Build
import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import androidx.annotation.RequiresApi

// ---------------------------------------------------------------------------
// MODERN API (API 31+): TelephonyCallback
// ---------------------------------------------------------------------------

@RequiresApi(Build.VERSION_CODES.S)
internal class SignalStrengthCallback(private val monitor: SignalMonitor) :
    TelephonyCallback(), TelephonyCallback.SignalStrengthsListener {

    override fun onSignalStrengthsChanged(ss: SignalStrength) {
        // Here the reading is non-null, so the bars are always recomputed before emitIfChanged
        // compares snapshots.
        monitor.updateFromSignalStrength(ss)
        monitor.emitIfChanged()
    }
}
