/*
 * Re-sends a timeline entry's payload to that entry's device on Core's scope. It first waits for
 * startJob, if one is set, and then reads node. The entry kind picks the route: clips go through
 * the node's clipboard history, links through openLinkOnPc, files and photos through content-URI
 * or path sends, and recordings through the node. Status text and node errors go to the message
 * flow, and sessions do nothing.
 */
package app.solravan.android.core

import android.net.Uri
import app.solravan.R
import app.solravan.core.FileToSend
import app.solravan.core.Link
import app.solravan.core.SolravanException
import app.solravan.core.TimelineEntry
import app.solravan.core.TimelineKind
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** "Send it again" from a [TimelineEntry]: re-sends its payload to the entry's
 * device. Failures from the node are reported as a message. */
fun Core.resendTimelineEntry(entry: TimelineEntry) {
    scope.launch {
        startJob?.join()
        // With no node, the resend is dropped without a message.
        val node = this@resendTimelineEntry.node ?: return@launch
        val name = (_state.value.nameOf(entry.deviceId) ?: "")
            .ifEmpty { context.getString(R.string.your_pc) }
        // Only Link.Online counts as reachable, which decides between a sent message and a queued
        // notice.
        val online = _state.value.device(entry.deviceId)?.link is Link.Online
        when (entry.kind) {
            TimelineKind.CLIP -> {
                val hid = entry.refId ?: return@launch
                try {
                    node.resendClipboardHistory(hid, entry.deviceId)
                    if (online) _messages
                        .tryEmit(context.getString(R.string.clip_sent_to, name))
                    else {
                        refreshSendQueue()
                        emitOfflineQueuedNotice(entry.deviceId, name, null)
                    }
                } catch (e: SolravanException) {
                    _messages.tryEmit(describe(e))
                }
            }
            TimelineKind.LINK -> {
                // An empty target falls back to the title as the link text.
                val text = entry.target.ifEmpty { entry.title }
                val msg = openLinkOnPc(entry.deviceId, text)
                // When offline, openLinkOnPc's text is not shown.
                if (online) _messages.tryEmit(msg)
            }
            TimelineKind.FILE, TimelineKind.PHOTO -> {
                val t = entry.target
                // Content URIs are sent in a separate IO coroutine, so this one does not wait for
                // them.
                if (t.startsWith("content://")) {
                    val uri = Uri.parse(t)
                    scope.launch(Dispatchers.IO) {
                        sendContentUris(entry.deviceId, listOf(uri), false)
                    }
                } else if (t.isNotEmpty() && File(t).exists()) {
                    val f = File(t)
                    send(entry.deviceId, listOf(FileToSend.Path(f.name, f.absolutePath, null)), false)
                }
            }
            TimelineKind.RECORDING -> {
                val t = entry.target
                // A missing or empty path sends nothing and shows no message.
                if (t.isNotEmpty() && File(t).exists()) {
                    val f = File(t)
                    try {
                        node.sendRecording(
                            entry.deviceId,
                            FileToSend.Path(f.name, f.absolutePath, null),
                            emptyList(),
                        )
                    } catch (e: SolravanException) {
                        _messages.tryEmit(describe(e))
                    }
                }
            }
            TimelineKind.SESSION -> Unit
        }
    }
}
