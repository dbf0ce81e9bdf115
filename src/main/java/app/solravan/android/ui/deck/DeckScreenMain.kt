package app.solravan.android.ui.deck

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.view.WindowManager
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Slider
import androidx.compose.material3.Tab
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.core.Device
import app.solravan.android.ui.theme.LocalReducedMotion
import app.solravan.core.DeckState
import app.solravan.core.DeckTile
import app.solravan.core.Link
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import app.solravan.android.ui.compose

/** Deck state shown before the PC reported any: nothing playing, no outputs. */
private val NoDeckState = DeckState(false, 0u, false, null, emptyList())

/**
 * The deck of PC [device]: the audio bar, then one page of tiles per layout page. Keeps the screen
 * on while shown, and checks whether the PC lets this phone send commands.
 */
@Composable
fun DeckScreen(device: Device, core: Core, onClose: () -> Unit, modifier: Modifier = Modifier) {
    val view = LocalView.current
    val window = LocalContext.current.findActivity()?.window
    val fullscreen = remember { mutableStateOf(false) }
    DisposableEffect(view, window) {
        val prevKeepOn = view.keepScreenOn
        view.keepScreenOn = true
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose { DeckScreenKeepScreenOnDisposable(view, prevKeepOn, window).dispose() }
    }
    LaunchedEffect(fullscreen.value, window) {
        if (window != null) {
            val controller = WindowInsetsControllerCompat(window, view)
            if (fullscreen.value) {
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                controller.hide(WindowInsetsCompat.Type.systemBars())
            } else {
                controller.show(WindowInsetsCompat.Type.systemBars())
            }
        }
    }
    // The live device, so link, layout and audio changes show at once.
    val state by core.state.collectAsStateWithLifecycle()
    val live = state.device(device.id) ?: device
    val access = remember { mutableStateOf<Core.RemoteAccess>(Core.RemoteAccess.Allowed) }
    LaunchedEffect(live.id, live.link is Link.Online) { DeckScreenRemoteAccessCheck(live, core, access).invoke(this) }
    val pressAccess = remember { mutableStateOf<Core.RemoteAccess?>(null) }
    LaunchedEffect(pressAccess.value) { pressAccess.value?.let { access.value = it } }
    val commandsDenied = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val deckState = live.deckState ?: NoDeckState
    val pages = live.deckLayout?.pages.orEmpty()
    val wide = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    Column(modifier = modifier.padding(horizontal = 12.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                live.name,
                style = MaterialTheme.typography.titleLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            TextButton(onClick = { fullscreen.value = !fullscreen.value }) {
                Text(
                    stringResource(if (fullscreen.value) R.string.deck_exit_fullscreen else R.string.deck_fullscreen),
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            TextButton(onClick = onClose) { Text(stringResource(R.string.action_back)) }
        }
        when (access.value) {
            Core.RemoteAccess.Denied, Core.RemoteAccess.Unsupported ->
                DeckBanner(stringResource(R.string.remote_denied_title, live.name), stringResource(R.string.action_retry), {
                    scope.launch { access.value = core.remoteCheck(live.id) }
                })
            Core.RemoteAccess.Offline -> DeckBanner(stringResource(R.string.pc_files_offline), live.name)
            else -> Unit
        }
        if (commandsDenied.value) {
            DeckBanner(stringResource(R.string.remote_denied_title, live.name), stringResource(R.string.watch_close), { commandsDenied.value = false })
        }
        if (live.deckState != null) {
            DeckAudioHeaderBar(
                live.name,
                deckState,
                { volume, muted -> core.setPcAudio(live.id, volume as Int?, muted as Boolean?) },
                { output -> core.command { setPcAudioOutput(live.id, output as String) } },
            )
        }
        if (pages.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    stringResource(R.string.deck_empty_page, live.name),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(24.dp),
                )
            }
        } else {
            val pagerState = rememberPagerState { pages.size }
            val reducedMotion = LocalReducedMotion.current
            if (pages.size > 1) {
                ScrollableTabRow(selectedTabIndex = pagerState.currentPage.coerceAtMost(pages.size - 1), edgePadding = 0.dp) {
                    pages.forEachIndexed { index, page ->
                        Tab(
                            selected = pagerState.currentPage == index,
                            onClick = { scope.launch { DeckScreenPagerScroll(reducedMotion, pagerState, index).invoke(this) } },
                            text = { Text(page.name, maxLines = 1) },
                        )
                    }
                }
            }
            @Suppress("UNCHECKED_CAST")
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                pageContent = DeckPageItem(view, pressAccess, commandsDenied, core, live, deckState, pages, scope, wide)
                    as @Composable PagerScope.(Int) -> Unit,
            )
        }
    }
}

/**
 * The grid of one deck page ([DeckPageItem] builds it). The two states are what a tile press
 * reports: the access the PC answered with, and whether it refused to run commands.
 */
internal typealias DeckPageGridContent = DeckScreenLambda29

/** One deck tile: its icon and label in the tile's colours; pressing runs [onPress]. */
@Composable
private fun DeckTileContent(tile: DeckTile, liveState: DeckState, isLandscape: Boolean, online: Boolean, onPress: () -> Unit) {
    val palette = tilePalette(tile.color, MaterialTheme.colorScheme.surfaceContainerHigh, MaterialTheme.colorScheme.onSurface)
    val pressed = remember { mutableStateOf(false) }
    val icon = liveIcon(tile, liveState)
    val path = remember { AndroidPath() }
    val shape = RoundedCornerShape(18.dp)
    val bg = Color(palette.bg)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(if (isLandscape) 1.4f else 1f)
            .background(if (pressed.value) Color(palette.accent).copy(alpha = 0.35f) else bg, shape)
            .border(BorderStroke(1.dp, Color(palette.border)), shape)
            .pointerInput(online, onPress, DeckTilePressHandler(online, onPress, pressed))
            .padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        val fg = Color(palette.fg).copy(alpha = if (online) 1f else 0.45f)
        Box(
            Modifier.size(40.dp).background(Color(palette.iconWell), RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Canvas(Modifier.size(26.dp), onDraw = deckIconDrawScope(icon, fg, path))
        }
        Text(
            tile.label.ifEmpty { defaultLabel(tile) },
            color = fg,
            style = MaterialTheme.typography.labelMedium,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 6.dp),
        )
    }
}

@Composable
private fun defaultLabel(tile: DeckTile): String = when (tile.id) {
    "media_play_pause" -> stringResource(R.string.deck_default_play_pause)
    "switch_window" -> stringResource(R.string.deck_default_switch_window)
    else -> tile.id
}

/** The icon a tile shows now: play/pause and volume tiles follow the PC's live audio state. */
private fun liveIcon(tile: DeckTile, state: DeckState): String = when {
    tile.id == "media_play_pause" || tile.icon == "play_pause" -> if (state.playing) "pause" else "play"
    tile.icon == "volume_mute" || tile.id == "volume_mute" -> if (state.muted) "volume_off" else "volume_up"
    else -> tile.icon
}

/** A tile's colours from its colour name (or #rrggbb); unknown names take the theme's surface. */
private fun tilePalette(name: String, surface: Color, onSurface: Color): TilePalette {
    val accent = when (name.lowercase()) {
        "red" -> Color(0xFFE5484D)
        "orange" -> Color(0xFFF76B15)
        "yellow" -> Color(0xFFFFC53D)
        "green" -> Color(0xFF30A46C)
        "teal" -> Color(0xFF12A594)
        "blue" -> Color(0xFF0090FF)
        "purple" -> Color(0xFF8E4EC6)
        "pink" -> Color(0xFFD6409F)
        else -> runCatching { Color(android.graphics.Color.parseColor(name)) }.getOrNull()
    }
    if (accent == null) {
        return TilePalette(surface.toArgb().toLong(), onSurface.copy(alpha = 0.12f).toArgb().toLong(),
            onSurface.toArgb().toLong(), onSurface.toArgb().toLong(), onSurface.copy(alpha = 0.08f).toArgb().toLong())
    }
    return TilePalette(
        accent.copy(alpha = 0.16f).toArgb().toLong(),
        accent.copy(alpha = 0.45f).toArgb().toLong(),
        accent.toArgb().toLong(),
        onSurface.toArgb().toLong(),
        accent.copy(alpha = 0.28f).toArgb().toLong(),
    )
}

/** A notice above the tiles, with an optional action. */
@Composable
private fun DeckBannerContent(text: String, action: String, onAction: (() -> Unit)?) {
    OutlinedCard(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
            if (onAction != null) TextButton(onClick = onAction) { Text(action) }
        }
    }
}

@Composable
internal fun DeckBanner(text: String, action: String, onAction: (() -> Unit)? = null) = DeckBannerContent(text, action, onAction)

/** The lowered form [DeckScreenLambda31] restarts. */
@JvmName("DeckBannerLowered")
internal fun DeckBanner(text: String, action: String, onAction: Function0<Unit>?, composer: Composer, changed: Int, defaults: Int) {
    composer.compose { DeckBannerContent(text, action, onAction) }
}

/** The lowered form [DeckTileGridItem] calls. */
internal fun DeckTileButton(tile: DeckTile, liveState: DeckState, isLandscape: Boolean, online: Boolean, onPress: () -> Unit, composer: Composer, changed: Int) {
    composer.compose { DeckTileContent(tile, liveState, isLandscape, online, onPress) }
}

/**
 * The PC's audio in one bar: volume slider (sent once the rounded value changes, see
 * [DeckSliderCallback]), mute, and the output device choice.
 * [onAudio] takes (volume 0-100 or null, muted or null); [onOutput] takes an output device id.
 */
@Composable
fun DeckAudioHeaderBar(name: String, state: DeckState, onAudio: (Any?, Any?) -> Unit, onOutput: (Any?) -> Unit) {
    val volume = state.volume.toInt()
    val sliderValue = remember { mutableStateOf(volume.toFloat()) }
    val sent = remember { mutableStateOf(volume) }
    LaunchedEffect(volume) {
        sliderValue.value = volume.toFloat()
        sent.value = volume
    }
    val onSlide = remember(onAudio) {
        DeckSliderCallback({ v: Int, _: Any? -> onAudio(v, null) }, sliderValue, sent)
    }
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.deck_volume_percent, sliderValue.value.roundToInt()),
                style = MaterialTheme.typography.labelLarge,
                modifier = Modifier.weight(1f),
            )
            TextButton(onClick = { onAudio(null, !state.muted) }) {
                Text(stringResource(if (state.muted) R.string.media_play else R.string.media_pause))
            }
        }
        Slider(value = sliderValue.value, onValueChange = { onSlide(it) }, valueRange = 0f..100f, enabled = !state.muted)
        if (state.outputDevices.size > 1) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                state.outputDevices.forEach { output ->
                    TextButton(onClick = { onOutput(output.id) }, enabled = !output.isDefault) {
                        Text(output.name, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        }
    }
}

/** The deck composables as the lowered callers name them. */
object DeckScreenKt {
    @JvmStatic
    fun DeckScreen(device: Device, core: Core, onClose: Function0<Unit>, modifier: Modifier?, composer: Composer, changed: Int) {
        composer.compose { app.solravan.android.ui.deck.DeckScreen(device, core, onClose, modifier ?: Modifier) }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun DeckAudioHeaderBar(name: String, state: DeckState, onAudio: Function2<Any?, Any?, Unit>, onOutput: Function1<Any?, Unit>, composer: Composer, changed: Int) {
        composer.compose { app.solravan.android.ui.deck.DeckAudioHeaderBar(name, state, onAudio, onOutput) }
    }
}

// ---- Icon geometry: the deck icons are drawn on a 24-unit grid scaled to the draw size. ----

internal fun sx(w: Float, v: Float): Float = w * v / 24f

internal fun sy(h: Float, v: Float): Float = h * v / 24f

internal fun pt(w: Float, h: Float, x: Float, y: Float): Offset = Offset(sx(w, x), sy(h, y))

/** The speaker body and cone shared by the volume icons, left of centre. */
internal fun DrawScope.drawSpeakerCone(color: Color, stroke: Stroke, path: AndroidPath, x: (Float) -> Float, y: (Float) -> Float) {
    path.rewind()
    path.moveTo(x(3f), y(9f))
    path.lineTo(x(7f), y(9f))
    path.lineTo(x(12f), y(5f))
    path.lineTo(x(12f), y(19f))
    path.lineTo(x(7f), y(15f))
    path.lineTo(x(3f), y(15f))
    path.close()
    drawPath(path, color, style = stroke)
}

/** The activity hosting this context, unwrapping context wrappers; null when there is none. */
internal tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
