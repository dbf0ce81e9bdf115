/*
 * Starts the in-process node, then publishes it and fills the UI state from it. Node options come
 * from preferences and the context. A start failure only sets a Failed status. A node whose start
 * is no longer current is closed rather than published. Each node query is wrapped so a failing
 * one falls back to a default, and the results go out in one state emission before the status
 * becomes Ready. After that, a snapshot of permissions is stored and long-running watchers are
 * launched in the given scope, so they outlive this function.
 */
package app.solravan.android.core

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.Log

import androidx.core.content.ContextCompat

import app.solravan.android.calls.PhoneCalls
import app.solravan.android.companion.PcCompanion
import app.solravan.android.elevated.Elevated
import app.solravan.android.mirror.InputService
import app.solravan.android.notifications.NotificationListener
import app.solravan.android.photos.RecentPhotos
import app.solravan.android.service.ConnectionService
import app.solravan.android.sms.PhoneSms
import app.solravan.android.storage.PhoneStorage
import app.solravan.android.widget.PcWidgetProvider
import app.solravan.core.SolravanException
import app.solravan.core.SolravanNode
import app.solravan.core.NodeOptions
import app.solravan.core.PowerLevel
import app.solravan.core.initLogging

import java.io.File

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Body of the start job launched from [Core.start]: starts the in-process node, publishes it
 * only if this start is still current, seeds the state from it and launches its watchers.
 */
internal suspend fun Core.runCoreStart(
    runJob: CompletableJob,
    token: StartGuard.Token,
    scope: CoroutineScope,
) {
                // Runs before SolravanNode.start, so the log filter is already set while the node
                // starts up.
                initLogging("info,iroh=warn,swarm_discovery=error")
            // Away mode defaults to false when the key is absent. The same value goes into the
            // node options and later into the state, so both agree.
            val awayMode = context.applicationContext
                .getSharedPreferences("appearance", Context.MODE_PRIVATE)
                .getBoolean("away_mode", false)
            // The node's data lives under noBackupFilesDir, which is excluded from backups.
            val dataDir = File(context.noBackupFilesDir, "core").absolutePath
            // Options are positional. Persistent node data goes under noBackupFilesDir, while
            // received files go under cacheDir.
            val opts = NodeOptions(
                dataDir,
                deviceInfo(context, null),
                "0.1.6-nightly.10",
                PowerLevel.BASIC,
                awayMode,
                File(context.cacheDir, "received").absolutePath,
                53319u,
                null,
            )
            // Only SolravanException is caught here; any other exception propagates out of this
            // function.
            val n: SolravanNode = try {
                SolravanNode.start(opts, platform, KeystoreKeyProtector(), this)
            } catch (e: SolravanException) {
                // Startup failed — nothing was published, so there is nothing to close.
                Log.e("Solravan", "core failed to start", e)
                // The fallback to the class's simple name keeps Failed from holding a null
                // message.
                _state.update { it.copy(status = CoreStatus.Failed(e.message ?: e::class.java.simpleName)) }
                return
            }
            // Publish the node only if this run is still active and no stop happened after
            // this start; otherwise close the node that was just started.
            val ours = runJob.isActive && token.startSeq >= startGuard.latestStoppedSeq
            // For example, with startSeq 3 and latestStoppedSeq 4, a stop happened after this
            // start, so the node is closed. Equal values still count as this run's node.
            if (!ours) {
                shutdownAndCloseNode(n)
                return
            }
            // Node and isRunning are set together under opsLock, so code holding the lock sees
            // both or neither.
            synchronized(opsLock) {
                node = n
                isRunning = true
            }
            // From here on the node is published, so a failing query yields an empty or default
            // value instead of aborting the start.
            val paired = runCatching { n.pairedDevices() }.getOrDefault(emptyList())
            val pairedIds = paired.map { it.id }
            // PCs in authorizedPcs get storage enabled below, and PCs in locked get the mic
            // disabled.
            val (authorizedPcs, locked) = perPcToggles(n, pairedIds)
            // Only pull the history when the toggle is on.
            val enabled = runCatching { n.clipboardHistoryEnabled() }.getOrDefault(true)
            val history = if (enabled) {
                runCatching { n.clipboardHistory(limit = null) }.getOrDefault(emptyList())
            } else {
                emptyList()
            }
            val retention = runCatching { n.timelineRetention() }.getOrNull()
            // Asks for the first page, offset 0 and up to 100 items. On failure this is null,
            // which below gives an empty timeline, a total of 0 and no more pages.
            val timeline = runCatching { n.timelinePage(null, null, null, 0u, 100u) }.getOrNull()
            val localsendOn = runCatching { n.localsendEnabled() }.getOrDefault(false)
            val localsendPeers = if (localsendOn) {
                runCatching { n.localsendPeers() }.getOrDefault(emptyList())
            } else {
                emptyList()
            }
            val queue = runCatching { n.sendQueue(limit = null).map { it.toUi() } }.getOrDefault(emptyList())
            // Uses the same flag that is stored as localsendEnabled, so multicast matches the
            // state.
            updateLocalSendMulticast(localsendOn)
            // Sweep leftover share files (continuity camera photos, clipboard shares) that
            // are older than a day.
            val orphanCutoffMs = System.currentTimeMillis() - 24 * 60 * 60 * 1000L
            for (dir in listOf("continuity_camera", "clipboard")) {
                java.io.File(context.cacheDir, dir).listFiles()?.forEach { orphan ->
                    val age = orphan.lastModified()
                    // Requiring age of at least 1 skips files whose lastModified reads as 0.
                    // Directories are left alone, and a failed delete is ignored.
                    if (orphan.isFile && age in 1 until orphanCutoffMs) {
                        runCatching { orphan.delete() }
                    }
                }
            }
            // Rebuild the device rows from the paired list, keeping the deck data and storage
            // flag of rows already in the state, and publish everything in one emission.
            _state.update { s ->
                val known = s.devices.associateBy { it.id }
                // Rows come only from the paired list, so devices that are no longer paired drop
                // out of the state.
                val rows = paired.map { device ->
                    val previous = known[device.id]
                    // Storage stays on if the PC is authorized now or its previous row already had
                    // it on. The mic is on unless the PC is in locked.
                    device.toDevice().copy(
                        deckLayout = previous?.deckLayout,
                        deckState = previous?.deckState,
                        storageEnabled = authorizedPcs.contains(device.id) || previous?.storageEnabled == true,
                        micEnabled = !locked.contains(device.id),
                    )
                }
                // Rows are sorted with deviceOrder before the single emission.
                s.copy(devices = rows.sortedWith(deviceOrder)).copy(
                    sendQueue = queue,
                    clipboardHistoryEnabled = enabled,
                    clipboardHistory = history,
                    timeline = timeline?.items.orEmpty(),
                    timelineTotal = timeline?.total ?: 0u,
                    timelineHasMore = timeline?.hasMore ?: false,
                    timelineMaxDays = retention?.maxDays ?: 90u,
                    localsendEnabled = localsendOn,
                    awayMode = awayMode,
                    localsendPeers = localsendPeers,
                )
            }
            // The connection service is started only when at least one device is paired.
            if (paired.isNotEmpty()) {
                ConnectionService.start(context)
            }
            val associated = PcCompanion.isAssociated(context)
            // Presence is observed only when a companion association exists and at least one PC is
            // paired.
            if (associated && paired.isNotEmpty()) {
                PcCompanion.startObservingPresence(context)
            }
            // Ready is set after the device rows were emitted, so observers reacting to Ready
            // already see the populated list.
            _state.update { it.copy(status = CoreStatus.Ready(n.deviceId())) }
            // Resyncs notifications only when a listener instance exists, and runs that work
            // through the listener's own work call.
            NotificationListener.instance?.let { listener ->
                listener.work { listener.syncActiveNotifications() }
            }
            refreshDataRetention()
            // Reads _state.value after the updates above, so shortcuts and widgets see the rebuilt
            // device rows.
            LauncherShortcuts.sync(context, _state.value.devices)
            PcWidgetProvider.refreshAll(context, _state.value)
            // Each watcher runs in its own coroutine in scope, so none of them blocks the rest of
            // the start.
            scope.launch(Dispatchers.IO) {
                n.watchCallState(this@runCoreStart)
            }
            scope.launch(Dispatchers.IO) {
                MirrorHostMonitor.reconcile(context)
            }
            scope.launch(Dispatchers.Default) {
                requestUnseenStateCatchups()
            }
            scope.launch(Dispatchers.IO) {
                startLanProbe()
            }
            // Snapshot of the permission-gated features for the settings screens.
            val inputAvailable = InputService.running || InputService.enabled(context)
            val elevatedRunning = Elevated.running
            // Input counts as active if the input service is running or enabled, or if Elevated is
            // running.
            val inputActive = InputService.running || elevatedRunning || inputAvailable
            _state.update { s ->
                val photosGranted = RecentPhotos.hasAccess(context)
                // Limited means some photo access is granted but not full access.
                val photosLimited = RecentPhotos.hasAccess(context) && !RecentPhotos.hasFullAccess(context)
                val callsGranted = PhoneCalls.permissions.all {
                    ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
                }
                val contactsGranted = ContextCompat.checkSelfPermission(
                    context, Manifest.permission.READ_CONTACTS,
                ) == PackageManager.PERMISSION_GRANTED
                val smsGranted = PhoneSms.permissions.all {
                    ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
                }
                // A missing NotificationManager is treated as no access.
                val dndAccess = context.getSystemService(NotificationManager::class.java)
                    ?.isNotificationPolicyAccessGranted == true
                s.copy(
                    elevated = elevatedRunning,
                    inputAccess = inputActive,
                    smsAccess = smsGranted,
                    callAccess = callsGranted,
                    contactsAccess = contactsGranted,
                    photoAccess = photosGranted,
                    photoPartialAccess = photosLimited,
                    companionAssociated = associated,
                    dndAccess = dndAccess,
                    writeSettingsAccess = Settings.System.canWrite(context),
                    storageAllFilesAccess = PhoneStorage.hasAllFilesAccess(context),
                    storageSafFolders = PhoneStorage.safFolders(context).map { it.name },
                )
            }
            // Tell every paired PC what this build can do now that the node is live.
            n.updatePower(powerLevel(), capabilities(NotificationListener.hasAccess(context)))
            scope.launch {
                Elevated.reconnect()
            }
            scope.launch(Dispatchers.Main) {
                // Browsing starts only when a BLE browser already exists, and it runs on the main
                // dispatcher.
                watchFeed.bleBrowser?.also { startWatchBrowse(it, null) }
            }
            scope.launch {
                watchBatteries(n)
            }
            // Launcher shortcuts and widgets follow the device list.
            scope.launch(Dispatchers.Main) { CoreMappedFlow(_state, 0).distinctUntilChanged().collect(CoreFlowCollector2(this@runCoreStart, 0)) }
            scope.launch { CoreNetworkLambda(this@runCoreStart, 2).invoke(this) }
            // Signal, toggles and photos run while a PC is online (the gate of [CoreFlowCollector] 6).
            scope.launch(Dispatchers.Main) { CoreMappedFlow(_state, 1).distinctUntilChanged().collect(CoreFlowCollector2(this@runCoreStart, 1)) }
            // The online PCs' levels, by which the media session routes the volume keys to the PC.
            scope.launch(Dispatchers.Main) { CoreMappedFlow(_state, 2).distinctUntilChanged().collect(CoreFlowCollector2(this@runCoreStart, 2)) }
            scope.launch {
                // The mic watcher first waits for platform.awaitProbe(). It is in its own
                // coroutine, so that wait does not hold up the start.
                n.watchMicState(platform.awaitProbe(), this@runCoreStart)
            }
}
