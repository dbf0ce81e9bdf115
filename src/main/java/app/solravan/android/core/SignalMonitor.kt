/*
 * Combines cellular and Wi-Fi readings into one SignalSnapshot and calls onChange only when that
 * snapshot differs from the last one sent. The telephony callbacks or the legacy listener feed
 * updateFromSignalStrength and overrideNetworkType, and WifiNetworkCallback sets wifiBars. Each of
 * them then calls emitIfChanged, which merges these fields with the current data network type.
 * stop unregisters every source and picks the modern or legacy cellular set by API level.
 */
package app.solravan.android.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.CellSignalStrengthCdma
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.CellSignalStrengthTdscdma
import android.telephony.CellSignalStrengthWcdma
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager

import app.solravan.android.calls.WifiReceiver

// ---------------------------------------------------------------------------
// SIGNAL MONITOR
// One source for: cellular bars (0-4) + cellType (2G/3G/LTE/5G), Wi-Fi bars
// ---------------------------------------------------------------------------

class SignalMonitor(internal val context: Context, private val onChange: (SignalSnapshot) -> Unit) {

    /**
     * WifiNetworkCallback also reads this to look up the capabilities of a newly available
     * network. It is null if the service is absent.
     */
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    private val wifiManager  = context.applicationContext.getSystemService(WifiManager::class.java)
    internal val telephony    = context.getSystemService(TelephonyManager::class.java)

    /**
     * Guards stop, so a repeated call returns at once.
     */
    internal var running = false
    /**
     * Holds the last snapshot passed to onChange. Because it starts all-null, an emit before any
     * reading arrives notifies nothing.
     */
    private var current = SignalSnapshot(null, null, null)

    // ---- Wi-Fi ----
    internal val wifiNetworkCallback = WifiNetworkCallback(this)
    internal val wifiReceiver        = WifiReceiver(this)
    /**
     * Holds Wi-Fi bars from 0 to 3, or null once the Wi-Fi network is lost.
     */
    var wifiBars: UByte?    = null

    // ---- Cellular ----
    internal var phoneStateListener: PhoneSignalListener?         = null
    internal var signalCallback: SignalStrengthCallback?          = null
    internal var displayInfoCallback: DisplayInfoCallback?        = null
    private var cellBars: UByte?    = null
    private var signalCellType: String?  = null   // set by SignalStrengthCallback/Listener
    /**
     * A value of 0 means no override, so emitIfChanged falls back to the raw data network type.
     */
    var overrideNetworkType: Int = 0      // set by DisplayInfoCallback

    // ---- Lifecycle ----

    @Suppress("DEPRECATION")
    fun stop() {
        if (!running) return
        running = false
        // Each unregister is wrapped in runCatching because the platform throws for a callback or
        // receiver that was never registered, and stop still has to reach the telephony cleanup.
        runCatching { connectivity?.unregisterNetworkCallback(wifiNetworkCallback) }
        runCatching { context.unregisterReceiver(wifiReceiver) }
        // Modern API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            signalCallback?.let { cb ->
                runCatching { telephony?.unregisterTelephonyCallback(cb) }
            }
            displayInfoCallback?.let { cb ->
                runCatching { telephony?.unregisterTelephonyCallback(cb) }
            }
            // Once these are null, the let blocks above skip on any later stop.
            signalCallback = null; displayInfoCallback = null
        } else {
            phoneStateListener?.let { listener ->
                runCatching { telephony?.listen(listener, PhoneStateListener.LISTEN_NONE) }
            }
            phoneStateListener = null
        }
    }

    /**
     * Reads dataNetworkType afresh on every call. A SecurityException (no phone-state permission)
     * or a null TelephonyManager yields NETWORK_TYPE_UNKNOWN, which maps to no type.
     */
    fun emitIfChanged() {
        // Resolve network type: DisplayInfoCallback override takes priority (LTE-A / 5G NSA)
        val rawType = runCatching { telephony?.dataNetworkType }.getOrNull()
            ?: TelephonyManager.NETWORK_TYPE_UNKNOWN
        // Override values win over the raw type. With override 3 and a raw LTE type the result is
        // "5G", while 0 or any other value defers to the raw type.
        val netTypeResolved = when (overrideNetworkType) {
            // Modern path (API 31+): override from DisplayInfo callback
            1, 2 -> "LTE"      // LTE_CA, LTE_ADVANCED_PRO
            3, 4, 5 -> "5G"    // NR_NSA, NR_NSA_MMWAVE, NR_ADVANCED
            else ->
                when (rawType) {
                    // Raw types outside these groups, UNKNOWN included, give null so that the
                    // SignalStrength type can fill in.
                    TelephonyManager.NETWORK_TYPE_GPRS,
                    TelephonyManager.NETWORK_TYPE_EDGE,
                    TelephonyManager.NETWORK_TYPE_CDMA,
                    TelephonyManager.NETWORK_TYPE_1xRTT,
                    TelephonyManager.NETWORK_TYPE_IDEN,
                    TelephonyManager.NETWORK_TYPE_GSM -> "2G"
                    TelephonyManager.NETWORK_TYPE_UMTS,
                    TelephonyManager.NETWORK_TYPE_HSDPA,
                    TelephonyManager.NETWORK_TYPE_HSUPA,
                    TelephonyManager.NETWORK_TYPE_HSPA,
                    TelephonyManager.NETWORK_TYPE_EVDO_0,
                    TelephonyManager.NETWORK_TYPE_EVDO_A,
                    TelephonyManager.NETWORK_TYPE_EVDO_B,
                    TelephonyManager.NETWORK_TYPE_EHRPD,
                    TelephonyManager.NETWORK_TYPE_HSPAP,
                    TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "3G"
                    TelephonyManager.NETWORK_TYPE_LTE,
                    TelephonyManager.NETWORK_TYPE_IWLAN,
                    19 -> "LTE"   // 19 = LTE_CA (hidden constant)
                    TelephonyManager.NETWORK_TYPE_NR  -> "5G"   // API 29+ only
                    else -> null
                }
        }
        // Both sources can update cellType — take the best available
        val cellType = when {
            // 5G from either source outranks everything else. A raw "LTE" plus an NR cell gives
            // "5G", but "LTE" against a "3G" signal type stays "LTE".
            netTypeResolved == "5G" -> "5G"
            signalCellType == "5G"  -> "5G"   // SignalStrength reported an NR cell
            netTypeResolved != null -> netTypeResolved
            signalCellType != null  -> signalCellType
            else -> null
        }

        // Because the comparison is made against current, identical readings from several
        // callbacks produce only one notification.
        val snap = SignalSnapshot(cellBars, cellType, wifiBars)
        if (snap != current) {
            current = snap
            onChange(snap)
        }
    }

    // ---- Wi-Fi helpers ----
    fun extractWifiBars(caps: NetworkCapabilities?): UByte? {
        // Null capabilities are replaced by those of the active network. If there is no active
        // network or the lookup fails, the result is null.
        val c = caps ?: run {
            // null caps → fallback to default active network
            runCatching {
                val n = connectivity?.activeNetwork
                if (n != null) connectivity?.getNetworkCapabilities(n) else null
            }.getOrNull()
        } ?: return null
        if (!c.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return null
        // 1) NetworkCapabilities.transportInfo (API 29+) — actual dBm
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (c.transportInfo as? WifiInfo)?.rssi?.let { rssi ->
                rssiToWifiBars(rssi)?.let { return it }
            }
            // 2) NetworkCapabilities.signalStrength (API 29+)
            rssiToWifiBars(c.signalStrength)?.let { return it }
        }
        // 3) WifiManager (deprecated) fallback
        @Suppress("DEPRECATION")
        val wm = runCatching { wifiManager?.connectionInfo }.getOrNull()
        // A networkId of -1 means WifiInfo has no network. On API 29+ this step is reached only
        // when both capability readings were unknown.
        if (wm != null && wm.networkId != -1) {
            rssiToWifiBars(wm.rssi)?.let { return it }
            return 3u  // connected but no readable signal → full bars
        }
        // 4) Connected, no signal info → full estimate
        return 3u
    }

    /**
     * Maps a Wi-Fi RSSI in dBm to 0-3 bars; null for an unknown reading (the platform reports
     * those as -127 or Int.MIN_VALUE, and a non-negative dBm is no real reading either).
     */
    private fun rssiToWifiBars(rssi: Int): UByte? = when {
        // For example, -60 dBm misses -55 but passes -67, giving 2 bars, and -85 falls through to
        // 0.
        rssi <= -127 || rssi >= 0 -> null
        rssi >= -55 -> 3u
        rssi >= -67 -> 2u
        rssi >= -80 -> 1u
        else -> 0u
    }

    /**
     * Only updates fields and leaves notification to the caller. A null reading changes nothing.
     */
    fun updateFromSignalStrength(ss: SignalStrength?) {
        ss ?: return
        // The level is clamped to 0..4. If reading it throws, the bars become null instead of
        // keeping an old value.
        cellBars = runCatching { ss.level?.coerceIn(0, 4)?.toUByte() }.getOrNull()
        // Improve cell type detection using SignalStrength details
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Several cells can be listed at once, so the checks run from the newest generation
            // down. For example, LTE plus NR entries give "5G".
            val cells = runCatching { ss.cellSignalStrengths }.getOrNull() ?: emptyList()
            val detected = when {
                cells.any { it is CellSignalStrengthNr }      -> "5G"
                cells.any { it is CellSignalStrengthLte }     -> "LTE"
                cells.any { it is CellSignalStrengthWcdma || it is CellSignalStrengthTdscdma } -> "3G"
                cells.any { it is CellSignalStrengthGsm || it is CellSignalStrengthCdma } -> "2G"
                else -> null
            }
            // A reading with no recognised cell keeps the previous type. Below API 29 the type is
            // never set here.
            if (detected != null) signalCellType = detected
        }
    }

}
