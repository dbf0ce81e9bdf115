package app.solravan.android.core

import app.solravan.R
import app.solravan.android.files.OutgoingFiles
import app.solravan.core.FileToSend
import app.solravan.core.Link
import app.solravan.core.SolravanException
import app.solravan.core.isSafeHandoffDocument

/**
 * Sends [files] to the PC [pcId] once the node has started. With [handoff] set, a single
 * document that is safe to hand off goes through the handoff send; everything else is a plain
 * file send. If the PC isn't online, a queued notice is emitted; a send failure emits one
 * user-visible message instead.
 */
internal suspend fun Core.sendFiles(pcId: String, files: List<FileToSend>, handoff: Boolean) {
    // Only descriptors that never reach the node are closed here, so an early return can't leak them.
    var dispatched = false
    try {
        startJob?.join()
        // Returning here leaves dispatched false, so the finally block closes the descriptors.
        val node = node ?: return
        // Captured before sending, so the queued notice reflects the peer's state at send time.
        val online = _state.value.device(pcId)?.link is Link.Online
        val singleDoc = if (files.size == 1) {
            when (val f = files[0]) {
                is FileToSend.Path -> if (f.folder != null) null else f.name
                is FileToSend.Fd -> if (f.folder != null) null else f.name
            }
        } else null
        // Set before the send call: from here the files belong to the node, even if the send
        // throws.
        dispatched = true
        try {
            // Folders have no document name, so they always go as a plain send.
            val sent = if (handoff && singleDoc != null && isSafeHandoffDocument(singleDoc)) {
                node.sendHandoffFiles(pcId, files)
            } else {
                node.sendFiles(pcId, files)
            }
            refreshSendQueue()
            if (!online) {
                // Prefer the node's latest queued id for this peer, else the send's non-blank result.
                val peerName = _state.value.nameOf(pcId).orEmpty()
                // A failing lookup counts as no id and falls back to the send result.
                val queued = runCatching { node.latestQueuedIdForPeer(pcId) }.getOrNull()
                    ?: sent.takeIf { it.isNotBlank() }
                emitOfflineQueuedNotice(pcId, peerName, queued)
            }
        } catch (e: SolravanException) {
            val peerName = _state.value.nameOf(pcId).orEmpty()
            val message = if (e is SolravanException.Denied) {
                context.getString(R.string.transfer_off_for, peerName)
            } else {
                describe(e)
            }
            // tryEmit doesn't suspend, so the message is dropped if the flow can't take it
            // immediately.
            _messages.tryEmit(message)
        }
    } finally {
        if (!dispatched) OutgoingFiles.closeAll(files)
    }
}
