package app.solravan.android.core

import android.Manifest
import android.app.WallpaperManager
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import app.solravan.android.elevated.Elevated
import app.solravan.android.notifications.NotificationListener
import app.solravan.android.sms.PhoneSms
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class CoreNetworkLambda(
    private val core: Core,
    private val classId: Byte,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Any class id other than 0 or 1 starts the monitors.
        when (classId.toInt()) {
            0 -> waitAndRefreshNetwork()
            1 -> networkChangedThenElevate()
            else -> startMonitors()
        }
    }

    // Brief settle delay for the new network before the runtime is told about it.
    private suspend fun waitAndRefreshNetwork() {
        delay(150L)
        // Hand the runtime the new link only with Wi-Fi up or in away mode; a stopped
        // elevated process is still told about a network change while Wi-Fi is up.
        val node = core.node
        if (node != null && (core.lastSignal.wifiBars != null || core._state.value.awayMode)) node.networkChanged()
        if (!Elevated.running && core.lastSignal.wifiBars != null) Elevated.onNetworkChanged()
    }

    // Hand the runtime the new link, then raise the elevated process if absent.
    private suspend fun networkChangedThenElevate() {
        core.node?.networkChanged()
        if (!Elevated.running) Elevated.start()
    }

    // All the read-only monitors, started after a short delay.
    private suspend fun startMonitors() {
        val ctx = core.context
        delay(48L)
        // Battery (read-only broadcast).
        val battery = core.battery
        // Battery changes are a sticky broadcast, so registering also delivers the last known
        // value at once.
        ContextCompat.registerReceiver(
            battery.context,
            battery.receiver,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )

        // Accent: follows the preference, the system overlay setting, wallpaper
        // colours and configuration changes.
        val accent = core.accent
        accent.prefs?.registerOnSharedPreferenceChangeListener(accent.prefsListener)

        // Best-effort: a system without this settings key simply never fires it.
        runCatching {
            Settings.Secure.getUriFor("theme_customization_overlay_packages")?.let { uri ->
                accent.context.contentResolver.registerContentObserver(
                    uri, false, accent.observer,
                )
            }
        }
        if (Build.VERSION.SDK_INT >= 31) {
            accent.wallpaperListener?.let { listener ->
                runCatching {
                    accent.context.getSystemService(WallpaperManager::class.java)
                        ?.addOnColorsChangedListener(listener, accent.handler)
                }
            }
        }
        runCatching { accent.context.registerComponentCallbacks(accent.componentCallbacks) }
        // This is published once after every listener is registered, so the current accent is seen
        // even if none of them fires.
        accent.emitIfChanged()

        // Network monitor: follows the default network.
        val network = core.network
        // A null connectivity manager leaves the network monitor unregistered.
        network.connectivityManager?.registerDefaultNetworkCallback(network.callback)

        // Sources that follow their runtime grants.
        if (NotificationListener.hasAccess(ctx)) core.phoneMedia.start()
        // Either grant is enough for call tracking. The else branch keeps it from being started
        // twice.
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            core.calls.start()
        } else if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            core.calls.start()
        }
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            core.contacts.start()
        }
        if (PhoneSms.canRead(ctx)) core.sms.start()

        // _state is a StateFlow, so this collect never completes: it must stay last, and
        // startMonitors ends only by cancellation. The collector gets the current away mode first,
        // then only changes.
        core._state.map { it.awayMode }.distinctUntilChanged().collect(
            CoreStartCollector(core),
        )
    }
}
