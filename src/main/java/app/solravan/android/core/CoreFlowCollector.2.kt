/*
 * Reacts to values from one of three core flows, picked by kind, and keeps Android-side features
 * in step with them. Kind 0 updates launcher shortcuts and home-screen widgets from the core's
 * current state. Kind 1 reads a pair of booleans: it starts or stops signal monitoring, toggles
 * and photos. Any other kind passes a playback map to the PC media object on the main thread.
 * Every cast fails with ClassCastException if a flow emits a value of another shape.
 */
package app.solravan.android.core

import android.content.IntentFilter
import android.net.NetworkRequest
import android.os.Build
import androidx.core.content.ContextCompat
import app.solravan.android.widget.PcWidgetProvider
import kotlinx.coroutines.flow.FlowCollector

// kind 0: device list changes, 1: (monitoring, photos) gate, otherwise: the online PCs' levels
internal class CoreFlowCollector2(
    private val core: Core,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as List<*>
                // Shortcuts and widgets are built from the core's state snapshot at this moment,
                // not from the list that was just emitted.
                val s = core._state.value
                val ctx = core.context
                LauncherShortcuts.sync(ctx, s.devices)
                PcWidgetProvider.refreshAll(ctx, s)
            }
            1 -> {
                val gate = value as Pair<*, *>
                val signalOn = gate.first as Boolean
                val batteryOn = gate.second as Boolean
                val photos = core.photos
                val toggles = core.toggles
                val signal = core.signal
                if (signalOn) {
                    val ctx = signal.context
                    val tel = signal.telephony
                    // Setting running before any registration means a later true gate skips all
                    // listener setup and only touches toggles and photos.
                    if (!signal.running) {
                        signal.running = true
                        // On API 28 and later the signal strength can be read directly, so a value
                        // is in place before any callback fires; any failure is swallowed.
                        if (Build.VERSION.SDK_INT >= 28) {
                            try {
                                signal.updateFromSignalStrength(tel?.signalStrength)
                            } catch (_: Throwable) {
                            }
                        }
                        signal.wifiBars = signal.extractWifiBars(null)
                        try {
                            // Transport type 1 is NetworkCapabilities.TRANSPORT_WIFI, so this
                            // callback hears only Wi-Fi networks.
                            val req = NetworkRequest.Builder().addTransportType(1).build()
                            signal.connectivity?.registerNetworkCallback(req, signal.wifiNetworkCallback)
                        } catch (_: Throwable) {
                        }
                        try {
                            val filter = IntentFilter().apply {
                                addAction("android.net.wifi.RSSI_CHANGED")
                                addAction("android.net.wifi.STATE_CHANGE")
                            }
                            // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so other apps cannot
                            // send to this receiver, while system Wi-Fi broadcasts still arrive.
                            ContextCompat.registerReceiver(ctx, signal.wifiReceiver, filter, 4)
                        } catch (_: Throwable) {
                        }
                        // API 31 and later use TelephonyCallback instead of PhoneStateListener.
                        // Both callbacks are stored on signal even when no TelephonyManager is
                        // present, and they run on the main executor.
                        if (Build.VERSION.SDK_INT >= 31) {
                            val sigCb = SignalStrengthCallback(signal)
                            signal.signalCallback = sigCb
                            if (tel != null) {
                                try {
                                    tel.registerTelephonyCallback(ctx.mainExecutor, sigCb)
                                } catch (_: Throwable) {
                                }
                            }
                            val dispCb = DisplayInfoCallback(signal)
                            signal.displayInfoCallback = dispCb
                            if (tel != null) {
                                try {
                                    tel.registerTelephonyCallback(ctx.mainExecutor, dispCb)
                                } catch (_: Throwable) {
                                }
                            }
                        } else {
                            val listener = PhoneSignalListener(signal)
                            signal.phoneStateListener = listener
                            if (tel != null) {
                                try {
                                    // 256 = LISTEN_SIGNAL_STRENGTHS
                                    tel.listen(listener, 256)
                                } catch (_: Throwable) {
                                }
                            }
                        }
                        // Publishes the seeded mobile and Wi-Fi readings once all listeners are
                        // set up.
                        signal.emitIfChanged()
                    }
                    toggles.start()
                    // Photos run only while both flags are true. With the second flag false they
                    // are stopped, even though monitoring stays on.
                    if (batteryOn) photos.start() else photos.stop()
                } else {
                    // A false first flag stops all three, whatever the battery flag says.
                    signal.stop()
                    toggles.stop()
                    photos.stop()
                }
            }
            else -> {
                val playback = value as Map<*, *>
                val pc = core.pcMedia
                // Applied on the main thread via post, not on the collecting coroutine.
                android.os.Handler(android.os.Looper.getMainLooper()).post { pc.applyPlayback(playback) }
            }
        }
    }
}
