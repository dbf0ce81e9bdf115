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

    /** The clip suggestion on offer (CoreClipSuggestions.kt). */
    val clipNotice = MutableStateFlow<ClipSuggestionNotice?>(null)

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
    @JvmName("shutdownAndCloseNodeOf")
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
                removeDeviceState(event)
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
            }.also { app.solravan.android.files.showTransferProgress(context, event.transfer, _state.value.nameOf(event.transfer.deviceId).orEmpty()) }
            is Event.QueueChanged -> refreshSendQueue()
            is Event.ClipboardHistoryChanged -> refreshClipboardHistory()
            is Event.ClipboardReceived -> offerClipSuggestion()
            is Event.TimelineChanged -> refreshTimeline()
            is Event.LocalSendChanged -> syncLocalSendState()
            is Event.RemoteInputRequested -> {
                _state.update { it.copy(remoteInputRequested = true) }
                CoreLambda4(this, 4).invoke(event.id, true) // the PC types here: its keyboard banner
            }
            is Event.StorageRequested -> _state.update { it.copy(storageRequestedFrom = event.id) }
            is Event.Ring -> {
                _state.update { s -> s.copy(ringingPeer = if (event.on) event.id else s.ringingPeer.takeIf { it != event.id }) }
                if (event.on) ringer.start() else ringer.stop()
            }
            is Event.RemoteRing -> _state.update { s -> s.copy(ringingDevices = if (event.on) s.ringingDevices + event.id else s.ringingDevices - event.id) }
            is Event.MediaChanged -> pcMedia.update(event.id, _state.value.nameOf(event.id).orEmpty(), event.players)
            is Event.NotificationPosted -> postNotificationPosted(this, event)
            is Event.NotificationRemoved -> removeNotificationRemoved(this, event)
            is Event.NotificationsReset -> resetNotifications(this, event)
            is Event.PcAudioFrame -> playPcAudio(event)
            is Event.PcMirrorConfig, is Event.PcMirrorFrame, is Event.PcMirrorEnded -> onPcMirrorEvent(event)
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

    /** The recordings kept on the phone (voice recorder). */
    val recordings by lazy { app.solravan.android.recorder.RecordingsStore(this.context) }
    /** Sends a saved recording, found by id, to [pcId]; a recording or file that is gone sends nothing. */
    fun sendSavedRecording(pcId: String, recordingId: String) {
        val rec = recordings._recordings.value.firstOrNull { it.id == recordingId } ?: return
        val file = recordings.dir.resolve(rec.fileName)
        if (file.exists()) sendSavedRecording(pcId, recordingId, rec, file)
    }
    /**
     * Whether a PC lets this phone send it remote input. Reordering these values changes their
     * ordinal and compareTo results.
     */
    enum class RemoteAccess { Allowed, Denied, Offline, Unsupported, }

    /** Pointer movement summed up until the queued flush sends it ([CorePlatformTasks.flushPendingMove]). */
    val pendingMoveLock = Any()
    var pendingMovePcId: String? = null
    var pendingMoveDx: Float = 0f
    var pendingMoveDy: Float = 0f
    var pendingMoveQueued: Boolean = false

    /** Asks PC [id] whether it takes remote input from this phone. */
    suspend fun remoteCheck(id: String): RemoteAccess {
        startJob?.join()
        val n = node ?: return RemoteAccess.Offline
        var access = RemoteAccess.Offline
        remoteCall({ it: RemoteAccess -> access = it }) { n.remoteCheck(id) }
        return access
    }

    /**
     * Moves PC [pcId]'s pointer. Moves are summed up and sent by one queued flush, so a burst of touch
     * events costs one node call; a move for another PC drops what was pending for the previous one.
     */
    fun remoteMove(pcId: String, dx: Float, dy: Float) {
        // Without a node the flush would be dropped unsent and leave the queued flag set for good.
        if (node == null) return
        val queue = synchronized(pendingMoveLock) {
            if (pendingMovePcId != pcId) {
                pendingMoveDx = 0f
                pendingMoveDy = 0f
            }
            pendingMovePcId = pcId
            pendingMoveDx += dx
            pendingMoveDy += dy
            !pendingMoveQueued.also { pendingMoveQueued = true }
        }
        if (queue) enqueueRemoteOp { CorePlatformTasks(this@Core).flushPendingMove(this) }
    }

    /**
     * Presses [key] on PC [pcId] with the held [mods]; [function] gets whether the PC took it, as a
     * [RemoteAccess] (the status callbacks of the remote screens are typed loosely, hence Nothing).
     */
    fun remoteKey(pcId: String, key: String, mods: List<*> = emptyList<String>(), function: ((Nothing) -> Any?)? = null) =
        enqueueRemoteOp { val n = this; remoteCall(function) { n.remoteKey(pcId, key, mods.map { it.toString() }) } }

    /** Types [text] on PC [pcId]; [onStatus] gets whether the PC took it. */
    fun remoteKey(pcId: String, text: String, onStatus: (Nothing) -> Any?) =
        enqueueRemoteOp { val n = this; remoteCall(onStatus) { n.remoteText(pcId, text) } }

    /** Sends a mouse [button] [action] ("click", "down", "up") to PC [pcId]; [function] gets the outcome. */
    fun remoteButton(pcId: String, button: String, action: String, function: ((Nothing) -> Any?)?) =
        enqueueRemoteOp { val n = this; remoteCall(function) { n.remoteButton(pcId, button, action) } }

    /** Runs one remote input [call] and reports its outcome to [status], if given. */
    private suspend fun remoteCall(status: ((Nothing) -> Any?)?, call: suspend () -> Unit) {
        val outcome = try {
            call()
            RemoteAccess.Allowed
        } catch (e: SolravanException) {
            when (e) {
                is SolravanException.Denied -> RemoteAccess.Denied
                is SolravanException.Unsupported, is SolravanException.VersionTooOld -> RemoteAccess.Unsupported
                else -> RemoteAccess.Offline
            }
        }
        @Suppress("UNCHECKED_CAST")
        (status as ((RemoteAccess) -> Any?)?)?.invoke(outcome)
    }

    /** Sends a wake-on-LAN for PC [id]: the card shows Waking until it comes online or times out. */
    fun wake(id: String) {
        _state.update { it.update(id) { d -> d.copy(wakeState = WakeState.Waking) } }
        wakeTimers.remove(id)?.cancel()
        wakeTimers[id] = scope.launch { WakeTimer(this@Core, id).run() }
        scope.launch(block = CoreWake2(this, id, null))
    }

    /** Lists folder [path] of PC [deviceId]; [onResult] gets a [PcFolder] on the main thread. */
    fun listPcFiles(deviceId: String, path: String, onResult: (Any?) -> Unit) {
        scope.launch { listPcFilesWork(path, deviceId, onResult) }
    }

    /** Downloads [remotePath] of PC [deviceId] into Downloads as [fileName]; [onSaved] gets its Uri, or null. */
    fun downloadPcFile(deviceId: String, remotePath: String, fileName: String, onSaved: (android.net.Uri?) -> Unit) {
        scope.launch { PcFileDownloads().downloadPcFile(this@Core, fileName, onSaved, deviceId, remotePath) }
    }

    /** A small JPEG preview of PC file [path] as a data: URL; null for non-images or on failure. */
    suspend fun pcFileThumbnail(pcId: String, path: String, width: Int, height: Int): String? =
        loadPcFileThumbnail(pcId, path, width, height)

    /** Sleeps ([sleep]) or locks PC [id]; the outcome is shown as a message. */
    fun pcPower(id: String, sleep: Boolean) {
        scope.launch { sendPcPower(id, sleep) }
    }

    /** Hibernates PC [id]; the outcome is shown as a message. */
    fun pcHibernate(id: String) {
        scope.launch { hibernatePc(id) }
    }

    /** Locks PC [device] (the node's power call without sleep); the outcome is shown as a message. */
    fun lock(device: Device) {
        scope.launch { lockPc(device.id) }
    }

    fun refreshLocalSend() {
        scope.launch { CorePlatformTasks(this@Core).refreshLocalSend() }
    }

    fun setLocalSendEnabled(enabled: Boolean) {
        scope.launch { applyLocalSendEnabledNow(enabled) }
    }

    /** Deletes one Timeline entry, then reads the Timeline again; a failed delete is ignored. */
    fun deleteTimelineEntry(id: Long) {
        scope.launch {
            startJob?.join()
            runCatching { node?.deleteTimelineEntry(id) }
            refreshTimeline()
        }
    }

    /** Keeps Timeline entries for [days] days (0: forever; the entry limit stays), then reads the Timeline again. */
    fun setTimelineRetentionDays(days: Int) {
        scope.launch {
            startJob?.join()
            val n = node ?: return@launch
            runCatching { n.setTimelineRetention(days.coerceAtLeast(0).toUInt(), n.timelineRetention().maxEntries) }
            refreshTimeline()
        }
    }

    fun clearTimeline() {
        scope.launch { CorePlatformTasks(this@Core).clearTimeline() }
    }

    fun clearMessageCache() {
        scope.launch { CorePlatformTasks(this@Core).clearMessageCache() }
    }

    fun clearReceivedFileHistory() {
        scope.launch { CorePlatformTasks(this@Core).clearReceivedFileHistory() }
    }

    /** Deletes every local datum: the node's stores and the app's cached files. */
    fun clearEverything() {
        scope.launch { CorePlatformTasks(this@Core).clearAllLocalData() }
    }

    fun clearPhotoThumbnailsCache() {
        scope.launch { clearThumbnailCaches() }
    }
    /** A step run against this core (see [ApplyNotificationAccess]). */
    interface Effect {
        suspend fun run()
    }
    /** The phone's battery; each change goes to the PCs (see [CoreLambda1] id 4). */
    val battery by lazy { BatteryMonitor(this.context) { CoreLambda1(this, 4).invoke(it) } }
    /** The colour this phone shows itself in; each change goes to the node. */
    val accent by lazy { AccentMonitor(this.context) { color -> enqueueNotificationOp { updateAccent(color) } } }
    /** The default network; a switch makes the node look for its PCs again (see [CoreLambda2] id 7). */
    val network by lazy { NetworkMonitor(this.context) { CoreLambda2(this, 7).invoke() } }
    /** Media playing on the phone, reported to the PCs (see [CoreLambda1] id 0). */
    val phoneMedia by lazy { app.solravan.android.media.PhoneMedia(this.context) { CoreLambda1(this, 0).invoke(it) } }
    /** Plays PC audio on the phone speaker ([playPcAudio]). */
    val pcSpeakerPlayer = app.solravan.android.audio.PcSpeakerPlayer()
    /** PC notifications shown on the phone; dismissing one there dismisses it on the PC. */
    val pcNotificationPoster by lazy {
        PcNotificationPoster(this.context) { peer, key -> enqueueNotificationOp { RemoteDismissCall(peer, key).run(this) } }
    }
    /**
     * Reads every access grant into the state again ([runNotificationAccessRefresh]). A request made
     * while a pass runs makes that pass loop once more instead of starting a second one.
     */
    fun refreshNotificationAccess() {
        refreshAccessPending.set(true)
        if (refreshAccessRunning.compareAndSet(false, true)) {
            scope.launch(Dispatchers.IO) { runNotificationAccessRefresh() }
        }
    }
    fun acceptTransfer(transferId: String) = runAcceptTransfer(transferId)
    fun pauseTransfer(transferId: String) = runPauseTransfer(transferId)
    fun resumeTransfer(transferId: String) = runResumeTransfer(transferId)
    fun cancelTransfer(transferId: String) = runCancelTransfer(transferId)

    /** Rings PC [id] ([on]) or stops it ringing. */
    fun ring(id: String, on: Boolean) = command { ring(id, on) }
    /** Turns auto-reconnect for PC [pcId] on or off. */
    fun setReconnect(pcId: String, on: Boolean) = command { setReconnect(pcId, on) }
    /** Sends the files behind content/file [uris] to PC [pcId]; too many files is a message. */
    fun sendFiles(pcId: String, uris: List<String>, handoff: Boolean = false) {
        scope.launch(Dispatchers.IO) {
            val files = try {
                app.solravan.android.files.OutgoingFiles.open(context, uris.map(android.net.Uri::parse))
            } catch (e: app.solravan.android.files.OutgoingFiles.TooManyFiles) {
                _messages.tryEmit(context.getString(R.string.transfer_too_many))
                return@launch
            } catch (e: Exception) {
                _messages.tryEmit(describe(e))
                return@launch
            }
            sendFiles(pcId, files, handoff)
        }
    }
    fun cancelQueueItem(id: String) { scope.launch { StopPcMirror(this@Core, id).cancelQueueItem() } }
    fun retryQueueItem(id: String) { scope.launch { StopPcMirror(this@Core, id).retryQueueItem() } }
    /** Hides the storage request card without answering the PC. */
    fun dismissStorageRequest() = _state.update { it.copy(storageRequestedFrom = null) }
    fun copyClipboardHistory(id: String) = command { copyClipboardHistory(id) }
    fun pinClipboardHistory(id: String, pinned: Boolean) { scope.launch { pinClipboardEntry(id, pinned) } }
    fun deleteClipboardHistory(id: String) {
        scope.launch {
            startJob?.join()
            runCatching { node?.deleteClipboardHistory(id) }
            refreshClipboardHistory()
        }
    }
    fun clearClipboardHistory() { scope.launch { CorePlatformTasks(this@Core).clearClipboardHistory() } }
    /** The image of clipboard entry [id] as a data: URL, or null. */
    suspend fun clipboardHistoryImage(id: String): String? {
        startJob?.join()
        val bytes = runCatching { node?.clipboardHistoryImage(id) }.getOrNull() ?: return null
        if (bytes.isEmpty()) return null
        return "data:image/png;base64," + android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP)
    }
    /** Ends "typing from PC" for [id] on this phone. */
    fun stopKeyboardFromPc(id: String) = _state.update { it.copy(keyboardFromPc = it.keyboardFromPc - id) }
    /** Answers no to PC [id]'s microphone request. */
    fun declineMicRequest(id: String) = clearMicRequest(id)
    /** Stops the microphone stream this phone sends to a PC. */
    fun stopMicStream() {
        app.solravan.android.mic.MicService.streaming.value?.let { micStop(it) }
        context.stopService(android.content.Intent(context, app.solravan.android.mic.MicService::class.java))
    }
    /** Asks the shell to open the features guide (read by the shell from [guideRequests]). */
    val guideRequests = MutableStateFlow(0)
    fun startGuide(context: Context) { guideRequests.update { it + 1 } }
    /** Sends a slide [action] ("next", "previous", "start", "stop", "black") to PC [pcId]; [function] gets the outcome. */
    fun remoteSlide(pcId: String, action: String, function: Function1<*, *>?) =
        enqueueRemoteOp { val n = this; remoteCall(function) { RemoteSlideCall(pcId, action).run(n) } }

    /** Sends one input [event] to the PC whose screen is mirrored here; failures are logged. */
    fun sendPcMirrorInput(pcId: String, event: app.solravan.core.MirrorInputEvent) = enqueueRemoteOp {
        val n = this
        try {
            n.sendPcMirrorInput(pcId, event)
        } catch (e: SolravanException) {
            Log.w("Solravan", "screen input not sent", e)
        }
    }

    /** Asks PC [pcId] to stream its screen (or the window [watch]) at most [maxSize] wide. */
    fun startPcMirror(pcId: String, maxSize: Number, bitrate: Int, watch: String?) =
        enqueueRemoteOp { runCatching { startPcMirrorBlock(pcId, maxSize.toShort(), bitrate, watch.orEmpty()) } }

    /** Ends PC [pcId]'s screen stream. */
    fun stopPcMirror(pcId: String) {
        if (_pcMirrorConfig.value?.pcId == pcId) _pcMirrorConfig.value = null
        scope.launch { StopPcMirror(this@Core, pcId).stopMirror() }
    }

    private val _pcMirrorConfig = MutableStateFlow<PcMirrorConfigState?>(null)
    /** The format of the PC screen stream last announced. */
    val pcMirrorConfig: StateFlow<PcMirrorConfigState?> = _pcMirrorConfig.asStateFlow()
    private val _pcMirrorPackets = MutableSharedFlow<PcMirrorPacket>(
        extraBufferCapacity = 120, onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST,
    )
    /** The encoded frames of the PC screen streams. */
    val pcMirrorPackets: SharedFlow<PcMirrorPacket> = _pcMirrorPackets.asSharedFlow()
    /** The last keyframe received, so a decoder started mid-stream can begin with it. */
    @Volatile var lastPcMirrorKeyframe: PcMirrorPacket? = null

    /** PC [pcId]'s frames for a decoder: the last keyframe first, then the live ones. */
    fun pcMirrorVideoFrames(pcId: String): kotlinx.coroutines.flow.Flow<PcMirrorPacket> =
        kotlinx.coroutines.flow.flow {
            var started = false
            val last = lastPcMirrorKeyframe?.takeIf { it.pcId == pcId }
            if (last != null) { emit(last); started = true }
            pcMirrorPackets.collect { p ->
                // A decoder can only begin at a keyframe.
                if (p.pcId == pcId && p !== last && (started || p.keyframe)) { started = true; emit(p) }
            }
        }

    /** Folds the PC screen-stream events in (applyEvent hands them over). */
    fun onPcMirrorEvent(event: Event) {
        when (event) {
            is Event.PcMirrorConfig ->
                _pcMirrorConfig.value = PcMirrorConfigState(event.id, event.codec, event.width.toInt(), event.height.toInt())
            is Event.PcMirrorFrame -> {
                val packet = PcMirrorPacket(event.id, event.keyframe, event.timeUs.toLong(), event.data)
                if (packet.keyframe) lastPcMirrorKeyframe = packet
                _pcMirrorPackets.tryEmit(packet)
            }
            is Event.PcMirrorEnded -> {
                if (_pcMirrorConfig.value?.pcId == event.id) _pcMirrorConfig.value = null
                if (lastPcMirrorKeyframe?.pcId == event.id) lastPcMirrorKeyframe = null
            }
            else -> Unit
        }
    }
    init { StoredData.cacheDir = context.cacheDir }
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
