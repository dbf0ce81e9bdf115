package app.solravan.android.filemgr

import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Files pinned in Settings for quick sending: each kept as "mime|uri" with a lasting read grant. */
object PinnedFilesStore {
    private const val PREFS = "pinned_files"
    private val pinned = MutableStateFlow<Set<String>?>(null)

    fun add(context: Context, uri: Uri, mime: String) {
        runCatching { context.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION) }
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val items = prefs.getStringSet("items", emptySet()) ?: emptySet()
        val now = items.filterNot { it.substringAfter('|') == uri.toString() }.toSet() + "$mime|$uri"
        prefs.edit().putStringSet("items", now).apply()
        pinned.value = now
    }

    /** The pinned files ("mime|uri"), as Settings lists them; each [add] shows at once. */
    fun items(context: Context): StateFlow<Set<String>?> {
        if (pinned.value == null) {
            pinned.compareAndSet(null, context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet("items", emptySet()).orEmpty())
        }
        return pinned
    }
}
