// MutexImpl is internal to kotlinx.coroutines; the start coroutine locks it with an explicit continuation.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.solravan.android.core

import android.content.Context
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import app.solravan.R
import app.solravan.android.calls.PhoneCalls
import app.solravan.android.contacts.PhoneContacts
import app.solravan.android.media.PcMedia
import app.solravan.android.photos.RecentPhotos
import app.solravan.android.service.ConnectionService
import app.solravan.android.sms.PhoneSms
import app.solravan.android.storage.PhoneStorage
import app.solravan.core.Battery
import app.solravan.core.DeviceInfo
import app.solravan.core.DeviceKind
import app.solravan.core.Event
import app.solravan.core.EventListener
import app.solravan.core.FeatureStatus
import app.solravan.core.Link
import app.solravan.core.MediaAction
import app.solravan.core.PowerLevel
import app.solravan.core.SolravanException
import app.solravan.core.SolravanNode
import app.solravan.core.TransferStatus
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.BuildersKt
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.withContext

/**
 * The app's core: owns the in-process node (started by [start], stopped by [stop] or
 * [shutdown]), receives its events as the node's [EventListener], and publishes what the
 * screens show in [state] and the one-off texts they show in [messages].
 */
class Core(context: Context) : EventListener {
    val context: Context = context.applicationContext ?: context

    /** Lives as long as the app; each start adds its own job to it (see [runScope]). */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The running node; set and cleared together with [isRunning] under [opsLock]. */
    @Volatile
    var node: SolravanNode? = null

    @Volatile
    var isRunning: Boolean = false
    val opsLock = Any()

    /** The job running the current start ([runCoreStart]); callers join it before using [node]. */
    @Volatile
    var startJob: Job? = null

    /** Parent of everything one start launched; cancelled by [stop]. */
    @Volatile
    var runJob: CompletableJob? = null

    @Volatile
    var runScope: CoroutineScope? = null

    /** Start sequence of the start that last got past [lifecycleMutex]. */
    var activeStartSeq: Int = 0
    val startGuard = StartGuard()

    /** Serializes starts and stops. */
    val lifecycleMutex: MutexImpl = Mutex() as MutexImpl

    val _state = MutableStateFlow(CoreState())
    val state: StateFlow<CoreState> = _state.asStateFlow()

    /** Texts for the snackbar; dropped when nobody collects and the buffer is full. */
    val _messages = MutableSharedFlow<String>(extraBufferCapacity = 16)
    val messages: SharedFlow<String> = _messages.asSharedFlow()

    /** Items that were queued for an offline PC (see [emitOfflineQueuedNotice]). */
    val _queuedNotices = MutableSharedFlow<OfflineQueuedNotice>(extraBufferCapacity = 16)
    val queuedNotices: SharedFlow<OfflineQueuedNotice> = _queuedNotices.asSharedFlow()

    /** Node calls that must run one at a time and in order, drained while a node runs. */
    val notificationOps = Channel<suspend SolravanNode.() -> Unit>(Channel.UNLIMITED)
    val remoteOps = Channel<suspend SolravanNode.() -> Unit>(Channel.UNLIMITED)

    /** Events from the node, applied in the order they came. */
    private val events = Channel<Event>(Channel.UNLIMITED)

    val platform = PhonePlatform(this)
    val ringer = Ringer(this.context)
    val permissionBroker = PermissionBroker()
    val calls = PhoneCalls(context, { call -> enqueueNotificationOp { callChanged(call) } }, { enqueueNotificationOp { callLogChanged() } })
    val contacts by lazy { PhoneContacts(context) { enqueueNotificationOp { contactsChanged() } } }
    val sms by lazy { PhoneSms(context) { id -> enqueueNotificationOp { smsChanged(id) } } }
    val photos = RecentPhotos(this.context) { op -> enqueueNotificationOp(op) }
    val storage = PhoneStorage(this.context)

    /** Tells the node about photo access as it changed (CoreOnEvent7 calls it inside enqueueNotificationOp). */
    suspend fun SolravanNode.syncRecentPhotos(access: Boolean, prev: Boolean, partial: Boolean) =
        NodeAccessUpdate(this@Core, access, prev, partial).run(this)

    /** Serves the open phone folders to the PCs whose storage toggle is on (after a toggle changes). */
    fun SolravanNode.syncFileProvider() {
        val ids = _state.value.devices.map { it.id }
        storage.watchOpenFolders(this) { enqueueNotificationOp { perPcToggles(this, ids).first.forEach { storageChanged(it) } } }
    }

    val pcMedia: PcMedia = PcMedia(
        this.context,
        scope,
        { syncActiveMediaColor() },
        { pc, volume, muted -> setPcAudio(pc, volume, muted) },
        { pc, player, action, positionMs -> command(pc, player, action, positionMs) },
    )

    val wakeTimers: MutableMap<String, Job> = ConcurrentHashMap()
    var lastReportedBattery: Battery? = null
    var lastBattery: Battery? = null
    var pairingMulticast: WifiManager.MulticastLock? = null
    var localsendMulticast: WifiManager.MulticastLock? = null
    var networkChange: Job? = null

    val refreshQueuePending = AtomicBoolean(false)
    val refreshQueueRunning = AtomicBoolean(false)
    val refreshQueueDispatcher = Dispatchers.IO.limitedParallelism(1)
    val refreshAccessPending = AtomicBoolean(false)
    val refreshAccessRunning = AtomicBoolean(false)
    var lastSensitiveAccess: Boolean = false

    init {
        scope.launch { for (event in events) applyEvent(event) }
        scope.launch { drain(notificationOps, "notification update failed") }
        scope.launch { drain(remoteOps, "remote input failed") }
    }

    private suspend fun drain(ops: Channel<suspend SolravanNode.() -> Unit>, what: String) {
        for (op in ops) {
            startJob?.join()
            // Without a node the op is dropped, as stop drops what is still queued.
            val n = node ?: continue
            try {
                op(n)
            } catch (e: Throwable) {
                Log.w("Solravan", what, e)
            }
        }
    }

    /**
     * Starts the node unless it runs or is starting; returns at once. The start takes the
     * newest sequence number, so a [stop] asked for later wins over it.
     */
    fun start() {
        val token = startGuard.nextStart()
        @Suppress("UNCHECKED_CAST")
        BuildersKt.launch(scope, EmptyCoroutineContext, CoroutineStart.DEFAULT, StartCoroutine(this, token, null) as Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?>)
    }

    /** Stops the node and what its start launched; returns at once. */
    fun stop() {
        val seq = startGuard.stop()
        scope.launch { stopBlock(seq) }
    }

    /** Stops the node and waits until it is shut down. */
    suspend fun shutdown() {
        stopBlock(startGuard.stop())
    }

    /** Shuts [n] down and frees it. */
    suspend fun shutdownAndCloseNode(n: SolravanNode) = n.shutdownAndCloseNode()

    suspend fun SolravanNode.shutdownAndCloseNode() {
        try {
            withContext(Dispatchers.IO) { shutdown() }
        } catch (e: Exception) {
            Log.w("Solravan", "core shutdown failed", e)
        } finally {
            close()
        }
    }

    /** A short text for [e] to show to the user. */
    fun describe(e: Throwable): String = when (e) {
        is SolravanException.Offline -> context.getString(R.string.pc_files_offline)
        else -> e.message?.takeIf { it.isNotBlank() } ?: e::class.java.simpleName
    }

    override fun onEvent(event: Event) {
        events.trySend(event)
    }

    /** Folds one node event into the state. */
    private suspend fun applyEvent(event: Event) {
        when (event) {
            is Event.DeviceAdded -> addDevice(event.device)
            is Event.Paired -> {
                addDevice(event.device)
                _state.update { it.copy(pairing = PairingState.Paired) }
            }
            is Event.DeviceRemoved -> {
                _state.update { s -> s.copy(devices = s.devices.filterNot { it.id == event.id }) }
                pcMedia.update(event.id, "", emptyList())
            }
            is Event.LinkChanged -> {
                _state.update { s ->
                    s.update(event.id) { d ->
                        // Coming online ends a wake in progress.
                        val wake = if (event.link is Link.Online) WakeState.Idle else d.wakeState
                        d.copy(link = event.link, wakeState = wake)
                    }.let { it.copy(devices = it.devices.sortedWith(deviceOrder)) }
                }
                if (event.link !is Link.Online) pcMedia.update(event.id, "", emptyList())
            }
            is Event.PeerPowerChanged -> _state.update { s -> s.update(event.id) { it.copy(power = event.power) } }
            is Event.WakeInfoChanged -> _state.update { s -> s.update(event.id) { it.copy(canWake = event.canWake) } }
            is Event.PeerInfoChanged -> _state.update { s ->
                s.update(event.id) { it.copy(name = event.info.name, kind = event.info.kind, model = event.info.model, accent = event.info.accent) }
            }
            is Event.ReconnectChanged -> _state.update { s -> s.update(event.id) { it.copy(reconnect = event.on) } }
            is Event.Capabilities -> _state.update { s -> s.update(event.id) { it.copy(features = event.features) } }
            is Event.DeckState -> _state.update { s -> s.update(event.id) { it.copy(deckState = event.state) } }
            is Event.DeckLayout -> _state.update { s -> s.update(event.id) { it.copy(deckLayout = event.layout) } }
            is Event.Battery -> _state.update { s -> s.update(event.id) { it.copy(battery = event.battery) } }
            is Event.PairingCode -> _state.update { it.copy(pairing = PairingState.Code(event.peer, event.code)) }
            is Event.PairingFailed -> _state.update { it.copy(pairing = PairingState.Failed(event.failure)) }
            is Event.Transfer -> _state.update { s ->
                val others = s.transfers.filterNot { it.id == event.transfer.id }
                s.copy(transfers = others + event.transfer)
            }
            is Event.QueueChanged -> refreshSendQueue()
            is Event.ClipboardHistoryChanged -> refreshClipboardHistory()
            is Event.TimelineChanged -> refreshTimeline()
            is Event.LocalSendChanged -> syncLocalSendState()
            is Event.RemoteInputRequested -> _state.update { it.copy(remoteInputRequested = true) }
            is Event.StorageRequested -> _state.update { it.copy(storageRequestedFrom = event.id) }
            is Event.Ring -> {
                _state.update { s -> s.copy(ringingPeer = if (event.on) event.id else s.ringingPeer.takeIf { it != event.id }) }
                if (event.on) ringer.start() else ringer.stop()
            }
            is Event.MediaChanged -> pcMedia.update(event.id, _state.value.nameOf(event.id).orEmpty(), event.players)
            else -> Unit
        }
    }

    private fun addDevice(paired: app.solravan.core.PairedDevice) {
        _state.update { s ->
            val rows = s.devices.filterNot { it.id == paired.id } + paired.toDevice()
            s.copy(devices = rows.sortedWith(deviceOrder))
        }
        ConnectionService.start(context)
    }

    /** Queues [op] to run on the node after the node calls queued before it. */
    fun enqueueNotificationOp(op: suspend SolravanNode.() -> Unit) {
        notificationOps.trySend(op)
    }

    /** Queues a remote-input call; remote input keeps its own order apart from other calls. */
    fun enqueueRemoteOp(op: suspend SolravanNode.() -> Unit) {
        remoteOps.trySend(op)
    }

    fun enqueueRemoteOp(effect: NodeEffect) = enqueueRemoteOp { effect.run(this) }

    fun remoteScroll(id: String, dx: Float, dy: Float) = enqueueRemoteOp(RemoteScrollCall(this, id, dx, dy))

    fun remoteLaser(id: String, on: Boolean, x: Float, y: Float) = enqueueRemoteOp(RemoteLaserCall(this, id, on, x, y))

    /** Runs [block] on the node once it has started; a core error becomes a message. */
    fun command(block: suspend SolravanNode.() -> Unit) {
        val run = CoreCommandLambda(this, block)
        scope.launch { run(this) }
    }

    /** Sends a media command to player [player] of PC [pc]. */
    fun command(pc: String, player: String, action: MediaAction, positionMs: ULong?) =
        command { mediaCommand(pc, player, action, positionMs) }

    /** Sets the volume (0–100) and/or mute of PC [pc]. */
    fun setPcAudio(pc: String, volume: Int?, muted: Boolean?) =
        command { setPcAudio(pc, volume?.coerceIn(0, 100)?.toUByte(), muted) }

    /** Publishes the colour of the PC media shown now, for the theme. */
    fun syncActiveMediaColor() {
        _state.update { it.copy(activeMediaColor = pcMedia.activeSeedColor) }
    }

    fun micStop(pcId: String) = command { micStop(pcId) }

    fun clearMicRequest(pcId: String?) {
        _state.update { if (pcId == null || it.micRequestFrom == pcId) it.copy(micRequestFrom = null) else it }
    }

    fun clearWebcamRequest(pcId: String?) {
        _state.update { if (pcId == null || it.webcamRequest?.pcId == pcId) it.copy(webcamRequest = null) else it }
    }

    /** Ends nearby pairing and returns the pairing screen to idle. */
    fun cancelDiscovery() {
        _state.update { it.copy(pairing = PairingState.Idle) }
        command { pairingCancel() }
    }

    /** Tells that an item for [peerId] was queued because the PC is offline. */
    fun emitOfflineQueuedNotice(peerId: String?, peerName: String, queueId: String?) {
        _queuedNotices.tryEmit(
            OfflineQueuedNotice(context.getString(R.string.send_queue_queued, peerName), queueId, peerId),
        )
    }

    /** Shows each offline-queued notice; Undo takes the queued item back out of the queue. */
    suspend fun queueSubmitFailures(snackbar: SnackbarHostState, undoText: String) {
        queuedNotices.collect { notice ->
            val queueId = notice.queueId
            val result = snackbar.showSnackbar(
                notice.message,
                if (queueId != null) undoText else null,
                false,
                SnackbarDuration.Short,
            )
            if (result == SnackbarResult.ActionPerformed && queueId != null) {
                command {
                    cancelQueueItem(queueId)
                    refreshSendQueue()
                }
            }
        }
    }

    /** Shows why the core could not start, each time a start fails. */
    suspend fun observeStartNotifications(snackbar: SnackbarHostState) {
        state.map { it.status }.distinctUntilChanged().collect { status ->
            if (status is CoreStatus.Failed) {
                snackbar.showSnackbar(context.getString(R.string.core_failed, status.message))
            }
        }
    }

    /** Shows a notice when a transfer starts waiting for its PC to come back. */
    suspend fun observeTransferNotices(snackbar: SnackbarHostState) {
        var waiting = emptySet<String>()
        state.map { s -> s.transfers.filter { it.status is TransferStatus.Waiting } to s }
            .collect { (now, s) ->
                val fresh = now.filter { it.id !in waiting }
                waiting = now.mapTo(HashSet()) { it.id }
                for (transfer in fresh) {
                    val name = s.nameOf(transfer.deviceId) ?: continue
                    snackbar.showSnackbar(context.getString(R.string.transfer_waiting, name))
                }
            }
    }

    /** Reads the clipboard history into the state, or empties it while the history is off. */
    suspend fun refreshClipboardHistory() {
        val n = node ?: return
        withContext(Dispatchers.IO) {
            val enabled = runCatching { n.clipboardHistoryEnabled() }.getOrDefault(true)
            val history = if (enabled) runCatching { n.clipboardHistory(null) }.getOrDefault(emptyList()) else emptyList()
            _state.update { it.copy(clipboardHistoryEnabled = enabled, clipboardHistory = history) }
        }
    }

    /** Reads the first timeline page and the retention into the state. */
    suspend fun refreshTimeline() {
        val n = node ?: return
        withContext(Dispatchers.IO) {
            val page = runCatching { n.timelinePage(null, null, null, 0u, 100u) }.getOrNull() ?: return@withContext
            val retention = runCatching { n.timelineRetention() }.getOrNull()
            _state.update {
                it.copy(
                    timeline = page.items,
                    timelineTotal = page.total,
                    timelineHasMore = page.hasMore,
                    timelineMaxDays = retention?.maxDays ?: it.timelineMaxDays,
                )
            }
        }
    }

    /** Applies the timeline retention now, so entries past it are gone before they are shown. */
    suspend fun refreshDataRetention() {
        val n = node ?: return
        withContext(Dispatchers.IO) {
            runCatching {
                val retention = n.timelineRetention()
                n.setTimelineRetention(retention.maxDays, retention.maxEntries)
            }
        }
        refreshTimeline()
    }

    /** Reads the LocalSend switch and peers into the state and matches the multicast lock to it. */
    suspend fun syncLocalSendState() {
        val n = node ?: return
        withContext(Dispatchers.IO) {
            val on = runCatching { n.localsendEnabled() }.getOrDefault(false)
            val peers = if (on) runCatching { n.localsendPeers() }.getOrDefault(emptyList()) else emptyList()
            updateLocalSendMulticast(on)
            _state.update { it.copy(localsendEnabled = on, localsendPeers = peers) }
        }
    }

    /** Holds a Wi-Fi multicast lock while LocalSend is on, so its announcements reach the phone. */
    fun updateLocalSendMulticast(on: Boolean) {
        synchronized(opsLock) {
            val held = localsendMulticast
            if (on) {
                if (held?.isHeld == true) return
                val wifi = context.getSystemService(WifiManager::class.java) ?: return
                runCatching {
                    wifi.createMulticastLock("solravan-localsend").apply {
                        setReferenceCounted(false)
                        acquire()
                    }
                }.onSuccess { localsendMulticast = it }
            } else {
                held?.runCatching { if (isHeld) release() }
                localsendMulticast = null
            }
        }
    }

    /** Asks the node to refresh every link, which brings state the app has not seen yet. */
    suspend fun requestUnseenStateCatchups() {
        val n = node ?: return
        runCatching { n.refresh() }
        refreshSendQueue()
    }

    /** Tells the node that the network may have changed, so it looks for its PCs again. */
    suspend fun startLanProbe() {
        val n = node ?: return
        runCatching { n.networkChanged() }
    }

    /** Reports the phone's battery to the node whenever it changed, while [n] runs. */
    suspend fun watchBatteries(n: SolravanNode) {
        val manager = context.getSystemService(BatteryManager::class.java) ?: return
        while (node === n) {
            val level = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            if (level in 0..100) {
                val battery = Battery(level.toUByte(), manager.isCharging, null)
                if (battery != lastReportedBattery) {
                    runCatching { n.updateBattery(battery) }.onSuccess { lastReportedBattery = battery }
                }
            }
            kotlinx.coroutines.delay(60_000L)
        }
    }

    /** The feature flags this build offers a PC now. */
    fun capabilities(notificationAccess: Boolean): List<String> = buildList {
        add("clipboard")
        add("files")
        add("remote")
        if (notificationAccess) add("notifications")
    }

    /** Has the node look for its PCs now, e.g. when one came into range. */
    suspend fun runNetwork() {
        startJob?.join()
        val n = node ?: return
        runCatching {
            n.networkChanged()
            n.refresh()
        }
    }

    /** Stops this phone ringing, here and on the PCs. */
    fun stopRinging() {
        ringer.stop()
        _state.update { it.copy(ringingPeer = null) }
        command { stopRinging() }
    }

    /** Asks every PC for its state again. */
    fun refresh() = command {
        refresh()
        refreshSendQueue()
    }

    /** Drops everything waiting in the send queue. */
    fun clearQueue() = command {
        cancelAllQueueItems(null)
        refreshSendQueue()
    }

    fun retryFailedQueueItems() = command {
        retryAllFailedQueueItems(null)
        refreshSendQueue()
    }

    /** A link a PC can join to pair with this phone, or null without a node. */
    suspend fun pairingLink(): String? {
        startJob?.join()
        val n = node ?: return null
        return try {
            n.pairingStartQr()
        } catch (e: SolravanException) {
            _messages.tryEmit(describe(e))
            null
        }
    }

    /** Presses deck button [buttonId] of PC [id]. */
    internal suspend fun deckPress(id: String, buttonId: String): DeckPressResult {
        startJob?.join()
        val n = node ?: return DeckPressResult.Offline
        return try {
            n.deckPress(id, buttonId)
            DeckPressResult.Ok
        } catch (e: SolravanException) {
            when (e) {
                is SolravanException.Denied -> DeckPressResult.Denied
                is SolravanException.Offline -> DeckPressResult.Offline
                is SolravanException.NotFound -> DeckPressResult.NotFound
                else -> DeckPressResult.Failed
            }
        }
    }

    // The start code calls these unqualified, where only the instance is an implicit receiver.
    fun powerLevel(): PowerLevel = Companion.powerLevel()
    fun perPcToggles(node: SolravanNode, ids: List<String>) = Companion.perPcToggles(node, ids)
    fun deviceInfo(context: Context, accent: UInt?) = Companion.deviceInfo(context, accent)

    companion object {
        /** How much control this build has; it runs without root or accessibility help. */
        fun powerLevel(): PowerLevel = PowerLevel.BASIC

        /**
         * Per-PC switches from the node: the PCs that may browse this phone's storage, and the
         * PCs whose microphone switch is off.
         */
        fun perPcToggles(node: SolravanNode, ids: List<String>): Pair<Set<String>, Set<String>> {
            val storage = HashSet<String>()
            val micOff = HashSet<String>()
            for (id in ids) {
                val toggles = runCatching { node.deviceToggles(id) }.getOrDefault(emptyList())
                if (toggles.any { it.name == "storage" && it.enabled }) storage += id
                if (toggles.any { it.name == "mic" && !it.enabled }) micOff += id
            }
            return storage to micOff
        }

        /** Who this phone is, as the node tells its PCs. */
        fun deviceInfo(context: Context, accent: UInt?): DeviceInfo {
            val name = Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
                ?: Build.MODEL ?: "Android"
            val tablet = context.resources.configuration.smallestScreenWidthDp >= 600
            return DeviceInfo(
                name,
                if (tablet) DeviceKind.TABLET else DeviceKind.PHONE,
                "Android",
                Build.VERSION.RELEASE ?: "",
                Build.MODEL,
                accent,
                null,
                null,
            )
        }
    }
}
