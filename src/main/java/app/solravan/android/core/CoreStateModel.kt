package app.solravan.android.core

import app.solravan.android.webcam.WebcamRequest
import app.solravan.core.ClipboardHistoryEntry
import app.solravan.core.Link
import app.solravan.core.LocalSendPeer
import app.solravan.core.PairingFailure
import app.solravan.core.TimelineEntry
import app.solravan.core.Transfer

/**
 * Everything the screens show about the core, published by [Core.state]. Fields are plain JVM
 * fields as well, because the Java guide code reads them directly.
 */
data class CoreState(
    @JvmField val status: CoreStatus = CoreStatus.Starting,
    @JvmField val devices: List<Device> = emptyList(),
    @JvmField val pairing: PairingState = PairingState.Idle,
    @JvmField val transfers: List<Transfer> = emptyList(),
    @JvmField val sendQueue: List<QueueItemUi> = emptyList(),
    @JvmField val clipboardHistory: List<ClipboardHistoryEntry> = emptyList(),
    @JvmField val clipboardHistoryEnabled: Boolean = true,
    @JvmField val timeline: List<TimelineEntry> = emptyList(),
    val timelineTotal: UInt = 0u,
    @JvmField val timelineHasMore: Boolean = false,
    val timelineMaxDays: UInt = 90u,
    @JvmField val localsendEnabled: Boolean = false,
    @JvmField val localsendPeers: List<LocalSendPeer> = emptyList(),
    @JvmField val awayMode: Boolean = false,
    @JvmField val elevated: Boolean = false,
    @JvmField val inputAccess: Boolean = false,
    @JvmField val notificationAccess: Boolean = false,
    @JvmField val smsAccess: Boolean = false,
    @JvmField val callAccess: Boolean = false,
    @JvmField val contactsAccess: Boolean = false,
    @JvmField val photoAccess: Boolean = false,
    @JvmField val photoPartialAccess: Boolean = false,
    @JvmField val dndAccess: Boolean = false,
    @JvmField val writeSettingsAccess: Boolean = false,
    @JvmField val storageAllFilesAccess: Boolean = false,
    @JvmField val storageSafFolders: List<String> = emptyList(),
    @JvmField val backgroundUnrestricted: Boolean = false,
    @JvmField val localNetwork: Boolean = true,
    @JvmField val companionAssociated: Boolean = false,
    @JvmField val remoteInputRequested: Boolean = false,
    @JvmField val keyboardFromPc: Set<String> = emptySet(),
    @JvmField val ringingPeer: String? = null,
    @JvmField val ringingDevices: Set<String> = emptySet(),
    @JvmField val webcamRequest: WebcamRequest? = null,
    @JvmField val micRequestFrom: String? = null,
    @JvmField val storageRequestedFrom: String? = null,
    val activeMediaColor: UInt? = null,
) {
    /** The paired device with [id], if any. */
    fun device(id: String): Device? = devices.firstOrNull { it.id == id }

    /** The name of the paired device with [id], or null when it is not paired. */
    fun nameOf(id: String): String? = device(id)?.name

    /** This state with the device [id] replaced by [change] of it; unknown ids change nothing. */
    fun update(id: String, change: (Device) -> Device): CoreState =
        copy(devices = devices.map { if (it.id == id) change(it) else it })

    /** This state with every device offline, as after the node stopped; the last sighting is now. */
    fun withDevicesOffline(): CoreState {
        val now = System.currentTimeMillis()
        return copy(devices = devices.map { if (it.link is Link.Offline) it else it.copy(link = Link.Offline(now)) })
    }
}

/** Where pairing with a PC stands. */
sealed interface PairingState {
    data object Idle : PairingState
    /** Looking for PCs nearby ([Core.pairingStartNearby]). */
    data object Searching : PairingState
    /** Joining through a pairing link or QR code. */
    data object Joining : PairingState
    /** A PC offered [code] to compare before accepting. */
    data class Code(val peer: String, val code: String) : PairingState
    /** The code was accepted; waiting for the PC to finish. */
    data object Confirmed : PairingState
    data object Paired : PairingState
    data class Failed(val failure: PairingFailure) : PairingState
}

/** Progress of waking a PC. */
sealed interface WakeState {
    data object Idle : WakeState
    data object Waking : WakeState
    data object TimedOut : WakeState
}
