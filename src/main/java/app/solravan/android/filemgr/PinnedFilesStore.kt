package app.solravan.android.filemgr

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Files pinned in Settings for quick sending: each kept as "mime|uri" with a lasting read grant. */
object PinnedFilesStore {
    private const val PREFS = "pinned_files"

    fun add(context: Context, uri: Uri, mime: String) {
        runCatching { context.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION) }
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val items = prefs.getStringSet("items", emptySet()) ?: emptySet()
        prefs.edit().putStringSet("items", items.filterNot { it.substringAfter('|') == uri.toString() }.toSet() + "$mime|$uri").apply()
    }

}
