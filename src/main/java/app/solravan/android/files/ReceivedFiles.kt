package app.solravan.android.files

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import java.io.File

/** Publishes files fetched from a PC where the user finds them: the Downloads collection. */
object ReceivedFiles {
    /** The MIME type of [name] from its extension; application/octet-stream when unknown. */
    fun mimeOf(name: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.', "").lowercase())
            ?: "application/octet-stream"

    /** Copies [file] into MediaStore Downloads (in [subfolder] of it, when given) as [name]. */
    @RequiresApi(29)
    fun toMediaStore(context: Context, file: File, name: String, mime: String, subfolder: String?): Uri {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
            put(MediaStore.MediaColumns.RELATIVE_PATH, listOfNotNull(Environment.DIRECTORY_DOWNLOADS, subfolder).joinToString("/"))
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: error("MediaStore refused $name")
        try {
            resolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
            resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            throw e
        }
        return uri
    }

    /** Before Android 10: copies [file] into the app's own Downloads folder; the Uri is shareable. */
    fun toAppDownloads(context: Context, file: File, name: String, subfolder: String?): Uri {
        val root = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(context.filesDir, "downloads")
        val dir = (if (subfolder != null) File(root, subfolder) else root).apply { mkdirs() }
        val base = name.substringBeforeLast('.')
        val ext = name.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }
        // An existing file of that name is kept; the copy gets " (1)", " (2)", ...
        val dest = generateSequence(0) { it + 1 }.map { File(dir, if (it == 0) name else "$base ($it)$ext") }.first { !it.exists() }
        file.copyTo(dest)
        return FileProvider.getUriForFile(context, "${context.packageName}.files", dest)
    }
}
