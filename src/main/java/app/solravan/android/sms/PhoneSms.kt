package app.solravan.android.sms

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Telephony
import android.telephony.SmsManager
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.solravan.android.contacts.PhoneContacts
import app.solravan.core.SmsAttachment
import app.solravan.core.SmsMessage
import app.solravan.core.SmsPart
import app.solravan.core.SmsPartData
import app.solravan.core.SmsThread
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The phone's SMS and MMS for the PC: threads, messages and MMS parts read from the Telephony
 * provider, SMS sent through [SmsManager] and MMS as a PDU file in the `mms` cache folder. While
 * [start]ed, each change of the provider calls [onChange] with the id of the changed (or newest)
 * message once a burst of changes has settled (Core tells the node `smsChanged`). Ids of MMS
 * messages start with [MMS]; SMS ids are the provider's own.
 */
class PhoneSms(private val context: Context, private val onChange: (id: String) -> Unit) {
    val resolver: ContentResolver = context.contentResolver
    val handler = Handler(Looper.getMainLooper())

    @Volatile
    var observer: ContentObserver? = null

    /** The message the last change named, if it named one. */
    @Volatile
    private var changedId: String? = null

    val notify = Runnable {
        val id = changedId
        changedId = null
        onChange(id ?: newestId(context) ?: "")
    }

    fun start() {
        synchronized(this) {
            if (observer != null) return
            val watcher = PhoneSmsObserver(this)
            // Both tables, since their own change URIs name the changed message.
            runCatching {
                resolver.registerContentObserver(Telephony.Sms.CONTENT_URI, true, watcher)
                resolver.registerContentObserver(Telephony.Mms.CONTENT_URI, true, watcher)
            }.onSuccess { observer = watcher }
        }
    }

    /** Called by [PhoneSmsObserver] on the main thread for each change of the provider. */
    fun changed(uri: Uri?) {
        val row = uri?.lastPathSegment?.takeIf { s -> s.isNotEmpty() && s.all { it.isDigit() } }
        if (row != null) changedId = if (uri?.authority == "mms") MMS + row else row
        handler.removeCallbacks(notify)
        handler.postDelayed(notify, SETTLE_MS)
    }

    companion object {
        const val SETTLE_MS = 1_000L
        const val MMS = "mms:"

        val permissions: Array<String> = arrayOf(
            Manifest.permission.READ_SMS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.RECEIVE_MMS,
        )

        fun canRead(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED

        /** Whether an SMS with body [text] (spaces trimmed) was sent or received within two minutes of [time]. */
        fun isRecentSmsInProvider(context: Context, text: String, time: Long): Boolean = runCatching {
            val from = (time - 120_000L).toString()
            val to = (time + 120_000L).toString()
            context.contentResolver.query(
                Telephony.Sms.CONTENT_URI,
                arrayOf(Telephony.Sms.BODY),
                "(${Telephony.Sms.DATE} BETWEEN ? AND ?) OR (${Telephony.Sms.DATE_SENT} BETWEEN ? AND ?)",
                arrayOf(from, to, from, to),
                null,
            )?.use { c ->
                var found = false
                while (!found && c.moveToNext()) found = c.getString(0)?.trim() == text.trim()
                found
            } ?: false
        }.getOrDefault(false)

        /** Id of the newest SMS, or null. */
        private fun newestId(context: Context): String? = runCatching {
            context.contentResolver.query(
                Telephony.Sms.CONTENT_URI, arrayOf(Telephony.Sms._ID), null, null, "${Telephony.Sms.DATE} DESC",
            )?.use { c -> if (c.moveToFirst()) c.getLong(0).toString() else null }
        }.getOrNull()

        /** One row of either table, newest first, for folding into threads. */
        private class Row(val thread: String, val date: Long, val read: Boolean, val address: String?, val body: String?, val mmsId: Long?, val outgoing: Boolean)

        /** The [limit] newest conversations, SMS and MMS together. */
        fun threads(context: Context, limit: Int): List<SmsThread> {
            val resolver = context.contentResolver
            val rows = ArrayList<Row>()
            resolver.query(
                Telephony.Sms.CONTENT_URI,
                arrayOf(Telephony.Sms.THREAD_ID, Telephony.Sms.ADDRESS, Telephony.Sms.BODY, Telephony.Sms.DATE, Telephony.Sms.READ),
                null,
                null,
                "${Telephony.Sms.DATE} DESC",
            )?.use { c ->
                while (c.moveToNext()) {
                    val id = c.getString(0) ?: continue
                    rows += Row(id, c.getLong(3), c.getInt(4) != 0, c.getString(1), c.getString(2), null, false)
                }
            }
            runCatching {
                resolver.query(
                    Telephony.Mms.CONTENT_URI,
                    arrayOf(Telephony.Mms._ID, Telephony.Mms.THREAD_ID, Telephony.Mms.DATE, Telephony.Mms.READ, Telephony.Mms.MESSAGE_BOX),
                    null,
                    null,
                    "${Telephony.Mms.DATE} DESC",
                )?.use { c ->
                    while (c.moveToNext()) {
                        val id = c.getString(1) ?: continue
                        rows += Row(id, c.getLong(2) * 1000, c.getInt(3) != 0, null, null, c.getLong(0), c.getInt(4) != Telephony.Mms.MESSAGE_BOX_INBOX)
                    }
                }
            }
            rows.sortByDescending { it.date }
            val threads = LinkedHashMap<String, SmsThread>()
            for (row in rows) {
                val thread = threads[row.thread]
                    ?: if (threads.size < limit) {
                        val snippet = row.body ?: row.mmsId?.let { mmsText(context, it) } ?: ""
                        SmsThread(row.thread, emptyList(), emptyList(), snippet, row.date, 0u, null).also { threads[row.thread] = it }
                    } else continue
                val addresses = if (row.mmsId == null) listOfNotNull(row.address)
                // One MMS tells the members of a thread that has no address yet (group or MMS-only threads).
                else if (thread.addresses.isEmpty()) mmsAddresses(context, row.mmsId, row.outgoing) else emptyList()
                for (address in addresses) {
                    if (address.isNotEmpty() && address !in thread.addresses) thread.addresses += address
                }
                if (!row.read) thread.unread++
            }
            threads.values.forEach { t -> t.names = t.addresses.map { PhoneContacts.nameFor(context, it) ?: it } }
            return threads.values.toList()
        }

        /** The [limit] newest messages of [conversationId] older than [beforeMs], SMS and MMS together. */
        fun messages(context: Context, conversationId: String, beforeMs: Long?, limit: Int): List<SmsMessage> {
            val out = ArrayList<SmsMessage>()
            context.contentResolver.query(
                Telephony.Sms.CONTENT_URI,
                arrayOf(Telephony.Sms._ID, Telephony.Sms.ADDRESS, Telephony.Sms.BODY, Telephony.Sms.DATE, Telephony.Sms.TYPE),
                "${Telephony.Sms.THREAD_ID} = ?" + if (beforeMs != null) " AND ${Telephony.Sms.DATE} < ?" else "",
                listOfNotNull(conversationId, beforeMs?.toString()).toTypedArray(),
                "${Telephony.Sms.DATE} DESC",
            )?.use { c ->
                while (out.size < limit && c.moveToNext()) {
                    val type = c.getInt(4)
                    val status = when (type) {
                        Telephony.Sms.MESSAGE_TYPE_SENT -> "sent"
                        Telephony.Sms.MESSAGE_TYPE_OUTBOX, Telephony.Sms.MESSAGE_TYPE_QUEUED -> "sending"
                        Telephony.Sms.MESSAGE_TYPE_FAILED -> "failed"
                        else -> null
                    }
                    out += SmsMessage(
                        c.getLong(0).toString(), conversationId, c.getString(1) ?: "", c.getString(2) ?: "",
                        c.getLong(3), type != Telephony.Sms.MESSAGE_TYPE_INBOX, status, emptyList(),
                    )
                }
            }
            val mms = ArrayList<SmsMessage>()
            runCatching {
                context.contentResolver.query(
                    Telephony.Mms.CONTENT_URI,
                    arrayOf(Telephony.Mms._ID, Telephony.Mms.DATE, Telephony.Mms.MESSAGE_BOX),
                    "${Telephony.Mms.THREAD_ID} = ?" + if (beforeMs != null) " AND ${Telephony.Mms.DATE} < ?" else "",
                    listOfNotNull(conversationId, beforeMs?.let { ((it + 999) / 1000).toString() }).toTypedArray(),
                    "${Telephony.Mms.DATE} DESC",
                )?.use { c ->
                    while (mms.size < limit && c.moveToNext()) {
                        val id = c.getLong(0)
                        val date = c.getLong(1) * 1000
                        if (beforeMs != null && date >= beforeMs) continue
                        val box = c.getInt(2)
                        val status = when (box) {
                            Telephony.Mms.MESSAGE_BOX_SENT -> "sent"
                            Telephony.Mms.MESSAGE_BOX_OUTBOX -> "sending"
                            Telephony.Mms.MESSAGE_BOX_FAILED -> "failed"
                            else -> null
                        }
                        val outgoing = box != Telephony.Mms.MESSAGE_BOX_INBOX
                        val address = mmsAddresses(context, id, outgoing).firstOrNull() ?: ""
                        mms += SmsMessage(MMS + id, conversationId, address, mmsText(context, id) ?: "", date, outgoing, status, mmsParts(context, id))
                    }
                }
            }
            if (mms.isEmpty()) return out
            return (out + mms).sortedByDescending { it.date }.take(limit)
        }

        /** Joined text parts of MMS [id], or null without text. */
        private fun mmsText(context: Context, id: Long): String? = runCatching {
            context.contentResolver.query(
                Uri.parse("content://mms/part"),
                arrayOf(Telephony.Mms.Part.TEXT),
                "${Telephony.Mms.Part.MSG_ID} = ? AND ${Telephony.Mms.Part.CONTENT_TYPE} = ?",
                arrayOf(id.toString(), "text/plain"),
                null,
            )?.use { c ->
                buildList { while (c.moveToNext()) c.getString(0)?.let { add(it) } }.joinToString("\n").ifEmpty { null }
            }
        }.getOrNull()

        /** The non-text parts of MMS [id] (pictures, audio, ...), without the SMIL layout. */
        private fun mmsParts(context: Context, id: Long): List<SmsPart> {
            val resolver = context.contentResolver
            val parts = ArrayList<SmsPart>()
            resolver.query(
                Uri.parse("content://mms/part"),
                arrayOf(Telephony.Mms.Part._ID, Telephony.Mms.Part.CONTENT_TYPE),
                "${Telephony.Mms.Part.MSG_ID} = ?",
                arrayOf(id.toString()),
                null,
            )?.use { c ->
                while (c.moveToNext()) {
                    val mime = c.getString(1) ?: continue
                    if (mime == "text/plain" || mime == "application/smil") continue
                    val partId = c.getLong(0).toString()
                    val size = runCatching {
                        resolver.openAssetFileDescriptor(Uri.parse("content://mms/part/$partId"), "r")?.use { it.length }
                    }.getOrNull()?.takeIf { it >= 0 } ?: 0L
                    parts += SmsPart(partId, mime, size.toULong())
                }
            }
            return parts
        }

        /** The other party of MMS [id]: its sender, or for an [outgoing] one its recipients. */
        private fun mmsAddresses(context: Context, id: Long, outgoing: Boolean): List<String> = runCatching {
            context.contentResolver.query(
                Uri.parse("content://mms/$id/addr"),
                arrayOf(Telephony.Mms.Addr.ADDRESS, Telephony.Mms.Addr.TYPE),
                null,
                null,
                null,
            )?.use { c ->
                buildList {
                    while (c.moveToNext()) {
                        val address = c.getString(0) ?: continue
                        if (address == "insert-address-token") continue
                        val from = c.getInt(1) == PDU_FROM
                        if (outgoing != from) add(address)
                    }
                }
            }.orEmpty()
        }.getOrDefault(emptyList())

        /** The bytes of MMS part [partId], or null when there is no such part. */
        fun part(context: Context, partId: String): SmsPartData? {
            val uri = Uri.parse("content://mms/part/${partId.toLongOrNull() ?: return null}")
            val mime = context.contentResolver.query(uri, arrayOf(Telephony.Mms.Part.CONTENT_TYPE), null, null, null)
                ?.use { c -> if (c.moveToFirst()) c.getString(0) else null } ?: return null
            val data = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return null
            return SmsPartData(mime, data)
        }

        private fun smsManager(context: Context): SmsManager =
            @Suppress("DEPRECATION")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) context.getSystemService(SmsManager::class.java)!!.let { sms ->
                // The default SMS SIM, when one is set (the default manager asks the SMS service for it).
                val sub = android.telephony.SubscriptionManager.getDefaultSmsSubscriptionId()
                if (sub != android.telephony.SubscriptionManager.INVALID_SUBSCRIPTION_ID) sms.createForSubscriptionId(sub) else sms
            } else SmsManager.getDefault()

        fun send(context: Context, recipients: List<String>, body: String): Boolean = try {
            val sms = smsManager(context)
            val parts = sms.divideMessage(body)
            recipients.forEach { sms.sendMultipartTextMessage(it, null, parts, null, null) }
            recipients.isNotEmpty()
        } catch (_: SecurityException) {
            false
        }

        /** Sends [body] as SMS, or with [attachments] as one MMS to every recipient in [to]. */
        fun sendWithAttachments(context: Context, to: List<String>, body: String, attachments: List<SmsAttachment>): Boolean {
            if (attachments.isEmpty()) return send(context, to, body)
            if (to.isEmpty()) return false
            return try {
                val dir = File(context.cacheDir, "mms").apply { mkdirs() }
                val file = File(dir, "send-${System.currentTimeMillis()}.mms")
                file.writeBytes(sendRequestPdu(to, body, attachments))
                val uri = FileProvider.getUriForFile(context, "app.solravan.files", file)
                for (pkg in listOf("com.android.phone", "com.android.mms.service")) {
                    runCatching { context.grantUriPermission(pkg, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION) }
                }
                smsManager(context).sendMultimediaMessage(context, uri, null, null, null)
                true
            } catch (_: SecurityException) {
                false
            }
        }

        private const val PDU_FROM = 0x89

        /** An M-Send.req PDU (WAP-209 / OMA MMS encapsulation 1.2) holding [body] and [attachments]. */
        fun sendRequestPdu(to: List<String>, body: String, attachments: List<SmsAttachment>): ByteArray {
            val out = ByteArrayOutputStream()
            fun text(s: String) { out.write(s.toByteArray()); out.write(0) }
            out.write(0x8C); out.write(0x80) // X-Mms-Message-Type: m-send-req
            out.write(0x98); text("T" + System.currentTimeMillis().toString(16)) // X-Mms-Transaction-ID
            out.write(0x8D); out.write(0x92) // X-Mms-MMS-Version: 1.2
            out.write(PDU_FROM); out.write(1); out.write(0x81) // From: insert-address-token
            for (number in to) { out.write(0x97); text("$number/TYPE=PLMN") } // To
            out.write(0x84); out.write(0xA3) // Content-Type: application/vnd.wap.multipart.mixed
            val parts = buildList {
                if (body.isNotEmpty()) add(Triple("text/plain", "text.txt", body.toByteArray()))
                attachments.forEachIndexed { i, a -> add(Triple(a.mime, "part$i." + a.mime.substringAfter('/').substringBefore(';'), a.data)) }
            }
            uintvar(out, parts.size)
            for ((mime, location, data) in parts) {
                val headers = ByteArrayOutputStream()
                if (mime == "text/plain") {
                    // Content-general-form: length, media type, charset utf-8.
                    val media = "text/plain".toByteArray()
                    headers.write(media.size + 3); headers.write(media); headers.write(0); headers.write(0x81); headers.write(0xEA)
                } else {
                    headers.write(mime.toByteArray()); headers.write(0)
                }
                headers.write(0x8E); headers.write(location.toByteArray()); headers.write(0) // Content-Location
                uintvar(out, headers.size())
                uintvar(out, data.size)
                headers.writeTo(out)
                out.write(data)
            }
            return out.toByteArray()
        }

        private fun uintvar(out: ByteArrayOutputStream, value: Int) {
            var shift = 28
            while (shift > 0 && (value ushr shift) == 0) shift -= 7
            while (shift > 0) {
                out.write(((value ushr shift) and 0x7F) or 0x80)
                shift -= 7
            }
            out.write(value and 0x7F)
        }
    }
}
