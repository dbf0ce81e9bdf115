/*
 * Feeds the network type override from TelephonyDisplayInfo into SignalMonitor on API 31 and
 * later, then asks the monitor to emit a changed snapshot.
 */
package app.solravan.android.core

import android.os.Build
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import androidx.annotation.RequiresApi

// ---------------------------------------------------------------------------
// MODERN API (API 31+): TelephonyCallback
// Captures the network type override (LTE-A / 5G NSA)
// ---------------------------------------------------------------------------

@RequiresApi(Build.VERSION_CODES.S)
internal class DisplayInfoCallback(private val monitor: SignalMonitor) :
    TelephonyCallback(), TelephonyCallback.DisplayInfoListener {

    override fun onDisplayInfoChanged(dis: TelephonyDisplayInfo) {
        // The override is stored before emitting so that emitIfChanged sees it. A value of 0 sends
        // the monitor back to the raw data type.
        monitor.overrideNetworkType = dis.overrideNetworkType
        monitor.emitIfChanged()
    }
}
