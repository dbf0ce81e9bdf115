package app.solravan.android.ui.watch

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.solravan.android.core.Core
import app.solravan.android.media.PcFileSource
import app.solravan.android.ui.Preferences
import app.solravan.android.ui.recorder.formatDuration
import app.solravan.core.MediaAction
import app.solravan.core.WatchFileOffer
import kotlinx.coroutines.delay
import app.solravan.android.ui.compose

/**
 * Watching PC [pcId]'s video: a file it offered plays on this phone (read in chunks over the node),
 * otherwise the phone controls the PC's player [player]. Tapping shows the controls for three seconds.
 */
@Composable
fun WatchScreen(
    core: Core,
    pcId: String,
    pcName: String,
    player: String,
    title: String?,
    file: WatchFileOffer?,
    onExit: () -> Unit,
) {
    val playback = remember(file) { file?.let { LocalPlayback() } }
    val controls = remember { mutableStateOf(true) }
    val refresh = remember { mutableIntStateOf(0) }
    val position = remember { mutableStateOf(0L) }
    val duration = remember { mutableStateOf(0L) }
    val timelines by core.pcMedia.timelines.collectAsStateWithLifecycle()
    val pcPlaying by core.pcMedia.playing.collectAsStateWithLifecycle()
    LaunchedEffect(controls.value, refresh.intValue) { ControlsAutoHide(controls).invoke(this) }
    // The local player's position, read twice a second while it exists.
    LaunchedEffect(playback) {
        while (playback != null) {
            playback.player?.let { p ->
                runCatching {
                    position.value = p.currentPosition.toLong()
                    duration.value = p.duration.toLong().coerceAtLeast(0L)
                }
            }
            delay(500L)
        }
    }
    val timeline = timelines[pcId]
    // The PC's position was reported at atElapsedMs; while it plays it moves on from there.
    val remotePosition = timeline?.let {
        if (it.playing) it.positionMs + (android.os.SystemClock.elapsedRealtime() - it.atElapsedMs).coerceAtLeast(0L) else it.positionMs
    } ?: 0L
    val shownPosition = if (playback != null) position.value else remotePosition
    val shownDuration = if (playback != null) duration.value else timeline?.durationMs ?: 0L
    val canSeek = if (playback != null) shownDuration > 0 else timeline?.canSeek == true && shownDuration > 0
    val playing = if (playback != null) playback.playing else timeline?.playing ?: (pcPlaying[pcId] == true)
    val onSeek = remember(playback, pcId, player, shownDuration) {
        SeekPlayback(shownDuration, playback, core, pcId, player, refresh)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .clickable(remember { MutableInteractionSource() }, null) { controls.value = !controls.value },
        contentAlignment = Alignment.Center,
    ) {
        if (file != null && playback != null) {
            FileWatchView(
                file,
                { _, state ->
                    // The phone took the video over: the PC's player pauses while the phone plays it.
                    if (state["playing"] == true && !playback.tookOver) {
                        playback.tookOver = true
                        core.pcMedia.command(pcId, player, MediaAction.PAUSE)
                    }
                },
                playback,
                { controls.value = true },
                onExit,
                Modifier.fillMaxSize(),
            )
        }
        AnimatedVisibility(
            visible = controls.value || !playing,
            content = WatchOfferPanel(
                canSeek, shownPosition, shownDuration, onSeek, onExit, title, file, pcName,
                playing, playback, core, pcId, player, refresh,
            ),
        )
    }
}

/** The watch screen for [target], as [WatchActivity] shows it. */
@Composable
fun WatchScreen(core: Core, preferences: Preferences, target: WatchActivity.WatchTarget, onExit: () -> Unit) {
    WatchScreen(core, target.pcId, target.pcName, target.player, target.title, target.file, onExit)
}

/**
 * Plays PC file [offer] on this phone: a MediaPlayer reads it through [PcFileSource] in chunks
 * over the node and draws into a SurfaceView, from [LocalPlayback.resumeAtMs] or the offered
 * position. [onState] gets (file name, {"playing", "failed"}) when that changes; [onShowControls]
 * runs when playback stops so the controls come back; [onFailed] when the file can't be played.
 */
@Composable
fun FileWatchView(
    offer: WatchFileOffer,
    onState: (String, Map<String, Boolean>) -> Unit,
    playback: LocalPlayback,
    onShowControls: () -> Unit,
    onFailed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val core = (androidx.compose.ui.platform.LocalContext.current.applicationContext as app.solravan.android.SolravanApplication).core
    val surface = remember { mutableStateOf<Surface?>(null) }
    val readState = remember(offer.name) { mutableStateOf<(Long, Long) -> ByteArray?>(WatchFileReader(core, offer.name)) }
    val videoSize = remember { mutableStateOf(IntSize.Zero) }
    val failed = remember { mutableStateOf(false) }
    val prepared = remember { mutableStateOf(false) }
    DisposableEffect(surface.value, offer) {
        val s = surface.value
        if (s == null) {
            onDispose { }
        } else {
            val source = PcFileSource(offer.size.toLong(), FileWatchViewLambda3(readState, 0))
            val player = MediaPlayer()
            player.setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build(),
            )
            player.setSurface(s)
            player.setOnVideoSizeChangedListener(FileWatchViewLambda4(videoSize))
            player.setOnErrorListener(FileWatchViewLambda5(playback, failed))
            player.setOnCompletionListener(FileWatchViewLambda6(playback))
            player.setOnPreparedListener(FileWatchViewLambda7(playback, offer, prepared))
            runCatching {
                player.setDataSource(source)
                player.prepareAsync()
            }.onFailure {
                Log.w("watch-file", "can't open the PC's file", it)
                failed.value = true
            }
            FileWatchViewDisposeEffect(playback, player, this, source)
        }
    }
    LaunchedEffect(playback.playing, failed.value) {
        onState(offer.name, mapOf("playing" to playback.playing, "failed" to failed.value))
        if (failed.value) onFailed() else if (!playback.playing && prepared.value) onShowControls()
    }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        val size = videoSize.value
        val ratio = if (size.width > 0 && size.height > 0) size.width.toFloat() / size.height else 16f / 9f
        AndroidView(
            modifier = Modifier.fillMaxWidth().aspectRatio(ratio),
            factory = { context ->
                SurfaceView(context).apply {
                    holder.addCallback(object : SurfaceHolder.Callback {
                        override fun surfaceCreated(holder: SurfaceHolder) {
                            surface.value = holder.surface
                        }

                        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

                        override fun surfaceDestroyed(holder: SurfaceHolder) {
                            surface.value = null
                        }
                    })
                }
            },
        )
    }
}

/** A round skip button with the drawable [icon], announced as [label]. */
@Composable
fun SkipButton(icon: Int, label: String, onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(52.dp).semantics(properties = remember(label) { WatchTextSemantics(label) }),
        colors = IconButtonDefaults.iconButtonColors(containerColor = Color.Black.copy(alpha = 0.5f), contentColor = Color.White),
    ) {
        Icon(painter = painterResource(icon), contentDescription = null)
    }
}

/** Position and length as text around a slider; dragging shows the new place, letting go seeks there. */
@Composable
fun SeekBar(position: Long, duration: Long, onInteract: () -> Unit, onSeek: (Long) -> Unit) {
    val dragging = remember { mutableStateOf(false) }
    val dragValue = remember { mutableFloatStateOf(0f) }
    val shown = if (dragging.value) dragValue.floatValue.toLong() else position.coerceIn(0L, duration)
    Column(modifier = Modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.5f)).padding(horizontal = 20.dp, vertical = 8.dp)) {
        Slider(
            value = shown.toFloat(),
            onValueChange = {
                dragging.value = true
                dragValue.floatValue = it
                onInteract()
            },
            onValueChangeFinished = {
                dragging.value = false
                onSeek(dragValue.floatValue.toLong())
            },
            valueRange = 0f..duration.coerceAtLeast(1L).toFloat(),
            colors = SliderDefaults.colors(thumbColor = Color.White, activeTrackColor = Color.White),
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(formatDuration(shown), color = Color.White)
            Text(formatDuration(duration), color = Color.White)
        }
    }
}

/** Reads a chunk of the watched file: [f$0] holds the reader ((offset, length) -> bytes). */
open class `FileWatchViewKt$$ExternalSyntheticLambda3`(@JvmField val `f$0`: State<*>)

/** The chunk reader of [PcFileSource] over the reader held in [readState]. */
class FileWatchViewLambda3(readState: MutableState<*>, kind: Byte) : `FileWatchViewKt$$ExternalSyntheticLambda3`(readState)

/** Keeps the video's size in [videoSize] (an [IntSize]) for the view's aspect ratio. */
class FileWatchViewLambda4(private val videoSize: MutableState<*>) : MediaPlayer.OnVideoSizeChangedListener {
    @Suppress("UNCHECKED_CAST")
    override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
        (videoSize as MutableState<IntSize>).value = IntSize(width, height)
    }
}

/** A playback error: playing stops and [failed] is set; the error counts as handled. */
class FileWatchViewLambda5(private val playback: LocalPlayback, private val failed: MutableState<*>) : MediaPlayer.OnErrorListener {
    @Suppress("UNCHECKED_CAST")
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        Log.w("watch-file", "playback failed ($what, $extra)")
        playback.playing = false
        (failed as MutableState<Boolean>).value = true
        return true
    }
}

/** The end of the file: playing stops and the next start begins at the start. */
class FileWatchViewLambda6(private val playback: LocalPlayback) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        playback.playing = false
        playback.resumeAtMs = null
    }
}

/** Prepared: starts at the saved or offered position and marks [prepared]. */
class FileWatchViewLambda7(
    private val playback: LocalPlayback,
    private val offer: WatchFileOffer,
    private val prepared: MutableState<*>,
) : MediaPlayer.OnPreparedListener {
    @Suppress("UNCHECKED_CAST")
    override fun onPrepared(mp: MediaPlayer) {
        playback.player = mp
        val at = playback.resumeAtMs ?: offer.positionMs.toLong()
        if (at > 0) runCatching { mp.seekTo(at, MediaPlayer.SEEK_CLOSEST) }
        runCatching { mp.start() }
        playback.playing = runCatching { mp.isPlaying }.getOrDefault(false)
        (prepared as MutableState<Boolean>).value = true
    }
}

/** Leaving the view: remembers where playback was, releases the player and closes the source. */
class FileWatchViewDisposeEffect(
    private val playback: LocalPlayback,
    private val player: MediaPlayer,
    private val scope: DisposableEffectScope,
    private val source: PcFileSource,
) : DisposableEffectResult {
    override fun dispose() {
        if (playback.player === player) {
            playback.resumeAtMs = runCatching { player.currentPosition.toLong() }.getOrNull() ?: playback.resumeAtMs
            playback.player = null
        }
        playback.playing = false
        runCatching { player.release() }
        source.close()
    }
}

/** The watch screen as the lowered callers name it. */
object FileWatchViewKt {
    @JvmStatic
    fun WatchScreen(
        core: Core,
        pcId: String,
        pcName: String,
        player: String,
        title: String?,
        file: WatchFileOffer?,
        onExit: Function0<*>,
        composer: Composer,
        changed: Int,
    ) {
        composer.compose { app.solravan.android.ui.watch.WatchScreen(core, pcId, pcName, player, title, file) { onExit() } }
    }
}
