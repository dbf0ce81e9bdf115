package app.solravan.android.companion

import android.companion.AssociationInfo
import android.companion.CompanionDeviceService
import android.companion.DevicePresenceEvent
import android.content.Intent
import android.util.Log

import app.solravan.android.SolravanApplication
import app.solravan.android.core.CoreStatus
import app.solravan.android.service.ConnectionService
import app.solravan.android.ui.isBackgroundServiceEnabled

import kotlinx.coroutines.launch

/**
 * Companion device service: wakes the app and reconnects when an associated device appears.
 */
class PcCompanionService : CompanionDeviceService() {

    /**
     * Newer presence callback, using the same handler as the other two.
     */
    override fun onDeviceAppeared(associationInfo: AssociationInfo) {
        super.onDeviceAppeared(associationInfo)
        wakeAndReconnect()
    }

    /**
     * Disappearance and disconnection events never reconnect.
     */
    override fun onDevicePresenceEvent(event: DevicePresenceEvent) {
        super.onDevicePresenceEvent(event)
        // Only BLE appearance and BT connection trigger a reconnect.
        if (event.event != DevicePresenceEvent.EVENT_BLE_APPEARED &&
            event.event != DevicePresenceEvent.EVENT_BT_CONNECTED) return
        wakeAndReconnect()
    }

    @Suppress("DEPRECATION")
    override fun onDeviceAppeared(address: String) {
        // Older CDM callback. Same handler.
        super.onDeviceAppeared(address)
        wakeAndReconnect()
    }

    /**
     * Starts the foreground ConnectionService and the core when background mode is enabled.
     */
    fun wakeAndReconnect() {
        // With no application context nothing happens.
        val ctx = applicationContext ?: return
        // With background mode off nothing happens, not even cleanup of associations.
        if (!isBackgroundServiceEnabled(ctx)) return
        val core = (ctx as? SolravanApplication)?.core
        // If the core is Ready without any device, forget every CDM association instead of reconnecting.
        val value = core?.state?.value
        // A null core or state skips this cleanup and goes on to reconnect.
        if (value != null && value.status is CoreStatus.Ready &&
            value.devices.isEmpty()) {
            PcCompanion.disassociateForRemovedPc(ctx, null, force = true)
            return
        }
        if (isBackgroundServiceEnabled(ctx)) {
            runCatching {
                // This can throw when a background start is not allowed. The failure is only
                // logged, and the core below still starts.
                ctx.startForegroundService(Intent(ctx, ConnectionService::class.java))
            }.onFailure {
                Log.w("ConnectionService", "can't start in background", it)
            }
        }
        // With no core only the foreground service is started.
        core?.let {
            it.start()
            it.scope.launch { it.runNetwork() }
        }
    }
}
