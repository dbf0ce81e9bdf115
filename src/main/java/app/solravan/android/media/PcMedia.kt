/*
 * Mirrors media players reported by PCs into one MediaSession and one media notification, and
 * sends transport commands back to the player being shown. update queues each PC's player list on
 * an unlimited channel. A coroutine on Dispatchers.Default drains the channel, decodes and
 * subsamples artwork, and derives a seed colour. It then posts show to the main looper, which
 * merges the list into per-PC maps, publishes the playing and summary flows, and picks one player
 * to show. show then refreshes the session state, the volume route and the notification. Session
 * callbacks and notification buttons reach the shown player through command.
 */
package app.solravan.android.media

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.VolumeProvider
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Handler
import android.os.Looper
import app.solravan.R
import app.solravan.core.MediaAction
import app.solravan.core.MediaPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Mirrors the media players reported by PCs into one MediaSession and a media
 * notification whose buttons drive the PC. While the shown player is playing and its PC
 * has a known level, the session's playback is routed to the PC so volume keys adjust it.
 */
class PcMedia(
    context: Context,
    scope: CoroutineScope,
    private val onSeedColorChanged: () -> Unit,
    private val setPcAudio: (pc: String, volume: Int?, muted: Boolean?) -> Unit,
    private val send: (pc: String, player: String, action: MediaAction, positionMs: ULong?) -> Unit,
) {
    private val context: Context = context.applicationContext
    /**
     * Session, notification and routing changes are posted here; the decoding coroutine and the
     * broadcast receiver both hand their work to this handler.
     */
    private val main = Handler(Looper.getMainLooper())

    /**
     * Holds the latest list per PC id. Re-putting an existing key keeps its first insertion
     * position, so when several PCs are playing, the PC reported earliest wins in show.
     */
    private val players = LinkedHashMap<String, List<MediaPlayer>>()
    /**
     * Holds the display name per PC, which becomes the notification's content text.
     */
    private val names = LinkedHashMap<String, String>()

    /** Decoded artwork keyed by "pc/artKey", least recently used evicted beyond 8 entries. */
    private val art = object : LinkedHashMap<String, Pair<Bitmap, UInt>>(8, 0.75f, true) {
        // The map uses access order (third constructor argument true), so reads in show refresh
        // recency. After each put, the oldest entry is dropped once the size exceeds 8.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Pair<Bitmap, UInt>>) =
            size > 8
    }

    /**
     * Holds the seed colour of the shown artwork, or null when there is no artwork or nothing is
     * shown. onSeedColorChanged fires only when this value actually changes.
     */
    @Volatile var activeSeedColor: UInt? = null

    data class Timeline(val positionMs: Long, val durationMs: Long, val playing: Boolean, val canSeek: Boolean, val atElapsedMs: Long)

    /**
     * Maps each PC to whether any of its players is playing; the whole map is rebuilt on every
     * show.
     */
    private val _playing = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    val playing: StateFlow<Map<String, Boolean>> = _playing
    private val _timelines = MutableStateFlow<Map<String, Timeline>>(emptyMap())
    val timelines: StateFlow<Map<String, Timeline>> = _timelines
    data class Summary(val playerId: String, val title: String, val subtitle: String, val playing: Boolean, val artwork: Bitmap?)

    private val _summaries = MutableStateFlow<Map<String, Summary>>(emptyMap())
    val summaries: StateFlow<Map<String, Summary>> = _summaries

    /**
     * Created lazily by the first show, and deactivated and released by hide.
     */
    private var session: MediaSession? = null
    data class PcLevel(val volume: Int, val muted: Boolean)
    /**
     * Replaced wholesale by applyPlayback and read only by route.
     */
    private var levels: Map<String, PcLevel> = emptyMap()
    private var volumeKeys = true

    /** (pc, player) of what the notification is currently showing. */
    private var shown: Pair<String, MediaPlayer>? = null

    /** Remote volume for one PC; the PC's 0–100 level is shown as 25 steps. */
    private inner class PcVolume(val pc: String, var level: PcLevel) : VolumeProvider(VolumeProvider.VOLUME_CONTROL_ABSOLUTE, 25, (level.volume.coerceIn(0, 100) * 25 + 50) / 100) {
        /**
         * Work is posted to main so that level and remote are only touched on the main looper. Any
         * other direction is clamped to one step of 25. For example, at level 50 the step is 13;
         * raising it gives 14, which becomes 56% and also unmutes.
         */
        override fun onAdjustVolume(direction: Int) {
            main.post {
                when (direction) {
                    AudioManager.ADJUST_MUTE   -> set(null, true)
                    AudioManager.ADJUST_SAME   -> {}
                    AudioManager.ADJUST_UNMUTE -> set(null, false)
                    AudioManager.ADJUST_TOGGLE_MUTE -> set(null, !level.muted)
                    // Raising the volume also unmutes.
                    else -> set((currentVolume + direction.coerceIn(-1, 1)).coerceIn(0, maxVolume), if (direction > 0 && level.muted) false else null)
                }
            }
        }
        /**
         * The absolute target is clamped to the 0–25 step range before being converted.
         */
        override fun onSetVolumeTo(volume: Int) {
            main.post { set(volume.coerceIn(0, maxVolume), null) }
        }

        /**
         * apiLevel is in steps, so percent = steps*100/25; step 13 gives 52. A null argument keeps
         * the stored value and is forwarded as null, so the PC only receives the fields that
         * changed.
         */
        fun set(apiLevel: Int?, muted: Boolean?) {
            // Comparison is by identity; once route registers another provider, this one stops
            // acting.
            if (remote != this) return // superseded by a newer route
            val percent = apiLevel?.let { it * 100 / maxVolume }
            val newLevel = percent ?: level.volume
            val newMuted = muted ?: level.muted
            level = PcLevel(newLevel, newMuted)
            // Adding 50 before dividing rounds to the nearest step: 52% gives (1300+50)/100 = 13.
            setCurrentVolume((newLevel.coerceIn(0, 100) * 25 + 50) / 100)
            setPcAudio(pc, percent, muted)
        }
    }
    /**
     * The provider currently registered through setPlaybackToRemote, or null while playback is
     * local.
     */
    private var remote: PcVolume? = null

    /**
     * main.run only scopes calls to the handler, so the body runs synchronously on the caller's
     * thread; show calls it from main.
     */
    fun hide() = main.run {
        removeCallbacks(stalePauseTimeout)
        shown = null
        remote = null
        if (activeSeedColor != null) { activeSeedColor = null; onSeedColorChanged() }
        session?.apply { isActive = false; release() }
        session = null
        context.getSystemService(NotificationManager::class.java)?.cancel("pc_media", 1)
    }

    /** Enables or disables routing the volume keys to the shown PC. */
    fun useVolumeKeys(enabled: Boolean) {
        // Reroutes only on an actual change, and does so on main, where route's state lives.
        main.post {
            if (enabled != volumeKeys) {
                volumeKeys = enabled
                session?.let { route(it) }
            }
        }
    }

    /** Own a remote playback route while the shown player is playing, so the platform's
     *  volume keys address the PC instead of the phone's own audio. */
    private fun route(session: MediaSession) {
        // With nothing shown, the current route is left untouched.
        val chosen = shown ?: return
        // A level is used only when keys are enabled, the shown player is playing, and its PC has
        // reported a level. Otherwise the result is null.
        val level = if (volumeKeys && chosen.second.playing) levels[chosen.first] else null
        val active = remote
        when {
            // The same PC is already routed, so its level and step are updated without registering
            // a new provider.
            level != null && active != null && active.pc == chosen.first -> {
                active.level = level
                active /* update in place instead of re-registering */
                    .currentVolume = (level.volume.coerceIn(0, 100) * 25 + 50) / 100
            }
            // A different PC, or no route yet, gets a fresh provider; the old provider's set then
            // returns early.
            level != null -> PcVolume(chosen.first, level).also {
                session.setPlaybackToRemote(it)
                remote = it
            }
            // There is no usable level but a remote route exists, so the session goes back to
            // local media playback. With neither, nothing changes.
            active != null -> {
                remote = null
                session.setPlaybackToLocal(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
            }
        }
    }

    /** Stores the levels the online PCs report (PC id to [PcLevel]) and routes the shown player by them. */
    @Suppress("UNCHECKED_CAST")
    fun applyPlayback(playback: Map<*, *>) {
        // Keys must be PC ids and values PcLevel. The cast is unchecked, so wrong types surface
        // only when route reads an entry.
        levels = playback as Map<String, PcLevel>
        session?.let { route(it) }
    }

    fun command(pc: String, player: String, action: MediaAction) = send(pc, player, action, null)

    /** Sends [action] to the player currently shown, if any. */
    fun command(action: MediaAction, positionMs: ULong? = null) {
        // Without a shown player the command is dropped. positionMs is passed through and is only
        // set for seeks.
        val (pc, player) = shown ?: return
        send(pc, player.id, action, positionMs)
    }

    /** Queues a PC's player list; artwork is decoded off the main thread. */
    fun update(pc: String, name: String, all: List<MediaPlayer>) {
        // The unlimited channel accepts without suspending, so this returns immediately on any
        // thread.
        updates.trySend(Snapshot(pc, name, all))
    }

    private data class Snapshot(val pc: String, val name: String, val players: List<MediaPlayer>)

    /**
     * Properties initialize in declaration order, so this must stay above the init block that
     * iterates it.
     */
    private val updates = Channel<Snapshot>(Channel.UNLIMITED)

    init {
        /**
         * A single consumer handles snapshots one at a time, so show calls are posted in arrival
         * order.
         */
        scope.launch(Dispatchers.Default) {
            for ((pc, name, next) in updates) {
                // Players lacking an art key or bytes, or whose bytes fail to decode, contribute
                // no entry.
                val decoded = next.mapNotNull { player ->
                    val artKey = player.artKey ?: return@mapNotNull null
                    val encoded = player.art ?: return@mapNotNull null
                    // This bounds-only pass reads the dimensions without allocating pixels.
                    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeByteArray(encoded, 0, encoded.size, bounds)
                    val bitmap = if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                        // Largest power-of-two subsampling that keeps the longest side at 512px or more.
                        var s = 1
                        val longest = maxOf(bounds.outWidth, bounds.outHeight)
                        // For example, a 3000px side gives s=2 (1500), then s=4 (750), and stops
                        // at 375, so the image decodes at 750px. An 800px side keeps s=1.
                        while (longest / (s shl 1) >= 512) s = s shl 1
                        BitmapFactory.decodeByteArray(encoded, 0, encoded.size, BitmapFactory.Options().apply { inSampleSize = s })
                    } else null
                    bitmap?.let {
                        // The PC id is prefixed so that equal art keys from different PCs don't
                        // collide in the cache.
                        val key = "$pc/$artKey"
                        key to (it to app.solravan.android.extractArtworkSeedColor(it, key))
                    }
                }
                // The art cache and the rest of the state are only mutated on main.
                main.post { show(pc, name, decoded, next) }
            }
        }
    }

    /**
     * A single Runnable instance lets removeCallbacks match it.
     */
    private val stalePauseTimeout: Runnable = Runnable { hide() }

    /** Applies one decoded snapshot on the main thread and refreshes session and notification. */
    private fun show(pc: String, name: String, decoded: List<Pair<String, Pair<Bitmap, UInt>>>, next: List<MediaPlayer>) {
        main.removeCallbacks(stalePauseTimeout)
        // The cache is filled before the summaries read it; these puts may evict older artwork.
        decoded.forEach { (key, value) -> art[key] = value }
        // A PC reporting an empty list stays in the map, but mapNotNull drops its summary.
        players[pc] = next
        names[pc] = name

        _playing.value = players.mapValues { (_, list) -> list.any { it.playing } }
        _summaries.value = players.entries.mapNotNull { (device, list) ->
            val lead = list.firstOrNull { it.playing } ?: list.firstOrNull() ?: return@mapNotNull null
            device to Summary(lead.id, lead.title.orEmpty(), lead.artist.orEmpty(), lead.playing, lead.artKey?.let { art["$device/$it"]?.first })
        }.toMap()

        val all = players.entries.flatMap { (device, list) -> list.map { device to it } }
        val previous = shown
        // Any playing player wins. Otherwise the previously shown player stays if its PC still
        // lists the same id, so a paused track remains visible. If A has x paused and B has y
        // playing, B/y is shown; when y pauses it stays shown.
        val chosen = all.firstOrNull { it.second.playing }
            ?: all.firstOrNull { previous != null && it.first == previous.first && it.second.id == previous.second.id }
        // Nothing is playing and the previous player is gone, so the session and notification are
        // torn down.
        if (chosen == null) {
            hide()
            return
        }
        shown = chosen
        val (shownPc, player) = chosen

        // The lookup also refreshes this entry's recency in the LRU cache.
        val artwork = player.artKey?.let { art["$shownPc/$it"] }
        val seed = artwork?.second
        if (seed != activeSeedColor) { activeSeedColor = seed; onSeedColorChanged() }

        // The session is created once, with the callback attached and active; later snapshots
        // reuse it.
        val current = session ?: MediaSession(context, "Solravan").also {
            it.setCallback(callback)
            it.isActive = true
            session = it
        }
        // Position is reported as unknown, so only the play or pause state reaches the session.
        current.setPlaybackState(PlaybackState.Builder()
            .setActions(PlaybackState.ACTION_PLAY or PlaybackState.ACTION_PAUSE or PlaybackState.ACTION_PLAY_PAUSE
                or PlaybackState.ACTION_SKIP_TO_NEXT or PlaybackState.ACTION_SKIP_TO_PREVIOUS or PlaybackState.ACTION_SEEK_TO)
            .setState(if (player.playing) PlaybackState.STATE_PLAYING else PlaybackState.STATE_PAUSED,
                PlaybackState.PLAYBACK_POSITION_UNKNOWN, 1f)
            .build())
        // Routing runs after shown is updated, so it follows the newly chosen player.
        route(current)

        // Without a NotificationManager, the session is still updated but no notification is
        // posted.
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // Creating a channel that already exists keeps the user's settings for it.
        manager.createNotificationChannel(NotificationChannel("pc_media", "PC media", NotificationManager.IMPORTANCE_LOW))
        // Compact-view indices 0, 1 and 2 refer to previous, play/pause and next, in the order
        // they are added.
        val notification = Notification.Builder(context, "pc_media")
            .setSmallIcon(R.drawable.ic_stat_solravan)
            .setContentTitle(player.title)
            .setContentText(names[shownPc])
            .setStyle(Notification.MediaStyle().setMediaSession(current.sessionToken)
                .setShowActionsInCompactView(0, 1, 2))
            .addAction(button(R.drawable.ic_media_prev, R.string.media_previous, MediaAction.PREVIOUS))
            .addAction(button(if (player.playing) R.drawable.ic_media_pause else R.drawable.ic_media_play,
                if (player.playing) R.string.media_pause else R.string.media_play,
                if (player.playing) MediaAction.PAUSE else MediaAction.PLAY))
            .addAction(button(R.drawable.ic_media_next, R.string.media_next, MediaAction.NEXT))
            .apply { artwork?.let { setLargeIcon(it.first) } }
            .build()
        // Uses the same tag and id that hide cancels, so each show replaces the notification.
        manager.notify("pc_media", 1, notification)
    }

    private val callback = object : MediaSession.Callback() {
        override fun onPlay() = command(MediaAction.PLAY)
        override fun onPause() = command(MediaAction.PAUSE)
        override fun onSkipToNext() = command(MediaAction.NEXT)
        override fun onSkipToPrevious() = command(MediaAction.PREVIOUS)
        override fun onSeekTo(position: Long) {
            val s = shown ?: return
            // Negative positions are clamped to 0 before toULong, which would otherwise wrap them.
            send(s.first, s.second.id, MediaAction.SEEK, position.coerceAtLeast(0).toULong())
        }
    }

    private fun button(icon: Int, label: Int, action: MediaAction): Notification.Action {
        // The request code is the action's ordinal, so the three buttons get distinct
        // PendingIntents. Otherwise their intents would match, and FLAG_UPDATE_CURRENT would
        // overwrite each one's extra.
        val intent = PendingIntent.getBroadcast(context, action.ordinal,
            android.content.Intent(context, CommandReceiver::class.java).putExtra("action", action.name),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return Notification.Action.Builder(Icon.createWithResource(context, icon),
            context.getString(label), intent).build()
    }

    /** Receives the notification's transport buttons and forwards them to the shown player. */
    class CommandReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: android.content.Intent) {
            // Broadcasts without an action extra are ignored.
            val action = intent.getStringExtra("action") ?: return
            // Unknown action names are ignored.
            MediaAction.entries.find { it.name == action }?.let {
                val pcMedia = (context.applicationContext as app.solravan.android.SolravanApplication)
                    .core.pcMedia
                // The command is posted to the instance's main handler; private members are
                // reachable from this nested class.
                pcMedia.main.post { pcMedia.command(it) }
            }
        }
    }

}
