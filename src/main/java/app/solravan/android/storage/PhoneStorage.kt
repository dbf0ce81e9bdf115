package app.solravan.android.storage

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileObserver
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.provider.Settings
import android.webkit.MimeTypeMap
import app.solravan.core.FileToSend
import app.solravan.core.SolravanNode
import app.solravan.core.StorageEntry
import app.solravan.core.StorageFailure
import app.solravan.core.StorageReadFile
import app.solravan.core.StorageWriteDone
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

/**
 * The phone's storage as the PCs browse it. Paths are '/'-separated and start at a root that is
 * the shared storage itself under all-files access; without it, the root holds one folder per SAF
 * folder the user picked (prefs `solravan_storage_saf`, entries "label|tree uri"), named by its
 * label. Failures are [StorageFailure]s; other I/O errors pass on as [IOException].
 */
class PhoneStorage(private val context: Context) {
    /** File watchers of the folders PCs have open, by path; cleared when all-files access goes. */
    val observers: MutableMap<String, FileObserver> = HashMap()

    fun list(path: String): List<StorageEntry> {
        val segments = segments(path)
        if (hasAllFilesAccess(context)) {
            val dir = file(segments)
            val children = dir.listFiles() ?: throw if (dir.exists()) StorageFailure.Invalid("not a folder") else StorageFailure.NotFound()
            return children.map { StorageEntry(it.name, if (it.isDirectory) 0uL else it.length().toULong(), it.lastModified(), it.isDirectory) }
        }
        if (segments.isEmpty()) {
            val folders = safFolders(context)
            if (folders.isEmpty()) throw StorageFailure.Denied()
            return folders.map { f ->
                val modified = runCatching { doc(f.uri, DocumentsContract.getTreeDocumentId(f.uri), "")?.modified }.getOrNull() ?: 0L
                StorageEntry(f.name, 0uL, modified, true)
            }
        }
        val (tree, doc) = resolve(segments)
        if (!doc.isDir) throw StorageFailure.Invalid("not a folder")
        return saf { children(tree, doc.id) }.map { StorageEntry(it.name, if (it.isDir) 0uL else it.size.toULong(), it.modified, it.isDir) }
    }

    /** Opens file [path] for reading; the node reads and closes what it gets. */
    fun openRead(path: String): StorageReadFile {
        val segments = segments(path)
        if (segments.isEmpty()) throw StorageFailure.Invalid("not a file")
        if (hasAllFilesAccess(context)) {
            val f = file(segments)
            if (!f.exists()) throw StorageFailure.NotFound()
            if (f.isDirectory) throw StorageFailure.Invalid("not a file")
            if (!f.canRead()) throw StorageFailure.Denied()
            return StorageReadFile(FileToSend.Path(f.name, f.absolutePath, null), f.length().toULong(), f.lastModified())
        }
        val (tree, doc) = resolve(segments)
        if (doc.isDir) throw StorageFailure.Invalid("not a file")
        val pfd = saf { context.contentResolver.openFileDescriptor(uri(tree, doc.id), "r") } ?: throw StorageFailure.NotFound()
        return StorageReadFile(FileToSend.Fd(doc.name, pfd.detachFd(), null), doc.size.toULong(), doc.modified)
    }

    /**
     * Writes [source] to file [destPath], replacing a file there; [sizeHint] is checked against the
     * free space first when given.
     */
    fun write(destPath: String, mime: String, sizeHint: Long?, source: InputStream): StorageWriteDone {
        val segments = segments(destPath)
        if (segments.isEmpty()) throw StorageFailure.Invalid("not a file")
        val name = segments.last()
        if (hasAllFilesAccess(context)) {
            val f = file(segments)
            val parent = f.parentFile ?: throw StorageFailure.Invalid("no folder")
            if (!parent.isDirectory) throw StorageFailure.NotFound()
            if (f.isDirectory) throw StorageFailure.Invalid("a folder has that name")
            if (sizeHint != null && sizeHint > parent.usableSpace) throw StorageFailure.NoSpace()
            try {
                f.outputStream().use { source.copyTo(it) }
            } catch (e: FileNotFoundException) {
                throw StorageFailure.Denied()
            }
            return StorageWriteDone(f.length().toULong(), f.lastModified())
        }
        val (tree, parent) = resolve(segments.dropLast(1))
        if (!parent.isDir) throw StorageFailure.NotFound()
        val existing = saf { children(tree, parent.id) }.firstOrNull { it.name == name }
        if (existing?.isDir == true) throw StorageFailure.Invalid("a folder has that name")
        val target = existing?.let { uri(tree, it.id) } ?: saf {
            val type = mime.takeIf { it.isNotBlank() && it != "*/*" } ?: mimeOf(name)
            DocumentsContract.createDocument(context.contentResolver, uri(tree, parent.id), type, name)
        } ?: throw StorageFailure.Failed("can't create $name")
        saf {
            val out = context.contentResolver.openOutputStream(target, "wt") ?: throw StorageFailure.Failed("can't write $name")
            out.use { source.copyTo(it) }
        }
        val written = saf { doc(tree, DocumentsContract.getDocumentId(target), name) } ?: throw StorageFailure.Failed("$name is gone")
        return StorageWriteDone(written.size.toULong(), written.modified)
    }

    /**
     * Writes the upload the node staged for [destPath] (see [stagingFile]) to [destPath] and drops
     * the staged copy.
     */
    fun write(destPath: String, mime: String, sizeHint: Long?): StorageWriteDone {
        val staged = stagingFile(context, destPath)
        if (!staged.isFile) throw StorageFailure.Failed("nothing staged for $destPath")
        try {
            return staged.inputStream().use { write(destPath, mime, sizeHint ?: staged.length(), it) }
        } finally {
            staged.delete()
        }
    }

    fun mkdir(path: String) {
        val segments = segments(path)
        if (segments.isEmpty()) throw StorageFailure.Invalid("the root exists")
        if (hasAllFilesAccess(context)) {
            val f = file(segments)
            if (f.exists()) throw StorageFailure.Invalid("already exists")
            if (f.parentFile?.isDirectory != true) throw StorageFailure.NotFound()
            if (!f.mkdir()) throw StorageFailure.Failed("can't create ${f.name}")
            return
        }
        val (tree, parent) = resolve(segments.dropLast(1))
        if (!parent.isDir) throw StorageFailure.NotFound()
        val name = segments.last()
        if (saf { children(tree, parent.id) }.any { it.name == name }) throw StorageFailure.Invalid("already exists")
        saf { DocumentsContract.createDocument(context.contentResolver, uri(tree, parent.id), Document.MIME_TYPE_DIR, name) }
            ?: throw StorageFailure.Failed("can't create $name")
    }

    /** Renames or moves [from] to [to]; under SAF both must be in the same picked folder. */
    fun rename(from: String, to: String) {
        val src = segments(from)
        val dst = segments(to)
        if (src.isEmpty() || dst.isEmpty()) throw StorageFailure.Invalid("the root can't move")
        if (hasAllFilesAccess(context)) {
            val a = file(src)
            val b = file(dst)
            if (!a.exists()) throw StorageFailure.NotFound()
            if (b.exists()) throw StorageFailure.Invalid("already exists")
            if (b.parentFile?.isDirectory != true) throw StorageFailure.NotFound()
            if (!a.renameTo(b)) throw StorageFailure.Failed("can't move ${a.name}")
            return
        }
        if (src.size == 1 || dst.size == 1 || src[0] != dst[0]) throw StorageFailure.Unsupported()
        val (tree, doc) = resolve(src)
        val (_, oldParent) = resolve(src.dropLast(1))
        val (_, newParent) = resolve(dst.dropLast(1))
        if (!newParent.isDir) throw StorageFailure.NotFound()
        val newName = dst.last()
        if (saf { children(tree, newParent.id) }.any { it.name == newName }) throw StorageFailure.Invalid("already exists")
        saf {
            var current = uri(tree, doc.id)
            if (oldParent.id != newParent.id) {
                current = DocumentsContract.moveDocument(
                    context.contentResolver, current, uri(tree, oldParent.id), uri(tree, newParent.id),
                ) ?: throw StorageFailure.Failed("can't move ${doc.name}")
            }
            if (newName != doc.name) {
                DocumentsContract.renameDocument(context.contentResolver, current, newName)
                    ?: throw StorageFailure.Failed("can't rename ${doc.name}")
            }
        }
    }

    /** Deletes [path]; a folder that isn't empty goes only when [recursive]. */
    fun delete(path: String, recursive: Boolean) {
        val segments = segments(path)
        if (segments.isEmpty()) throw StorageFailure.Invalid("the root can't be deleted")
        if (hasAllFilesAccess(context)) {
            val f = file(segments)
            if (!f.exists()) throw StorageFailure.NotFound()
            val gone = if (f.isDirectory && recursive) f.deleteRecursively() else f.delete()
            if (!gone) throw StorageFailure.Failed(if (f.isDirectory && !recursive) "folder not empty" else "can't delete ${f.name}")
            return
        }
        // A picked folder itself is let go from the settings, not deleted from here.
        if (segments.size == 1) throw StorageFailure.Unsupported()
        val (tree, doc) = resolve(segments)
        if (doc.isDir && !recursive && saf { children(tree, doc.id) }.isNotEmpty()) throw StorageFailure.Failed("folder not empty")
        if (!saf { DocumentsContract.deleteDocument(context.contentResolver, uri(tree, doc.id)) }) {
            throw StorageFailure.Failed("can't delete ${doc.name}")
        }
    }

    /**
     * Watches the folders the PCs have open (under all-files access) and tells the node of each
     * change through [changed]; watchers of folders no longer open stop.
     */
    fun watchOpenFolders(node: SolravanNode, changed: (String) -> Unit) {
        val open = if (hasAllFilesAccess(context)) runCatching { node.storageOpenFolders() }.getOrDefault(emptyList()) else emptyList()
        synchronized(this) {
            val wanted = open.mapNotNull { p -> runCatching { file(segments(p)) }.getOrNull()?.takeIf { it.isDirectory }?.let { p to it } }.toMap()
            observers.keys.filter { it !in wanted }.forEach { observers.remove(it)?.stopWatching() }
            for ((p, dir) in wanted) {
                if (p in observers) continue
                val mask = FileObserver.CREATE or FileObserver.DELETE or FileObserver.MOVED_FROM or
                    FileObserver.MOVED_TO or FileObserver.CLOSE_WRITE
                @Suppress("DEPRECATION")
                val o = object : FileObserver(dir.absolutePath, mask) {
                    override fun onEvent(event: Int, name: String?) = changed(p)
                }
                o.startWatching()
                observers[p] = o
            }
        }
    }

    private fun file(segments: List<String>): File = segments.fold(Environment.getExternalStorageDirectory()) { f, s -> File(f, s) }

    private class Doc(val id: String, val name: String, val size: Long, val modified: Long, val isDir: Boolean)

    private fun uri(tree: Uri, docId: String): Uri = DocumentsContract.buildDocumentUriUsingTree(tree, docId)

    private fun Cursor.doc() = Doc(
        getString(0), getString(1) ?: getString(0), if (isNull(3)) 0L else getLong(3), if (isNull(4)) 0L else getLong(4),
        getString(2) == Document.MIME_TYPE_DIR,
    )

    private fun doc(tree: Uri, docId: String, name: String): Doc? =
        context.contentResolver.query(uri(tree, docId), DOC_COLUMNS, null, null, null)?.use { c ->
            if (c.moveToFirst()) c.doc().let { if (name.isEmpty()) it else Doc(it.id, name, it.size, it.modified, it.isDir) } else null
        }

    private fun children(tree: Uri, docId: String): List<Doc> {
        val uri = DocumentsContract.buildChildDocumentsUriUsingTree(tree, docId)
        return context.contentResolver.query(uri, DOC_COLUMNS, null, null, null)?.use { c ->
            buildList { while (c.moveToNext()) add(c.doc()) }
        } ?: throw StorageFailure.NotFound()
    }

    /** The SAF folder named by segments[0] and the document at the rest of [segments] in it. */
    private fun resolve(segments: List<String>): Pair<Uri, Doc> {
        if (segments.isEmpty()) throw StorageFailure.Invalid("not in a folder")
        val folders = safFolders(context)
        if (folders.isEmpty()) throw StorageFailure.Denied()
        val tree = folders.firstOrNull { it.name == segments[0] }?.uri ?: throw StorageFailure.NotFound()
        return saf {
            var doc = doc(tree, DocumentsContract.getTreeDocumentId(tree), segments[0]) ?: throw StorageFailure.NotFound()
            for (s in segments.drop(1)) {
                if (!doc.isDir) throw StorageFailure.NotFound()
                doc = children(tree, doc.id).firstOrNull { it.name == s } ?: throw StorageFailure.NotFound()
            }
            tree to doc
        }
    }

    /** Runs a documents call, giving its access and missing-document errors as [StorageFailure]s. */
    private inline fun <T> saf(block: () -> T): T = try {
        block()
    } catch (e: SecurityException) {
        throw StorageFailure.Denied()
    } catch (e: FileNotFoundException) {
        throw StorageFailure.NotFound()
    } catch (e: IllegalArgumentException) {
        throw StorageFailure.NotFound()
    } catch (e: UnsupportedOperationException) {
        throw StorageFailure.Unsupported()
    }

    /** A folder the user picked: its label and its tree uri. */
    class SafFolder(val name: String, val uri: Uri)

    companion object {
        private val DOC_COLUMNS = arrayOf(
            Document.COLUMN_DOCUMENT_ID,
            Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE,
            Document.COLUMN_SIZE,
            Document.COLUMN_LAST_MODIFIED,
        )

        /** Extensions of the media files that reading photos, music and videos reaches without all-files access. */
        val MEDIA_EXTENSIONS: Set<String> = setOf(
            "jpg", "jpeg", "png", "gif", "webp", "heic", "heif", "avif", "dng", "bmp",
            "mp4", "mkv", "webm", "3gp", "mov", "avi",
            "mp3", "m4a", "aac", "ogg", "opus", "flac", "wav", "amr",
        )

        /** Whether the app may read and write all shared storage with java.io (Android 11 and later). */
        @Suppress("UNUSED_PARAMETER")
        fun hasAllFilesAccess(context: Context): Boolean =
            Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())

        /** The settings screen granting all-files access to this app (the app's details before Android 11). */
        fun allFilesAccessIntent(context: Context): Intent {
            val pkg = Uri.parse("package:" + context.packageName)
            return if (Build.VERSION.SDK_INT >= 30) {
                Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, pkg)
            } else {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg)
            }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        /** The picked SAF folders whose grant still holds, by label. */
        fun safFolders(context: Context): List<SafFolder> {
            val prefs = context.getSharedPreferences("solravan_storage_saf", Context.MODE_PRIVATE)
            val granted = context.contentResolver.persistedUriPermissions.filter { it.isReadPermission }.map { it.uri }.toSet()
            return (prefs.getStringSet("trees", emptySet()) ?: emptySet())
                .mapNotNull { entry ->
                    val uri = runCatching { Uri.parse(entry.substringAfter('|')) }.getOrNull() ?: return@mapNotNull null
                    if (uri !in granted) null else SafFolder(entry.substringBefore('|'), uri)
                }
                .sortedBy { it.name.lowercase() }
        }

        /**
         * Where the node stages an upload for [destPath] before [write] takes it: the path under
         * ".storage-upload" in the node's downloads folder (cache/received).
         */
        fun stagingFile(context: Context, destPath: String): File =
            segments(destPath).fold(File(context.cacheDir, "received/.storage-upload")) { f, s -> File(f, s) }

        /** The names along [path]; "." and ".." and names with NUL are refused. */
        private fun segments(path: String): List<String> {
            val parts = path.split('/').filter { it.isNotEmpty() }
            if (parts.any { it == "." || it == ".." || '\u0000' in it }) throw StorageFailure.Invalid("bad path")
            return parts
        }

        private fun mimeOf(name: String): String =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.', "").lowercase())
                ?: "application/octet-stream"
    }
}
