package app.solravan.android.contacts

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import app.solravan.core.Contact
import app.solravan.core.ContactNumber

/**
 * The phone's contacts for the PC: searched by [search], and while [start]ed every change of the
 * contacts provider calls [onChange] (Core tells the node `contactsChanged`) once the burst of
 * changes has settled. Core stops it by unregistering [observer] and cancelling a pending [notify].
 */
class PhoneContacts(context: Context, private val onChange: () -> Unit) {
    val resolver: ContentResolver = context.contentResolver
    val handler = Handler(Looper.getMainLooper())

    @Volatile
    var observer: ContentObserver? = null

    val notify = Runnable { onChange() }

    fun start() {
        synchronized(this) {
            if (observer == null) observer = register()
        }
    }

    private fun register(): ContentObserver? {
        val watcher = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                handler.removeCallbacks(notify)
                handler.postDelayed(notify, SETTLE_MS)
            }
        }
        return runCatching { resolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, watcher) }
            .map { watcher }.getOrNull()
    }

    companion object {
        const val SETTLE_MS = 1_000L

        val permissions: Array<String> = arrayOf(Manifest.permission.READ_CONTACTS)

        /** Contacts with a phone number whose name matches [q] (all of them for a blank [q]), by name. */
        fun search(context: Context, q: String?, offset: Int, limit: Int): List<Contact> {
            val resolver = context.contentResolver
            val uri = if (q.isNullOrBlank()) ContactsContract.Contacts.CONTENT_URI
            else Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(q))
            val found = ArrayList<Contact>()
            resolver.query(
                uri,
                arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME_PRIMARY, ContactsContract.Contacts.STARRED),
                "${ContactsContract.Contacts.HAS_PHONE_NUMBER} = 1",
                null,
                "${ContactsContract.Contacts.DISPLAY_NAME_PRIMARY} COLLATE NOCASE",
            )?.use { c ->
                if (limit > 0 && c.moveToPosition(offset)) {
                    do {
                        found += Contact(c.getLong(0).toString(), c.getString(1) ?: "", emptyList(), c.getInt(2) != 0, null)
                    } while (found.size < limit && c.moveToNext())
                }
            }
            if (found.isEmpty()) return found
            val numbers = HashMap<String, MutableList<ContactNumber>>()
            resolver.query(
                Phone.CONTENT_URI,
                arrayOf(Phone.CONTACT_ID, Phone.NUMBER, Phone.TYPE, Phone.LABEL),
                "${Phone.CONTACT_ID} IN (${found.joinToString(",") { "?" }})",
                found.map { it.id }.toTypedArray(),
                null,
            )?.use { c ->
                while (c.moveToNext()) {
                    val number = c.getString(1) ?: continue
                    val label = Phone.getTypeLabel(context.resources, c.getInt(2), c.getString(3)).toString()
                    numbers.getOrPut(c.getString(0)) { ArrayList() } += ContactNumber(number, label)
                }
            }
            found.forEach { it.numbers = numbers[it.id].orEmpty() }
            return found
        }

        /** The name of the contact with phone number [address], or null (also without access). */
        fun nameFor(context: Context, address: String): String? = runCatching {
            context.contentResolver.query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address)),
                arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME),
                null,
                null,
                null,
            )?.use { c -> if (c.moveToFirst()) c.getString(0) else null }
        }.getOrNull()
    }
}
