package app.solravan.android.core

import android.os.BatteryManager
import android.util.Log
import app.solravan.core.Battery
import app.solravan.core.SolravanNode
import java.util.WeakHashMap
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** State the lambdas of [CoreLambda1] keep per [Core]: the newest signal snapshot. */
private object CoreLambdaState {
    val signals = WeakHashMap<Core, SignalSnapshot>()
}

/** The newest cell/wifi signal seen on this phone; all empty until the first report. */
var Core.lastSignal: SignalSnapshot
    get() = synchronized(CoreLambdaState.signals) { CoreLambdaState.signals[this] } ?: SignalSnapshot(null, null, null)
    set(value) {
        synchronized(CoreLambdaState.signals) { CoreLambdaState.signals[this] = value }
    }

/**
 * Reports the newest battery together with the newest signal to the PCs. Without a battery
 * report yet, the level is read from the system; with no node nothing is sent.
 */
fun Core.pushBatteryAndSignal() {
    if (node == null) return
    val battery = lastBattery ?: run {
        val manager = context.getSystemService(BatteryManager::class.java) ?: return
        val level = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        if (level !in 0..100) return
        Battery(level.toUByte(), manager.isCharging, null)
    }
    val signal = lastSignal
    val merged = battery.copy(cellBars = signal.cellBars, cellType = signal.cellType, wifiBars = signal.wifiBars)
    enqueueNotificationOp {
        runCatching { updateBattery(merged) }
            .onSuccess { lastReportedBattery = merged }
            .onFailure { Log.i("Solravan", "battery and signal weren't reported", it) }
    }
}

/** After the network came back: the node looks for its PCs again and refreshes every link. */
suspend fun SolravanNode.pushStateSync() {
    runCatching {
        networkChanged()
        refresh()
    }.onFailure { Log.i("Solravan", "state sync failed", it) }
}

/**
 * The phone moved to another mobile cell (of at least generation [minCat]): routes to the PCs
 * may have changed, so the node looks for them again.
 */
suspend fun SolravanNode.switchCell(minCat: UInt) {
    runCatching { networkChanged() }
        .onFailure { Log.i("Solravan", "network change after a cell switch (category $minCat) failed", it) }
}

/**
 * Lets PC [pcId] browse this phone's storage, or stops it. The device row changes at once;
 * the node's toggle follows once it has started.
 */
fun Core.setStorageEnabled(pcId: String, enabled: Boolean) {
    _state.update { s -> s.update(pcId) { d -> d.copy(storageEnabled = enabled) } }
    scope.launch { setStorageToggle(pcId, enabled) }
}
