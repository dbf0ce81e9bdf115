package app.solravan.android.core

import app.solravan.core.FfiQueueKind
import app.solravan.core.FfiQueueStatus

/** One queue row for the UIs, resolved to a peer name. */
data class QueueItemUi(
    val id: String,
    val peerId: String,
    val peerName: String,
    val kind: FfiQueueKind,
    val title: String,
    val detail: String,
    val totalBytes: Long,
    val bytesDone: Long,
    val filesTotal: Int,
    val filesDone: Int,
    // Entry timestamps + retry count
    val createdAtMs: Long,
    val expiresAtMs: Long,
    val attempts: Int,
    val status: FfiQueueStatus,
    val error: String?,
    val activeTransferId: String?,
)
