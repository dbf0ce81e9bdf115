package app.solravan.android.core

import app.solravan.core.FfiQueueStatus
import app.solravan.core.TransferDirection
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Cancels a pairing in progress on the node; failures are ignored. */
fun Core.resetPairing() {
    scope.launch(Dispatchers.IO) {
        runCatching { node?.pairingCancel() }
    }
}

// ── Outbound transfers (Send Nectar queue + progress) ───────────────────────

/**
 * Re-read the FFI send queue and live-patch the progress of file-backed items
 * that are sending from the in-memory transfer snapshot, taking the MAX of the
 * queue's byte count, the transfer's and the previously shown one.
 *
 * COALESCED: [refreshQueueRunning] lets only one fetch loop run at a time and
 * [refreshQueuePending] makes a running loop fetch once more, so a concurrent
 * caller piggybacks on the in-flight loop and no update is dropped. The
 * `finally` clears [refreshQueueRunning] and starts a new loop if a request is
 * still pending.
 */
fun Core.refreshSendQueue() {
    // Pending is set before the CAS so that a caller who loses the race still gets one more fetch.
    refreshQueuePending.set(true)
    if (!refreshQueueRunning.compareAndSet(false, true)) return
    scope.launch(refreshQueueDispatcher) {
        try {
            // Pending is cleared before each fetch, so a request made during a fetch causes
            // another pass.
            while (refreshQueuePending.compareAndSet(true, false)) {
                // With no node the loop ends; `finally` still clears `running`.
                val node = this@refreshSendQueue.node ?: break
                // A failed read is shown as an empty queue.
                val queue = runCatching { node.sendQueue(null).map { it.toUi() } }
                    .getOrDefault(emptyList())
                _state.update { s ->
                    s.copy(
                        sendQueue = queue.map { item ->
                            if (!item.kind.isFileBacked() ||
                                item.status !is FfiQueueStatus.Sending
                            ) {
                                return@map item
                            }
                            // The transfer is matched by `activeTransferId`, or by the item id
                            // when that is absent.
                            val transferId = item.activeTransferId ?: item.id
                            val xfer = s.transfers.firstOrNull {
                                it.id == transferId && it.direction == TransferDirection.OUTGOING
                            }
                            val matching = s.sendQueue.firstOrNull { it.id == item.id }
                            // The largest value wins, so progress never goes backwards. For
                            // example, queue 400, transfer 650 and shown 500 give 650.
                            val done = max(
                                item.bytesDone,
                                max(xfer?.done?.toLong() ?: 0L, matching?.bytesDone ?: 0L),
                            )
                            var total = item.totalBytes
                            // A missing total falls back to the transfer, then the shown item.
                            // With total 0, `done` is clamped to 0.
                            if (total <= 0L) total = xfer?.total?.toLong() ?: matching?.totalBytes ?: 0L
                            if (total < 0L) total = 0L
                            item.copy(
                                totalBytes = total,
                                bytesDone = done.coerceIn(0L, total),
                            )
                        },
                    )
                }
            }
        } finally {
            refreshQueueRunning.set(false)
            // This covers a request made after the loop exited but before `running` was cleared.
            if (refreshQueuePending.get()) refreshSendQueue()
        }
    }
}

/** The node's relay snapshot, or null when there is no node or the call fails. */
suspend fun Core.relaySnapshotOrNull(): Any? = withContext(Dispatchers.IO) {
    runCatching { node?.relaySnapshot() }.getOrNull()
}
