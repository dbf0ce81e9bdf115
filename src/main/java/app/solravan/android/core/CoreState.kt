package app.solravan.android.core

import app.solravan.core.FfiQueueItem
import app.solravan.core.FfiQueueKind
import app.solravan.core.FfiQueueStatus
import app.solravan.core.PairedDevice
import app.solravan.core.PowerLevel
import app.solravan.core.Transfer
import app.solravan.core.TransferStatus

/**
 * Queue kinds whose items carry files. Link, clipboard, task and camera jobs do not, so their
 * items get no cancel id.
 */
fun FfiQueueKind.isFileBacked(): Boolean = when (this) {
    // No else branch, so every new queue kind must be placed in one of the two groups before this
    // compiles. These kinds make toUi copy the item id into activeTransferId, so a FILES item with id "q1"
    // gets activeTransferId "q1".
    FfiQueueKind.FILES,
    FfiQueueKind.FOLDER,
    FfiQueueKind.HANDOFF_DOCUMENT,
    FfiQueueKind.RECORDING -> true

    // Items of these kinds get a null activeTransferId from toUi.
    FfiQueueKind.CLIPBOARD,
    FfiQueueKind.CLIPBOARD_IMAGE,
    FfiQueueKind.LINK,
    FfiQueueKind.TASK_NOTIFY,
    FfiQueueKind.CAMERA_REQUEST -> false
}

/** A transfer is finished once it is no longer requested, running, waiting or paused. */
internal fun Transfer.isFinished(): Boolean = when (status) {
    is TransferStatus.Requested,
    is TransferStatus.Running,
    is TransferStatus.Waiting,
    is TransferStatus.Paused -> false

    else -> true
}

/** Builds the UI device from a paired device; live state starts out idle and empty. */
fun PairedDevice.toDevice(): Device = Device(
    id = id,
    name = info.name,
    kind = info.kind,
    model = info.model,
    accent = info.accent,
    pairedAt = pairedAt,
    link = link,
    canWake = canWake,
    wakeState = WakeState.Idle,
    reconnect = reconnect,
    battery = null,
    power = PowerLevel.NOT_APPLICABLE,
    features = emptyList(),
    deckLayout = null,
    deckState = null,
    storageEnabled = false,
    micEnabled = true,
)

/** Maps a core queue item to its UI form: negative counts clamp to zero, timestamps turn into milliseconds. */
fun FfiQueueItem.toUi(): QueueItemUi = QueueItemUi(
    id = id,
    peerId = deviceId,
    peerName = deviceName,
    kind = kind,
    title = title,
    detail = detail,
    totalBytes = bytesTotal.toLong().coerceAtLeast(0L),
    bytesDone = bytesDone.toLong().coerceAtLeast(0L),
    filesTotal = filesTotal.toInt().coerceAtLeast(0),
    filesDone = filesDone.toInt().coerceAtLeast(0),
    createdAtMs = createdAt * 1000L,
    expiresAtMs = expiresAt * 1000L,
    attempts = attempts.toInt(),
    status = status,
    error = when (val state = status) {
        is FfiQueueStatus.Failed -> state.error
        is FfiQueueStatus.Expired -> state.error
        else -> null
    },
    activeTransferId = id.takeIf { kind.isFileBacked() },
)

/** Online ahead of not-online, then earliest-paired first as tie-breaker. */
val deviceOrder = compareByDescending<Device> { it.online }.thenBy { it.pairedAt }
