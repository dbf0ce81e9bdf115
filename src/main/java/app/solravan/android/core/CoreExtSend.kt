package app.solravan.android.core

import android.net.Uri
import app.solravan.R
import app.solravan.android.files.OutgoingFiles
import app.solravan.core.FileToSend
import app.solravan.core.Link
import app.solravan.core.SolravanException
import app.solravan.core.SolravanNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Largest clipboard image read from a content URI for sending (8 MiB). */
internal const val MAX_CLIPBOARD_IMAGE_BYTES = 8 * 1024 * 1024

/**
 * One clipboard payload sent to a PC: kind 0 sends [image] (mime type, bytes), kind 1 sends
 * [text] as a private clip, any other kind sends [text] as plain text.
 */
internal class SendClipboardImageCoroutine(
    private val text: String?,
    private val image: Pair<String, ByteArray>?,
    private val kind: Byte,
) : suspend (SolravanNode, String) -> Unit {
    override suspend fun invoke(node: SolravanNode, pcId: String) {
        when (kind.toInt()) {
            0 -> SendClipboardImage(image!!) {}.sendImage(node, pcId)
            1 -> node.sendClipboardPrivate(pcId, text!!)
            else -> SendClipboard(text!!, null).send(node, pcId)
        }
    }
}

/**
 * Sends one clipboard payload to [pcId] through [send] once the node has started, and returns
 * the text to show: "sent to" when the PC is online, the queued notice when it is offline (the
 * node queues the item), or the failure. With [queueWhenOffline] false nothing is sent to an
 * offline PC (used for sensitive clips, which must not wait in the queue).
 */
internal suspend fun Core.sendToPcs(
    queueWhenOffline: Boolean,
    pcId: String,
    send: suspend (SolravanNode, String) -> Unit,
): String? = sendAndDescribe(queueWhenOffline, pcId, R.string.clip_sent_to, send)

private suspend fun Core.sendAndDescribe(
    queueWhenOffline: Boolean,
    pcId: String,
    sentText: Int,
    send: suspend (SolravanNode, String) -> Unit,
): String {
    startJob?.join()
    val node = node ?: return context.getString(R.string.pc_files_offline)
    val name = (_state.value.nameOf(pcId) ?: "").ifEmpty { context.getString(R.string.your_pc) }
    val online = _state.value.device(pcId)?.link is Link.Online
    if (!online && !queueWhenOffline) return context.getString(R.string.pc_files_offline)
    return try {
        send(node, pcId)
        if (online) {
            context.getString(sentText, name)
        } else {
            refreshSendQueue()
            val queued = runCatching { node.latestQueuedIdForPeer(pcId) }.getOrNull()
            emitOfflineQueuedNotice(pcId, name, queued)
            context.getString(R.string.send_queue_queued, name)
        }
    } catch (e: SolravanException) {
        describe(e)
    }
}

/**
 * Reads the image at [uri] (at most [MAX_CLIPBOARD_IMAGE_BYTES]) and sends it to [pcId] as a
 * clipboard image. Returns the text to show, as [sendToPcs] does.
 */
internal suspend fun Core.sendClipboardImage(uri: Uri, pcId: String): String? {
    val image = withContext(Dispatchers.IO) { readClipboardImage(uri) }
    return when (image) {
        null -> context.getString(R.string.clip_image_unreadable)
        TOO_LARGE -> context.getString(R.string.clip_image_too_large)
        else -> sendToPcs(true, pcId, SendClipboardImageCoroutine(null, image, 0.toByte()))
    }
}

private val TOO_LARGE = "" to ByteArray(0)

/** (mime, bytes) of the image at [uri]; [TOO_LARGE] past the limit, null when unreadable. */
private fun Core.readClipboardImage(uri: Uri): Pair<String, ByteArray>? = try {
    val resolver = context.contentResolver
    val mime = resolver.getType(uri)?.takeIf { it.startsWith("image/") } ?: "image/png"
    resolver.openInputStream(uri)?.use { input ->
        val out = java.io.ByteArrayOutputStream()
        val buf = ByteArray(64 * 1024)
        var tooLarge = false
        while (true) {
            val n = input.read(buf)
            if (n < 0) break
            if (out.size() + n > MAX_CLIPBOARD_IMAGE_BYTES) {
                tooLarge = true
                break
            }
            out.write(buf, 0, n)
        }
        when {
            tooLarge -> TOO_LARGE
            out.size() == 0 -> null
            else -> mime to out.toByteArray()
        }
    }
} catch (e: Exception) {
    null
}

/**
 * Asks the PC [pcId] to open [url] in its browser. Returns the text to show: "sent to" when
 * the PC is online; when it is offline the node queues the link and the queued notice is
 * emitted (and returned); a failure returns its description.
 */
internal suspend fun Core.openLinkOnPc(pcId: String, url: String): String =
    sendAndDescribe(true, pcId, R.string.link_sent_to) { node, id -> node.openLink(id, url) }

/** Sends [files] to [pcId] as a plain (or, with [handoff], a handoff) send; see [sendFiles]. */
internal suspend fun Core.send(pcId: String, files: List<FileToSend>, handoff: Boolean) =
    sendFiles(pcId, files, handoff)

/**
 * Opens the shared content [uris] (while the caller still holds their read grants) and sends
 * them to [pcId]. Too many files sends nothing and says so.
 */
internal suspend fun Core.sendContentUris(pcId: String, uris: List<Uri>, handoff: Boolean) {
    val files = try {
        withContext(Dispatchers.IO) { OutgoingFiles.open(context, uris) }
    } catch (e: OutgoingFiles.TooManyFiles) {
        _messages.tryEmit(context.getString(R.string.transfer_too_many))
        return
    }
    if (files.isEmpty()) return
    send(pcId, files, handoff)
}
