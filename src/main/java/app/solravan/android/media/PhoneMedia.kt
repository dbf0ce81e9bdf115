package app.solravan.android.media

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Handler
import android.os.Looper
import app.solravan.android.notifications.NotificationListener
import app.solravan.core.MediaAction
import app.solravan.core.MediaPlayer
import java.io.ByteArrayOutputStream

/**
 * The media sessions playing on this phone, reported to the PCs as [MediaPlayer]s (id = the
 * app's package, as [app.solravan.android.core.PhonePlatform.mediaCommand_rhs9BDI] expects).
 * Reading other apps' sessions needs notification access, so [start] does nothing without it.
 * Every change of a session's state or metadata hands the whole list to [onChange].
 */
class PhoneMedia(context: Context, private val onChange: (List<MediaPlayer>) -> Unit) {
    private val context: Context = context.applicationContext ?: context
    private val main = Handler(Looper.getMainLooper())
    private var manager: MediaSessionManager? = null
    private val controllers = LinkedHashMap<String, Pair<MediaController, MediaController.Callback>>()

    /** Encoded artwork per package, with the key it was made for. */
    private val art = HashMap<String, Pair<String, ByteArray?>>()
    private var last: List<List<Any?>>? = null

    private val sessionsListener = MediaSessionManager.OnActiveSessionsChangedListener { list -> track(list.orEmpty()) }

    fun start() {
        main.post { begin() }
    }

    fun stop() {
        main.post { end() }
    }

    private fun begin() {
        if (manager != null) return
        val m = context.getSystemService(MediaSessionManager::class.java) ?: return
        val listener = ComponentName(context, NotificationListener::class.java)
        try {
            m.addOnActiveSessionsChangedListener(sessionsListener, listener, main)
            manager = m
            track(m.getActiveSessions(listener))
        } catch (_: SecurityException) {
            // No notification access yet; the next access refresh starts again.
        }
    }

    private fun end() {
        manager?.removeOnActiveSessionsChangedListener(sessionsListener)
        manager = null
        controllers.values.forEach { (controller, callback) -> controller.unregisterCallback(callback) }
        controllers.clear()
        art.clear()
        last = null
    }

    private fun track(sessions: List<MediaController>) {
        val now = sessions.associateBy { it.packageName }
        for (gone in controllers.keys - now.keys) {
            controllers.remove(gone)?.let { (controller, callback) -> controller.unregisterCallback(callback) }
            art.remove(gone)
        }
        for ((pkg, controller) in now) {
            if (pkg in controllers) continue
            val callback = object : MediaController.Callback() {
                override fun onPlaybackStateChanged(state: PlaybackState?) = publish()
                override fun onMetadataChanged(metadata: MediaMetadata?) = publish()
                override fun onSessionDestroyed() {
                    controllers.remove(pkg)?.let { (c, cb) -> c.unregisterCallback(cb) }
                    publish()
                }
            }
            controller.registerCallback(callback, main)
            controllers[pkg] = controller to callback
        }
        publish()
    }

    private fun publish() {
        val players = controllers.values.map { (controller, _) -> player(controller) }
        // MediaPlayer compares art by reference, so changes are judged without it.
        val shape = players.map { listOf(it.id, it.title, it.artist, it.album, it.playing, it.duration, it.position, it.actions, it.artKey) }
        if (shape == last) return
        last = shape
        onChange(players)
    }

    private fun player(controller: MediaController): MediaPlayer {
        val pkg = controller.packageName
        val meta = controller.metadata
        val state = controller.playbackState
        val label = runCatching {
            context.packageManager.getApplicationLabel(context.packageManager.getApplicationInfo(pkg, 0)).toString()
        }.getOrDefault(pkg)
        val title = meta?.getString(MediaMetadata.METADATA_KEY_TITLE)
        val artist = meta?.getString(MediaMetadata.METADATA_KEY_ARTIST)
        val album = meta?.getString(MediaMetadata.METADATA_KEY_ALBUM)
        val duration = meta?.getLong(MediaMetadata.METADATA_KEY_DURATION)?.takeIf { it > 0 }?.toULong()
        val position = state?.position?.takeIf { it >= 0 }?.toULong()
        val can = state?.actions ?: 0L
        val actions = buildList {
            if (can and PlaybackState.ACTION_PLAY != 0L) add(MediaAction.PLAY)
            if (can and PlaybackState.ACTION_PAUSE != 0L) add(MediaAction.PAUSE)
            if (can and PlaybackState.ACTION_SKIP_TO_NEXT != 0L) add(MediaAction.NEXT)
            if (can and PlaybackState.ACTION_SKIP_TO_PREVIOUS != 0L) add(MediaAction.PREVIOUS)
            if (can and PlaybackState.ACTION_SEEK_TO != 0L) add(MediaAction.SEEK)
        }
        val bitmap = meta?.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART) ?: meta?.getBitmap(MediaMetadata.METADATA_KEY_ART)
        val artKey = bitmap?.let { "$pkg:${(title to album).hashCode().toUInt().toString(16)}" }
        val encoded = artKey?.let { key ->
            art[pkg]?.takeIf { it.first == key }?.second ?: encode(bitmap).also { art[pkg] = key to it }
        }
        return MediaPlayer(
            pkg, label, title, artist, album,
            state?.state == PlaybackState.STATE_PLAYING,
            duration, position, actions, artKey, encoded,
        )
    }

    /** Artwork as a JPEG of at most 256 px a side. */
    private fun encode(bitmap: Bitmap): ByteArray? = runCatching {
        val scale = 256f / maxOf(bitmap.width, bitmap.height)
        val small = if (scale < 1f) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
        } else bitmap
        ByteArrayOutputStream().use { out ->
            small.compress(Bitmap.CompressFormat.JPEG, 80, out)
            out.toByteArray()
        }
    }.getOrNull()
}
