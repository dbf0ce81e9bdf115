package app.solravan.android.core

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.solravan.android.toggles.PhoneToggles
import app.solravan.core.SolravanNode
import java.util.WeakHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** State the start job keeps per [Core]: its signal monitor, its toggles watcher and its watch feed. */
private object CoreJobState {
    val signals = WeakHashMap<Core, SignalMonitor>()
    val toggles = WeakHashMap<Core, PhoneToggles>()
    val feeds = WeakHashMap<Core, WatchFeed>()
}

/** Cellular and Wi-Fi signal of this phone; each new snapshot goes to the PCs (see [CoreLambda1] id 5). */
val Core.signal: SignalMonitor
    get() = synchronized(CoreJobState.signals) {
        CoreJobState.signals.getOrPut(this) {
            val lambda = CoreLambda1(this, 5)
            SignalMonitor(context) { snapshot -> lambda.invoke(snapshot) }
        }
    }

/** Quick toggles of this phone (DND, ringer, torch, volume, ...); changes go to the PCs (see [CoreLambda1] id 11). */
val Core.toggles: PhoneToggles
    get() = synchronized(CoreJobState.toggles) {
        CoreJobState.toggles.getOrPut(this) {
            val lambda = CoreLambda1(this, 11)
            PhoneToggles(context) { toggles -> lambda.invoke(toggles) }
        }
    }

/** Something that browses for watch-feed peers; started once the node runs. */
interface WatchBrowser {
    fun start()
    fun stop()
}

/** The browser the watch feed uses, if one was set up; null means there is nothing to browse. */
class WatchFeed {
    @Volatile var bleBrowser: WatchBrowser? = null
    @Volatile internal var browsing: WatchBrowser? = null
}

val Core.watchFeed: WatchFeed
    get() = synchronized(CoreJobState.feeds) { CoreJobState.feeds.getOrPut(this) { WatchFeed() } }

/** Starts [browser], stopping [previous] (or the one browsing before) first; failures are logged only. */
fun Core.startWatchBrowse(browser: WatchBrowser, previous: WatchBrowser?) {
    val feed = watchFeed
    val old = previous ?: feed.browsing
    if (old != null && old !== browser) runCatching { old.stop() }
    runCatching { browser.start() }
        .onSuccess { feed.browsing = browser }
        .onFailure { android.util.Log.i("Solravan", "watch browse didn't start", it) }
}

/**
 * Keeps the call watcher ([Core.calls]) in line with the call permissions while the node runs:
 * started (and the call log re-sent) whenever phone-state or call-log access is held, stopped
 * otherwise. Re-checked each time the state's call access flag changes.
 */
suspend fun SolravanNode.watchCallState(core: Core) {
    core.state.map { it.callAccess }.distinctUntilChanged().collect {
        val ctx = core.context
        val granted = ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_CALL_LOG) ==
            PackageManager.PERMISSION_GRANTED
        withContext(Dispatchers.Main) { if (granted) core.calls.start() else core.calls.stop() }
        if (granted) runCatching { callLogChanged() }
    }
}

/**
 * Without a usable microphone ([hasMic] false, from [PhonePlatform.awaitProbe]) no PC can use
 * this phone's mic: every device row, including ones added later, shows the mic switch off, and
 * the node's "mic" toggle of each such PC is switched off. With a microphone nothing changes.
 */
suspend fun SolravanNode.watchMicState(hasMic: Boolean, core: Core) {
    if (hasMic) return
    core.state.map { s -> s.devices.filter { it.micEnabled }.map { it.id } }.distinctUntilChanged().collect { ids ->
        if (ids.isEmpty()) return@collect
        for (id in ids) runCatching { setDeviceToggle(id, "mic", false) }
        core._state.update { s ->
            var next = s
            for (id in ids) next = next.update(id) { d -> d.copy(micEnabled = false) }
            next
        }
    }
}

/**
 * Mirror requests shown by an earlier run of the node ("mirror_req" notifications) can't be
 * answered any more once a new node starts, so they are withdrawn.
 */
object MirrorHostMonitor {
    fun reconcile(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        val stale = runCatching { manager.activeNotifications }.getOrNull() ?: return
        for (n in stale) {
            if (n.tag == "mirror_req") runCatching { manager.cancel(n.tag, n.id) }
        }
    }
}
