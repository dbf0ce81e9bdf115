package app.solravan.android.files

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.system.Os

import app.solravan.core.FileToSend

import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Resolves picked URIs into owned fds for the sender. Skips SMS/Shizuku authorities, limits count, and skips unreadable sources.
 */
object OutgoingFiles {
    data class Child(val id: String, val name: String, val folder: Boolean)

    /**
     * Entries must be lowercase, since authorities are lowercased before lookup.
     */
    val BLOCKED_AUTHORITIES = setOf(
        "sms",
        "mms",
        "mms-sms",
        "telephony",
        "call_log",
        "contacts",
        "com.android.contacts",
        "com.android.blockednumber",
        "user_dictionary",
        "settings",
    )
    /** Upper bound on files per send; going past it throws [TooManyFiles]. */
    val maxFiles: Short = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) 5000 else 500

    class TooManyFiles : Exception("too many files")

    /**
     * Closes fds from a partially-built list when expansion aborts (count cap,
     * cancel, error) - without this, every fd opened before the bail leaks.
     */
    fun closeAll(files: List<FileToSend>) {
        /**
         * Only Fd entries own descriptors; each close is isolated so one failure doesn't stop the
         * rest.
         */
        files
            .filterIsInstance<FileToSend.Fd>()
            .forEach { runCatching { ParcelFileDescriptor.adoptFd(it.fd).close() } }
    }

    /**
     * Best-effort display name for a content URI. The provider may return no name,
     * so fall back to the URI's last path segment, then a generic name. Never null.
     */
    fun displayName(context: Context, uri: Uri): String =
        runCatching {
            // A provider exception or null name falls through; the decoded last segment may itself
            // contain '/'.
            context.contentResolver
                .query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }
        }.getOrNull()
            ?: uri.lastPathSegment?.substringAfterLast('/')
            ?: "file"

    /** Only content URIs from providers outside the blocked set and not our own Shizuku provider. */
    internal fun isAllowedShareUri(scheme: String?, authority: String?, packageName: String): Boolean {
        // A null scheme yields false here.
        if (!scheme.equals("content", ignoreCase = true)) return false
        // " Contacts " normalises to "contacts" and is blocked; a null or blank authority is
        // refused.
        val normalized = authority?.trim()?.lowercase(Locale.ROOT)?.takeIf { it.isNotEmpty() } ?: return false
        return normalized !in BLOCKED_AUTHORITIES && normalized != packageName.lowercase(Locale.ROOT) + ".shizuku"
    }

    private fun canonicalOrAbsolute(file: File): String = runCatching { file.canonicalPath }.getOrElse { file.absolutePath }

    private fun isWithin(path: String, dir: File): Boolean {
        val canonical = canonicalOrAbsolute(dir)
        // The separator suffix stops a sibling prefix from matching, e.g. "/data/data/app.xy" is
        // not within "/data/data/app.x".
        return path == canonical || path.startsWith("$canonical${File.separator}")
    }

    internal fun isSafeOpenedFd(context: Context, descriptor: ParcelFileDescriptor, allowClipboardStaging: Boolean): Boolean {
        // The fd's link target is its real path; if it can't be read, the fd is accepted.
        val linked = runCatching { Os.readlink("/proc/self/fd/${descriptor.fd}") }.getOrNull() ?: return true
        val allowRoots = if (allowClipboardStaging) listOf(File(context.cacheDir, "clipboard")) else emptyList()
        // Exact package paths are listed in addition to the Context roots, so the
        // app's private data stays blocked even if a Context root points elsewhere.
        val pkg = context.packageName
        // The external directories can be null, which listOfNotNull drops.
        val blockedRoots = listOfNotNull(
            File("/data/data/$pkg"),
            File("/data/user/0/$pkg"),
            context.dataDir,
            context.filesDir,
            context.noBackupFilesDir,
            context.cacheDir,
            context.codeCacheDir,
            context.externalCacheDir,
            context.getExternalFilesDir(null),
        )
        // Canonicalising resolves symlinks and ".." before the prefix checks.
        val safePath = canonicalOrAbsolute(File(linked))
        // Allowed roots are checked first because the clipboard directory sits inside cacheDir,
        // which is also blocked.
        if (allowRoots.any { isWithin(safePath, it) }) return true
        return blockedRoots.none { isWithin(safePath, it) }
    }

    /** Opens content URIs → owned fds for sending (never our own app files). */
    fun open(context: Context, uris: List<Uri>): ArrayList<FileToSend> {
        // Checked before anything is opened, so there is nothing to release.
        if (uris.size > maxFiles) throw TooManyFiles()
        val out = ArrayList<FileToSend>()
        try {
            for (uri in uris) {
                val scheme = uri.scheme
                val authority = uri.authority
                if (!isAllowedShareUri(scheme, authority, context.packageName)) continue
                val pfd = runCatching { context.contentResolver.openFileDescriptor(uri, "r") }.getOrNull() ?: continue
                if (!isSafeOpenedFd(context, pfd, false)) {
                    // A rejected fd never reaches out, so closeAll would not release it.
                    runCatching { pfd.close() }
                    continue
                }
                val name = displayName(context, uri)
                // detachFd hands the raw fd to FileToSend; from here only closeAll (via adoptFd)
                // closes it.
                @Suppress("DEPRECATION")
                out.add(FileToSend.Fd(name, pfd.detachFd(), folder = null))
            }
        } catch (t: Exception) {
            // Close every fd gathered so far, then rethrow for the caller.
            closeAll(out)
            throw t
        }
        return out
    }

    /**
     * Walks a picked folder tree and returns every file as an owned fd, each with its
     * folder path (`Root/sub/dir`) so the receiver rebuilds the hierarchy. The root
     * folder name itself is the top-level element the relative paths hang off.
     */
    @Throws(TooManyFiles::class, IOException::class)
    fun openFolder(context: Context, treeUri: Uri): ArrayList<FileToSend> {
        if (!isAllowedShareUri(treeUri.scheme, treeUri.authority, context.packageName)) return ArrayList()
        val rootDocId = DocumentsContract.getTreeDocumentId(treeUri)
        val rootUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, rootDocId)
        val rootName = query(context, rootUri).firstOrNull()?.name ?: "Folder"
        val out = ArrayList<FileToSend>()
        try {
            walk(context, treeUri, rootDocId, prefix = safeName(rootName), depth = 1, out)
        } catch (t: Exception) {
            closeAll(out)
            throw t
        }
        return out
    }

    @Throws(IOException::class)
    fun query(context: Context, docTreeUri: Uri): List<Child> {
        val cursor =
            context.contentResolver.query(
                docTreeUri,
                arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_MIME_TYPE),
                null,
                null,
                null,
            ) ?: return emptyList()
        return cursor.use {
            buildList {
                while (it.moveToNext()) {
                    // Rows without an id are skipped and a missing name becomes "file".
                    add(Child(it.getString(0) ?: continue, it.getString(1) ?: "file", it.getString(2) == DocumentsContract.Document.MIME_TYPE_DIR))
                }
            }
        }
    }

    /**
     * "a/b\\c " becomes "a_b_c", and blank becomes "file"; the 200-char cut is applied after
     * trimming.
     */
    fun safeName(name: String): String = name.replace('/', '_').replace('\\', '_').trim().ifEmpty { "file" }.take(200)

    @Throws(TooManyFiles::class, IOException::class)
    fun walk(context: Context, treeUri: Uri, parentDocId: String, prefix: String, depth: Int, out: ArrayList<FileToSend>) {
        // The root is depth 1, so at most 32 nested levels are walked.
        if (depth > 32) throw TooManyFiles() // cap recursion depth
        val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, parentDocId)
        // Sorting by raw name gives a stable order, so the same files are kept when the cap cuts
        // off.
        for (child in query(context, childrenUri).sortedBy { it.name }) {
            val name = safeName(child.name)
            if (child.folder) {
                walk(context, treeUri, child.id, "$prefix/$name", depth + 1, out)
            } else {
                // Checked before opening, so out never exceeds maxFiles; folders do not count.
                if (out.size >= maxFiles) throw TooManyFiles()
                val uri = DocumentsContract.buildDocumentUriUsingTree(treeUri, child.id)
                // Files that can't be opened are skipped, not fatal.
                val pfd = runCatching { context.contentResolver.openFileDescriptor(uri, "r") }.getOrNull() ?: continue
                if (!isSafeOpenedFd(context, pfd, false)) {
                    runCatching { pfd.close() }
                    continue
                }
                @Suppress("DEPRECATION")
                out.add(FileToSend.Fd(name, pfd.detachFd(), folder = prefix))
            }
        }
    }
}
