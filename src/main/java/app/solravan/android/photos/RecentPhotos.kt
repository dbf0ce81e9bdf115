package app.solravan.android.photos

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import androidx.core.content.ContextCompat
import app.solravan.android.storage.PhoneStorage
import app.solravan.core.FileToSend
import app.solravan.core.Photo
import app.solravan.core.PhotoAlbum
import app.solravan.core.PhotoItem
import app.solravan.core.PhotoThumb
import app.solravan.core.SolravanNode
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The phone's photos as the PCs see them: albums (MediaStore buckets), pages of photos, JPEG
 * thumbnails, opening and deleting. While started, a MediaStore observer tells the node about each
 * photo taken ([app.solravan.core.SolravanNode.photoTaken]) and about any other change
 * ([app.solravan.core.SolravanNode.photosChanged]), through [enqueue], which runs a call on the
 * node in order with the other node calls (the core's notification ops). A photo's id is its
 * MediaStore id.
 */
class RecentPhotos(
    context: Context,
    private val enqueue: (suspend SolravanNode.() -> Unit) -> Unit,
) {
    private val context: Context = context.applicationContext ?: context
    private val main = Handler(Looper.getMainLooper())

    @Volatile
    private var observer: ContentObserver? = null

    /** The newest MediaStore id seen; a change that brings a higher id is a photo taken. */
    @Volatile
    private var newestId: Long = -1L

    private val check = Runnable { enqueue { pushChanges(this) } }

    /** Starts observing the photos; does nothing without access or while already observing. */
    fun start() {
        if (!hasAccess(context)) return
        synchronized(this) {
            if (observer != null) return
            val o = object : ContentObserver(main) {
                override fun onChange(selfChange: Boolean) {
                    // Several changes come for one photo (row, then file); one check follows them.
                    main.removeCallbacks(check)
                    main.postDelayed(check, CHANGE_DELAY_MS)
                }
            }
            newestId = -1L
            try {
                context.contentResolver.registerContentObserver(COLLECTION, true, o)
                observer = o
            } catch (e: SecurityException) {
                Log.w("Solravan", "can't observe photos", e)
                return
            }
        }
        // The first check only records the newest id, so photos from before the start are not news.
        enqueue { if (newestId < 0) newestId = newest(1).firstOrNull()?.id ?: 0L }
    }

    fun stop() {
        synchronized(this) {
            val o = observer ?: return
            observer = null
            main.removeCallbacks(check)
            try {
                context.contentResolver.unregisterContentObserver(o)
            } catch (_: Throwable) {
            }
        }
    }

    /** Reports photos newer than [newestId] one by one, or a plain change when none is new. */
    private suspend fun pushChanges(node: SolravanNode) {
        if (observer == null || !hasAccess(context)) return
        val seen = newestId
        val fresh = newest(MAX_PUSHED).filter { it.id > seen }
        if (fresh.isNotEmpty()) newestId = fresh.maxOf { it.id }
        if (seen < 0 || fresh.isEmpty()) {
            node.photosChanged()
            return
        }
        for (row in fresh.reversed()) {
            val thumb = thumbnail(row.id) ?: ByteArray(0)
            node.photoTaken(Photo(row.id.toString(), row.name, row.size.toULong(), row.date, row.screenshot, thumb))
        }
    }

    private class Row(
        val id: Long,
        val name: String,
        val date: Long,
        val size: Long,
        val width: Int,
        val height: Int,
        val bucketId: String?,
        val bucket: String?,
        val screenshot: Boolean,
    )

    private fun newest(limit: Int): List<Row> = query(null, null, limit)

    /**
     * Rows newest first: taken (or added) date, then id. [selection] and [args] narrow the rows;
     * [limit] caps their number.
     */
    private fun query(selection: String?, args: Array<String>?, limit: Int): List<Row> {
        val projection = buildList {
            add(MediaStore.Images.Media._ID)
            add(MediaStore.Images.Media.DISPLAY_NAME)
            add(MediaStore.Images.Media.DATE_TAKEN)
            add(MediaStore.Images.Media.DATE_ADDED)
            add(MediaStore.Images.Media.SIZE)
            add(MediaStore.Images.Media.WIDTH)
            add(MediaStore.Images.Media.HEIGHT)
            add(MediaStore.Images.Media.BUCKET_ID)
            add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            @Suppress("DEPRECATION")
            add(if (Build.VERSION.SDK_INT >= 29) MediaStore.Images.Media.RELATIVE_PATH else MediaStore.Images.Media.DATA)
        }.toTypedArray()
        val order = "${MediaStore.Images.Media.DATE_ADDED} DESC, ${MediaStore.Images.Media._ID} DESC"
        val out = ArrayList<Row>()
        val cursor: Cursor? = try {
            context.contentResolver.query(COLLECTION, projection, selection, args, order)
        } catch (e: SecurityException) {
            null
        }
        cursor?.use { c ->
            while (c.moveToNext() && out.size < limit) {
                val taken = if (c.isNull(2)) 0L else c.getLong(2)
                val where = c.getString(9).orEmpty()
                out += Row(
                    id = c.getLong(0),
                    name = c.getString(1) ?: c.getLong(0).toString(),
                    date = if (taken > 0) taken else c.getLong(3) * 1000L,
                    size = c.getLong(4),
                    width = c.getInt(5),
                    height = c.getInt(6),
                    bucketId = c.getString(7),
                    bucket = c.getString(8),
                    screenshot = where.contains("Screenshots", ignoreCase = true),
                )
            }
        }
        return out
    }

    /** The albums, largest first, each with its newest photo as cover. */
    fun albums(): List<PhotoAlbum> {
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        )
        val order = "${MediaStore.Images.Media.DATE_ADDED} DESC, ${MediaStore.Images.Media._ID} DESC"
        val albums = LinkedHashMap<String, PhotoAlbum>()
        try {
            context.contentResolver.query(COLLECTION, projection, null, null, order)
        } catch (e: SecurityException) {
            null
        }?.use { c ->
            while (c.moveToNext()) {
                val id = c.getString(1) ?: continue
                val album = albums.getOrPut(id) { PhotoAlbum(id, c.getString(2) ?: id, 0u, c.getLong(0).toString()) }
                album.count++
            }
        }
        return albums.values.sortedByDescending { it.count }
    }

    /**
     * Up to [limit] photos, newest first, of album [albumId] (all albums when null), taken or added
     * at [sinceMs] or later when given. A non-empty [startId] continues a listing after that photo.
     */
    fun list(albumId: String?, sinceMs: Long?, startId: String, limit: Int): List<PhotoItem> {
        if (limit <= 0) return emptyList()
        val where = ArrayList<String>()
        val args = ArrayList<String>()
        if (albumId != null) {
            where += "${MediaStore.Images.Media.BUCKET_ID} = ?"
            args += albumId
        }
        if (sinceMs != null) {
            where += "${MediaStore.Images.Media.DATE_ADDED} >= ?"
            args += (sinceMs / 1000L).toString()
        }
        val start = startId.toLongOrNull()
        if (start != null) {
            // The page after the start photo in the (date added, id) order, newest first.
            val added = dateAdded(start) ?: return emptyList()
            where += "(${MediaStore.Images.Media.DATE_ADDED} < ? OR (${MediaStore.Images.Media.DATE_ADDED} = ? AND ${MediaStore.Images.Media._ID} < ?))"
            args += added.toString()
            args += added.toString()
            args += start.toString()
        }
        val selection = where.takeIf { it.isNotEmpty() }?.joinToString(" AND ")
        return query(selection, args.toTypedArray().takeIf { it.isNotEmpty() }, limit).map {
            PhotoItem(
                it.id.toString(), it.name, it.date, it.size.toULong(), it.width.coerceAtLeast(0).toUInt(),
                it.height.coerceAtLeast(0).toUInt(), null, it.bucket,
            )
        }
    }

    private fun dateAdded(id: Long): Long? = try {
        context.contentResolver.query(
            ContentUris.withAppendedId(COLLECTION, id), arrayOf(MediaStore.Images.Media.DATE_ADDED), null, null, null,
        )?.use { c -> if (c.moveToFirst()) c.getLong(0) else null }
    } catch (e: SecurityException) {
        null
    }

    /**
     * JPEG thumbnails for [metaList]; each entry is a photo id, optionally followed by ':' or '|'
     * and more that is ignored. Photos that are gone or can't be read are left out.
     */
    fun thumbs(metaList: List<String>): List<PhotoThumb> = metaList.mapNotNull { meta ->
        val id = meta.substringBefore(':').substringBefore('|').trim().toLongOrNull() ?: return@mapNotNull null
        thumbnail(id)?.let { PhotoThumb(id.toString(), it) }
    }

    /** A JPEG of photo [id] at most [THUMB_EDGE] pixels on its longer edge, or null. */
    fun thumbnail(id: Long): ByteArray? {
        val uri = ContentUris.withAppendedId(COLLECTION, id)
        val bitmap: Bitmap = try {
            if (Build.VERSION.SDK_INT >= 29) {
                context.contentResolver.loadThumbnail(uri, Size(THUMB_EDGE, THUMB_EDGE), null)
            } else {
                @Suppress("DEPRECATION")
                MediaStore.Images.Thumbnails.getThumbnail(
                    context.contentResolver, id, MediaStore.Images.Thumbnails.MINI_KIND, BitmapFactory.Options(),
                ) ?: return null
            }
        } catch (e: Exception) {
            return null
        }
        return try {
            ByteArrayOutputStream().use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, THUMB_QUALITY, out)
                out.toByteArray()
            }
        } finally {
            bitmap.recycle()
        }
    }

    /** Photo [idRaw] as an open descriptor the node reads and closes, or null when it is gone. */
    fun open(idRaw: String): FileToSend? {
        val id = idRaw.trim().toLongOrNull() ?: return null
        val uri = ContentUris.withAppendedId(COLLECTION, id)
        val name = try {
            context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DISPLAY_NAME), null, null, null)
                ?.use { c -> if (c.moveToFirst()) c.getString(0) else null }
        } catch (e: SecurityException) {
            null
        } ?: return null
        val pfd = try {
            context.contentResolver.openFileDescriptor(uri, "r")
        } catch (e: Exception) {
            null
        } ?: return null
        return FileToSend.Fd(name, pfd.detachFd(), null)
    }

    /**
     * Deletes the photos [ids] and returns how many went. Since Android 11 MediaStore deletes other
     * apps' photos only after the user agrees; with all-files access the file goes directly.
     */
    fun delete(ids: List<String>): Int {
        var deleted = 0
        for (raw in ids) {
            val id = raw.trim().toLongOrNull() ?: continue
            val uri = ContentUris.withAppendedId(COLLECTION, id)
            val gone = try {
                context.contentResolver.delete(uri, null, null) > 0
            } catch (e: SecurityException) {
                deleteFile(uri)
            }
            if (gone) deleted++
        }
        return deleted
    }

    @Suppress("DEPRECATION")
    private fun deleteFile(uri: Uri): Boolean {
        if (!PhoneStorage.hasAllFilesAccess(context)) return false
        val path = try {
            context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
                ?.use { c -> if (c.moveToFirst()) c.getString(0) else null }
        } catch (e: SecurityException) {
            null
        } ?: return false
        val file = File(path)
        if (!file.delete()) return false
        // The row of a file that is gone may go; when it can't, the next media scan drops it.
        runCatching { context.contentResolver.delete(uri, null, null) }
        return true
    }

    companion object {
        private val COLLECTION: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        private const val CHANGE_DELAY_MS = 1_500L
        private const val MAX_PUSHED = 10
        private const val THUMB_EDGE = 320
        private const val THUMB_QUALITY = 80

        /** What to ask the user for: photos, or on Android 14 and later also the picked-photos grant. */
        val permissions: Array<String>
            get() = when {
                Build.VERSION.SDK_INT >= 34 ->
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                Build.VERSION.SDK_INT >= 33 -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                else -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

        private fun granted(context: Context, permission: String) =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        /** Whether some photos can be read: all of them, or the ones the user picked. */
        fun hasAccess(context: Context): Boolean =
            hasFullAccess(context) ||
                (Build.VERSION.SDK_INT >= 34 && granted(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))

        /** Whether every photo can be read. */
        fun hasFullAccess(context: Context): Boolean =
            if (Build.VERSION.SDK_INT >= 33) granted(context, Manifest.permission.READ_MEDIA_IMAGES)
            else granted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
    }
}
