/*
 * Shows a PC's screen as a hardware- or software-decoded video stream and sends taps, keys and
 * typed text back to that PC through Core. Core.pcMirrorConfig supplies the codec and frame size.
 * One effect starts and stops the mirror as the lifecycle changes. A second effect builds a
 * MediaCodec that renders into the SurfaceView's surface and feeds it from pcMirrorVideoFrames.
 * Touches are mapped to 0..1 coordinates inside the letterboxed video using
 * PcMirrorMath.computeVideoViewport. Fullscreen can be entered by a button, by the rotation sensor
 * or by a configuration change, and it drives the system bars and the requested orientation. The
 * helpers below draw the rail tiles, fitted labels and corner icon, and choose a decoder.
 */
package app.solravan.android.ui.remote

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.database.ContentObserver
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.currentStateAsState
import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.core.sendPcMirrorInput
import app.solravan.android.core.timestampUs
import app.solravan.android.ui.theme.LocalReducedMotion
import app.solravan.core.MirrorInputEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Shared corner shape for every RailTile surface, so tiles on both rails match.
 */
val RAIL_SHAPE = RoundedCornerShape(12.dp)

/**
 * Live PC screen with touch input, a typing bar that forwards keys to the PC, and a
 * fullscreen mode with side key rails (or a fading overlay bar when the rails don't fit).
 */
@Composable
fun PcMirrorView(
    pcId: String,
    pcName: String,
    core: Core,
    modifier: Modifier,
    fullScreen: Boolean,
    onRequestFullScreen: (Boolean) -> Unit,
    // When non-null a single window is mirrored: the controls are hidden and the stream keeps
    // running while the app is in the background.
    mirrorTargetHwnd: String? = null,
    onExitMirrorTarget: () -> Unit = {},
    touchpadMaxZoom: Float? = null,
    onTouchpadModeChange: (Boolean) -> Unit = {},
) {
    val context = LocalContext.current
    val view = LocalView.current
    val configuration = LocalConfiguration.current
    val reducedMotion = LocalReducedMotion.current
    val keyboard = LocalSoftwareKeyboardController.current
    val typingFocus = remember { FocusRequester() }
    // A config published for another PC counts as null here, which keeps the decoder effect idle
    // and the aspect ratio on its 16:9 fallback.
    val mirrorConfig = core.pcMirrorConfig.collectAsStateWithLifecycle()
        .value?.takeIf { it.pcId == pcId }
    // Only "hevc" and "av1" get their own MIME type below; any other value, including this
    // default, is decoded as video/avc.
    val videoCodec = mirrorConfig?.codec ?: "h264"
    // Starts in high quality when mirroring the whole screen and in low quality for a single
    // window; the choice survives activity recreation.
    var highQuality by rememberSaveable { mutableStateOf(mirrorTargetHwnd == null) }
    var showKeyboard by rememberSaveable { mutableStateOf(false) }
    var touchpadMode by rememberSaveable { mutableStateOf(false) }
    // Touchpad zoom needs all four conditions: fullscreen, the toggle on, a max zoom supplied by
    // the caller, and no single-window target.
    val touchpadActive = fullScreen && touchpadMode && touchpadMaxZoom != null && mirrorTargetHwnd == null
    var typed by rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue()) }
    // Local pinch/pan state for the video layer; it resets when pcId changes and whenever touchpad
    // mode stops being active.
    var zoom by remember(pcId) { mutableStateOf(PcZoom()) }
    LaunchedEffect(touchpadActive) {
        if (!touchpadActive) zoom = PcZoom()
    }
    // Written by the SurfaceHolder callbacks; while it is null, the decoder effect returns without
    // creating a codec.
    var surface by remember { mutableStateOf<android.view.Surface?>(null) }
    // Turns true once the first decoded frame is rendered, which removes the connecting overlay;
    // it is reset per PC and when the mirror stops.
    var videoReady by remember(pcId) { mutableStateOf(false) }
    // Used only as a key of the decoder effect; incrementing it tears down the current decoder and
    // builds a new one.
    var decoderGeneration by remember { mutableIntStateOf(0) }
    var overlayVisible by remember { mutableStateOf(true) }
    // Incremented on each interaction so the fade timer restarts even when overlayVisible is
    // already true.
    var overlayBump by remember { mutableIntStateOf(0) }
    // These two flags record what entered fullscreen, so the sensor path only leaves a fullscreen
    // that rotation started, never one the button started.
    var fullScreenByRotation by rememberSaveable { mutableStateOf(false) }
    var fullScreenByButton by rememberSaveable { mutableStateOf(false) }
    // Set when the user leaves a rotation-entered fullscreen while still in landscape; it blocks
    // re-entry until the device is seen upright again.
    var rotationFullScreenDismissed by rememberSaveable { mutableStateOf(false) }
    // Read once here and kept current by the ContentObserver below.
    var autoRotate by remember { mutableStateOf(isSystemAutoRotateOn(context)) }
    // The orientation listener and gesture handlers outlive single compositions, so they read
    // these updated holders instead of captured values.
    val currentFullScreen by rememberUpdatedState(fullScreen)
    val currentOnRequestFullScreen by rememberUpdatedState(onRequestFullScreen)
    // Captured at first composition and restored when leaving fullscreen and on dispose; it is
    // UNSPECIFIED when the context is not an Activity.
    val priorOrientation = remember {
        (context as? Activity)?.requestedOrientation ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    // Shows the overlay bar and bumps the counter, giving the fade timer a fresh 3 seconds.
    fun bumpOverlay() {
        overlayVisible = true
        overlayBump++
    }

    // Only the parent changes fullScreen, through the callback, so the UI switches on the next
    // recomposition; the flags are set first so the immersive effect sees them then.
    fun enterFullScreen(byRotation: Boolean) {
        fullScreenByRotation = byRotation
        fullScreenByButton = !byRotation
        bumpOverlay()
        currentOnRequestFullScreen(true)
    }

    // Clears both origin flags so a later portrait reading does not try to exit again.
    fun exitFullScreen(dismissRotation: Boolean) {
        // Leaving a rotation-triggered fullscreen keeps it from re-entering until the device is upright again.
        if (dismissRotation) rotationFullScreenDismissed = true
        fullScreenByRotation = false
        fullScreenByButton = false
        currentOnRequestFullScreen(false)
    }

    // Back in fullscreen exits it; if rotation entered it, the dismissal is recorded so a device
    // still held in landscape stays windowed.
    BackHandler(fullScreen) { exitFullScreen(fullScreenByRotation) }

    // Follow the system auto-rotate setting while the mirror is shown.
    DisposableEffect(context) {
        // The observer runs on the main looper, so the Compose state write happens on the main
        // thread.
        val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                autoRotate = isSystemAutoRotateOn(context)
            }
        }
        // Watches only the auto-rotate setting's URI, with descendants off.
        context.contentResolver.registerContentObserver(
            Settings.System.getUriFor("accelerometer_rotation"), false, observer,
        )
        onDispose { context.contentResolver.unregisterContentObserver(observer) }
    }

    // With system auto-rotate off the configuration never changes, so follow the sensor directly.
    DisposableEffect(context) {
        // This listener only acts while system auto-rotate is off; with it on, the configuration
        // effect below handles rotation instead.
        val listener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(degrees: Int) {
                // Single-window mirroring never switches fullscreen by rotation.
                if (degrees == ORIENTATION_UNKNOWN || autoRotate || mirrorTargetHwnd != null) return
                // Two bands count as landscape, bounds included: 90 and 270 are landscape, while
                // 10 or 180 count as upright.
                val landscape = degrees in 45..135 || degrees in 225..315
                if (landscape) {
                    // Enters only when not already fullscreen and the user has not dismissed it in
                    // this landscape spell.
                    if (!currentFullScreen && !rotationFullScreenDismissed) enterFullScreen(true)
                } else {
                    // Returning upright exits only a rotation-started fullscreen and always clears
                    // the dismissal, so the next landscape turn can enter again.
                    if (currentFullScreen && fullScreenByRotation && !fullScreenByButton) exitFullScreen(false)
                    rotationFullScreenDismissed = false
                }
            }
        }
        listener.enable()
        // Restores the orientation the activity had before this view forced sensor landscape.
        onDispose {
            listener.disable()
            (context as? Activity)?.requestedOrientation = priorOrientation
        }
    }

    // With auto-rotate on, the activity really rotates and configuration.orientation changes,
    // which restarts this effect with the new value.
    LaunchedEffect(configuration.orientation, autoRotate) {
        // Returns when auto-rotate is off, where the sensor listener above is in charge, or when a
        // single window is mirrored.
        if (!autoRotate || mirrorTargetHwnd != null) return@LaunchedEffect
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!fullScreen && !rotationFullScreenDismissed) enterFullScreen(true)
        } else {
            // Unlike the sensor path, this does not check fullScreenByButton, but a button entry
            // leaves fullScreenByRotation false anyway.
            if (fullScreen && fullScreenByRotation) exitFullScreen(false)
            rotationFullScreenDismissed = false
        }
    }

    // Immersive system bars (and landscape when auto-rotate is off) while fullscreen.
    var immersiveApplied by remember { mutableStateOf(false) }
    // Keyed on rotationFullScreenDismissed as well, so the bars and orientation are reapplied when
    // that flag flips.
    LaunchedEffect(fullScreen, autoRotate, rotationFullScreenDismissed, view) {
        val activity = context as? Activity ?: return@LaunchedEffect
        val insets = WindowCompat.getInsetsController(activity.window, view)
        if (fullScreen) {
            // Swiping from an edge shows the bars briefly without leaving immersive mode.
            insets.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            insets.hide(WindowInsetsCompat.Type.systemBars())
            // With auto-rotate on, the orientation the app already had is kept; with it off, the
            // activity is locked to either landscape so the stream fills the screen.
            activity.requestedOrientation =
                if (autoRotate) priorOrientation else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            immersiveApplied = true
        } else if (immersiveApplied) {
            insets.show(WindowInsetsCompat.Type.systemBars())
            activity.requestedOrientation = priorOrientation
            immersiveApplied = false
        }
    }
    // Leaving the composition restores the bars and orientation unconditionally, since the effect
    // above stops running once disposed.
    DisposableEffect(view) {
        onDispose {
            val activity = context as? Activity
            if (activity != null) {
                WindowCompat.getInsetsController(activity.window, view).show(WindowInsetsCompat.Type.systemBars())
                activity.requestedOrientation = priorOrientation
            }
        }
    }

    // The fullscreen overlay bar fades out after a while without interaction.
    LaunchedEffect(fullScreen, overlayVisible, overlayBump) {
        // Any key change cancels a pending delay, so each bump or fullscreen toggle starts a full
        // 3-second wait before hiding.
        if (fullScreen && overlayVisible) {
            delay(3_000)
            overlayVisible = false
        }
    }

    LaunchedEffect(showKeyboard) {
        if (showKeyboard) {
            // Focus is requested before showing the keyboard so the IME attaches to the typing
            // field, which this same state change composes.
            typingFocus.requestFocus()
            keyboard?.show()
        } else {
            keyboard?.hide()
        }
    }

    // High quality asks the PC for up to 1920 px wide at 8 Mbps, low quality for 1280 px at 4
    // Mbps.
    val maxWidth = if (highQuality) 1920 else 1280
    val bitrate = if (highQuality) 8_000_000 else 4_000_000
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    // Single-window mirroring keeps streaming in the background; otherwise the stream runs only
    // while the lifecycle is at least STARTED.
    val running = mirrorTargetHwnd != null || lifecycleState.isAtLeast(Lifecycle.State.STARTED)
    // Tracks whether a start was sent, so stopping is only requested for a mirror this view
    // started.
    var mirrorStarted by remember(pcId) { mutableStateOf(false) }
    // A quality change while running calls startPcMirror again with the new size and bitrate,
    // without a stop in between.
    LaunchedEffect(pcId, maxWidth, bitrate, running, mirrorTargetHwnd) {
        if (!running) {
            if (mirrorStarted) {
                core.stopPcMirror(pcId)
                mirrorStarted = false
                videoReady = false
            }
            // Returns without starting; the effect will run again when running turns true.
            return@LaunchedEffect
        }
        core.startPcMirror(pcId, maxWidth, bitrate, mirrorTargetHwnd)
        mirrorStarted = true
    }
    // Stops the mirror when pcId changes or the view leaves the composition, whatever the
    // lifecycle state.
    DisposableEffect(pcId) {
        onDispose { core.stopPcMirror(pcId) }
    }

    // A restarted decoder effect waits here until the previous run's finally block has released
    // its codec, so two decoders never hold the surface at once.
    val decoderMutex = remember { Mutex() }
    // Resets to hardware decoding when the PC or codec changes.
    var useSoftwareDecoder by remember(pcId, videoCodec) { mutableStateOf(false) }
    // The config enters the keys only as present or absent, so size updates alone do not rebuild
    // the decoder; the quality toggle bumps decoderGeneration for that.
    LaunchedEffect(pcId, surface, videoCodec, useSoftwareDecoder, decoderGeneration, mirrorConfig != null) {
        val target = surface ?: return@LaunchedEffect
        val activeConfig = mirrorConfig ?: return@LaunchedEffect
        decoderMutex.withLock {
            val mime = when (videoCodec) {
                "hevc" -> "video/hevc"
                "av1" -> "video/av01"
                else -> "video/avc"
            }
            // Codec creation can block, so it runs on the IO dispatcher.
            val decoder = withContext(Dispatchers.IO) { createVideoDecoder(mime, useSoftwareDecoder) }
            try {
                // The decoder renders straight into the SurfaceView's surface at the size from the
                // config; flags 0 configures it as a decoder.
                decoder.configure(
                    MediaFormat.createVideoFormat(mime, activeConfig.width, activeConfig.height), target, null, 0,
                )
                decoder.start()
                val info = MediaCodec.BufferInfo()
                // The collect suspends for the whole session and ends only by cancellation when a
                // key changes or the view leaves, or by a codec exception.
                core.pcMirrorVideoFrames(pcId).collect { frame ->
                    val input = decoder.dequeueInputBuffer(10_000)
                    if (input >= 0) {
                        decoder.getInputBuffer(input)?.put(frame.data)
                        // The frame's own timestamp is passed as the presentation time, in
                        // microseconds.
                        decoder.queueInputBuffer(input, 0, frame.data.size, frame.timestampUs, 0)
                    }
                    // Drains every output buffer that is already ready without waiting; releasing
                    // with render true draws each one on the surface.
                    var output = decoder.dequeueOutputBuffer(info, 0)
                    while (output >= 0) {
                        decoder.releaseOutputBuffer(output, true)
                        videoReady = true
                        output = decoder.dequeueOutputBuffer(info, 0)
                    }
                }
            } catch (e: MediaCodec.CodecException) {
                // The hardware decoder failed on this stream; retry with a software one.
                if (!useSoftwareDecoder) useSoftwareDecoder = true
            } finally {
                // stop can throw when the codec never started or is in an error state, so it is
                // guarded, while release runs in every case.
                runCatching { decoder.stop() }
                decoder.release()
            }
        }
    }

    // Width over height of the stream, for example 1920x1080 gives about 1.78; a missing or
    // non-positive size falls back to 16:9.
    val videoAspect = remember(mirrorConfig?.width, mirrorConfig?.height) {
        val width = mirrorConfig?.width ?: 16
        val height = mirrorConfig?.height ?: 9
        if (width > 0 && height > 0) width.toFloat() / height else 16f / 9f
    }
    // The pointerInput block is not keyed on the aspect ratio, so it reads the latest value
    // through this holder.
    val currentAspect by rememberUpdatedState(videoAspect)
    var boxSize by remember { mutableStateOf(IntSize.Zero) }
    val density = LocalDensity.current
    // The letterbox beside the video is where the fullscreen key rails go.
    val railWidth = if (boxSize.width > 0 && boxSize.height > 0) {
        with(density) { PcMirrorMath.computeVideoViewport(boxSize.width, boxSize.height, videoAspect).left.toDp() }
    } else {
        0.dp
    }
    // Rails need at least 72 dp of letterbox; below that, fullscreen uses the fading overlay bar
    // instead.
    val showRails = fullScreen && mirrorTargetHwnd == null && railWidth >= 72.dp

    // Labels are resolved here because the semantics and click lambdas that use them cannot call
    // stringResource.
    val viewportDescription = stringResource(R.string.pc_mirror_viewport_desc, pcName)
    val fullScreenLabel = stringResource(R.string.pc_mirror_fullscreen)
    val exitFullScreenLabel = stringResource(R.string.pc_mirror_exit_fullscreen)
    val rightClickLabel = stringResource(R.string.pc_mirror_right_click)
    val taskViewLabel = stringResource(R.string.pc_mirror_task_view)
    val touchpadLabel = stringResource(R.string.remote_mode_touchpad)
    val escLabel = stringResource(R.string.remote_key_esc)
    val escDescription = stringResource(R.string.remote_key_esc_desc)
    val copyLabel = stringResource(R.string.remote_key_copy)
    val pasteLabel = stringResource(R.string.remote_key_paste)
    val undoLabel = stringResource(R.string.remote_key_undo)
    val switchWindowLabel = stringResource(R.string.deck_default_switch_window)
    val keyboardLabel = stringResource(if (showKeyboard) R.string.pc_mirror_hide_keyboard else R.string.pc_mirror_keyboard)
    val qualityLabel = stringResource(if (highQuality) R.string.pc_mirror_quality_1080p else R.string.pc_mirror_quality_720p)
    val qualityDescription = stringResource(R.string.pc_mirror_quality_desc, qualityLabel)

    // Flipping quality changes maxWidth and bitrate, which restarts the mirror request; bumping
    // the generation rebuilds the decoder for the new stream.
    fun toggleQuality() {
        highQuality = !highQuality
        decoderGeneration++
    }

    // In fullscreen the column is black and padded by the IME insets, so the typing bar sits above
    // the soft keyboard.
    Column(
        modifier = modifier.fillMaxSize().then(
            if (fullScreen) Modifier.background(Color.Black).windowInsetsPadding(WindowInsets.ime) else Modifier,
        ),
        verticalArrangement = Arrangement.spacedBy(if (fullScreen) 0.dp else 10.dp),
    ) {
        val frameShape = RoundedCornerShape(if (fullScreen) 0.dp else 18.dp)
        val videoShape = RoundedCornerShape(if (fullScreen) 0.dp else 12.dp)
        // Its measured size feeds boxSize, from which the rail width is derived.
        Box(
            Modifier.fillMaxWidth().weight(1f).clip(frameShape).background(Color.Black)
                .onSizeChanged { boxSize = it },
        ) {
            // Gesture handling is rebuilt when the PC, target window, touchpad state or max zoom
            // changes.
            Box(
                Modifier.fillMaxSize()
                    .semantics { contentDescription = viewportDescription }
                    .pointerInput(pcId, mirrorTargetHwnd, touchpadActive, touchpadMaxZoom) {
                        // Maps a touch to a 0..1 position inside the letterboxed video.
                        fun toPcPoint(position: Offset): Offset {
                            // Example: a viewport spanning x from 100 to 1100 maps a touch at x
                            // 600 to 0.5; touches in the letterbox are clamped to the nearest
                            // edge, 0 or 1.
                            val viewport = PcMirrorMath.computeVideoViewport(size.width, size.height, currentAspect)
                            val x = (position.x - viewport.left) / (viewport.right - viewport.left)
                            val y = (position.y - viewport.top) / (viewport.bottom - viewport.top)
                            return Offset(x.coerceIn(0f, 1f), y.coerceIn(0f, 1f))
                        }
                        // In touchpad mode, gestures only zoom and pan the local video layer; no
                        // input is sent to the PC.
                        if (touchpadActive) {
                            // Keeps the upper bound at least 1 so the coerceIn range below stays
                            // valid even for a smaller max zoom.
                            val maxZoom = maxOf(1f, touchpadMaxZoom ?: 1f)
                            // Scale is multiplied by each gesture step and clamped to 1..maxZoom,
                            // while the pan offsets accumulate in pixels without a bound.
                            detectTransformGestures { _, pan, gestureZoom, _ ->
                                zoom = PcZoom(
                                    (zoom.scale * gestureZoom).coerceIn(1f, maxZoom),
                                    zoom.x + pan.x,
                                    zoom.y + pan.y,
                                )
                            }
                        } else {
                            // A second tap away from the first is a click of its own, not a double click.
                            var firstPress = Offset.Unspecified
                            // onPress shifts the previous press into firstPress, so by the time
                            // onDoubleTap fires it holds the first tap's position.
                            var lastPress = Offset.Unspecified
                            detectTapGestures(
                                onPress = { position ->
                                    firstPress = lastPress
                                    lastPress = position
                                },
                                onTap = { position ->
                                    if (currentFullScreen) bumpOverlay()
                                    val point = toPcPoint(position)
                                    core.sendPcMirrorInput(pcId, MirrorInputEvent.Click(point.x, point.y, "left"))
                                },
                                onDoubleTap = { position ->
                                    if (mirrorTargetHwnd != null) {
                                        // Double tap on a single-window mirror leaves that window
                                        // mode instead of sending input.
                                        onExitMirrorTarget()
                                    } else if ((position - firstPress).getDistance() > viewConfiguration.touchSlop) {
                                        val first = toPcPoint(firstPress)
                                        val point = toPcPoint(position)
                                        core.sendPcMirrorInput(
                                            pcId, MirrorInputEvent.Click(first.x, first.y, "left") + MirrorInputEvent.Click(point.x, point.y, "left"),
                                        )
                                    } else {
                                        val point = toPcPoint(position)
                                        // Both taps landed within the slop, so one double click is
                                        // sent at the second tap's position.
                                        core.sendPcMirrorInput(pcId, MirrorInputEvent.DoubleClick(point.x, point.y))
                                    }
                                },
                                onLongPress = { position ->
                                    val point = toPcPoint(position)
                                    core.sendPcMirrorInput(pcId, MirrorInputEvent.Click(point.x, point.y, "right"))
                                },
                            )
                        }
                    },
            ) {
                // The layout sizes the child exactly to the viewport and places it at the viewport
                // offset, so the video rectangle matches the area toPcPoint maps.
                Box(
                    Modifier
                        .layout { measurable, constraints ->
                            val viewport = PcMirrorMath.computeVideoViewport(
                                constraints.maxWidth, constraints.maxHeight, videoAspect,
                            )
                            val placeable = measurable.measure(
                                Constraints.fixed(viewport.right - viewport.left, viewport.bottom - viewport.top),
                            )
                            layout(constraints.maxWidth, constraints.maxHeight) {
                                placeable.place(viewport.left, viewport.top)
                            }
                        }
                        .clip(videoShape)
                        .graphicsLayer {
                            // The zoom layer sits inside the clip, so a zoomed video stays cut to
                            // the viewport.
                            scaleX = zoom.scale
                            scaleY = zoom.scale
                            translationX = zoom.x
                            translationY = zoom.y
                        },
                ) {
                    // The factory runs once per AndroidView; the callbacks publish the surface
                    // into Compose state, which starts or stops the decoder effect.
                    AndroidView(
                        factory = { viewContext ->
                            SurfaceView(viewContext).apply {
                                holder.addCallback(object : SurfaceHolder.Callback {
                                    override fun surfaceCreated(holder: SurfaceHolder) {
                                        surface = holder.surface
                                    }

                                    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

                                    override fun surfaceDestroyed(holder: SurfaceHolder) {
                                        surface = null
                                    }
                                })
                            }
                        },
                        modifier = Modifier.fillMaxSize(),
                    )
                }
                // Covers the video with a spinner until the first frame has rendered.
                if (!videoReady) {
                    Column(
                        Modifier.align(Alignment.Center)
                            .background(Color.Black.copy(alpha = 0.65f), RoundedCornerShape(16.dp))
                            .padding(horizontal = 20.dp, vertical = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        CircularProgressIndicator(Modifier.size(28.dp), color = Color.White, strokeWidth = 2.5.dp)
                        Text(
                            stringResource(R.string.pc_mirror_connecting, pcName),
                            color = Color.White,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }

            // Windowed whole-screen mirroring shows a corner button that enters fullscreen as a
            // button entry.
            if (!fullScreen && mirrorTargetHwnd == null) {
                IconButton(
                    onClick = { enterFullScreen(false) },
                    modifier = Modifier.align(Alignment.BottomEnd).padding(10.dp).size(38.dp)
                        .semantics { contentDescription = fullScreenLabel },
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = Color.Black.copy(alpha = 0.58f),
                        contentColor = Color.White,
                    ),
                ) {
                    ExpandCollapseIcon(expanded = false)
                }
            }

            if (showRails) {
                // The left rail has five tiles plus the touchpad toggle when a max zoom is given;
                // both rails use the same count so their tiles have equal height.
                val rowCount = if (touchpadMaxZoom != null) 6 else 5
                FullScreenRail(railWidth, rowCount, Modifier.align(Alignment.CenterStart)) { tileHeight ->
                    RailButton(rightClickLabel, tileHeight) {
                        // The rail has no touch position, so the right click goes to the centre of
                        // the PC screen.
                        core.sendPcMirrorInput(pcId, MirrorInputEvent.Click(0.5f, 0.5f, "right"))
                    }
                    RailButton(escLabel, tileHeight, contentDescription = escDescription) {
                        core.sendPcMirrorInput(pcId, MirrorInputEvent.Key("escape"))
                    }
                    RailButton(copyLabel, tileHeight) {
                        core.sendPcMirrorInput(pcId, MirrorInputEvent.Key("ctrl+c"))
                    }
                    RailButton(pasteLabel, tileHeight) {
                        core.sendPcMirrorInput(pcId, MirrorInputEvent.Key("ctrl+v"))
                    }
                    RailButton(keyboardLabel, tileHeight, highlighted = showKeyboard) {
                        showKeyboard = !showKeyboard
                    }
                    if (touchpadMaxZoom != null) {
                        RailButton(touchpadLabel, tileHeight, highlighted = touchpadMode) {
                            touchpadMode = !touchpadMode
                            onTouchpadModeChange(touchpadMode)
                        }
                    }
                }
                FullScreenRail(railWidth, rowCount, Modifier.align(Alignment.CenterEnd)) { tileHeight ->
                    RailButton(taskViewLabel, tileHeight) {
                        core.sendPcMirrorInput(pcId, MirrorInputEvent.Key("win+tab"))
                    }
                    RailButton(switchWindowLabel, tileHeight) {
                        core.sendPcMirrorInput(pcId, MirrorInputEvent.Key("alt+tab"))
                    }
                    RailButton(undoLabel, tileHeight) {
                        core.sendPcMirrorInput(pcId, MirrorInputEvent.Key("ctrl+z"))
                    }
                    RailButton(qualityLabel, tileHeight, contentDescription = qualityDescription) {
                        toggleQuality()
                    }
                    // Exits like Back, recording a dismissal when rotation started this
                    // fullscreen.
                    RailTile(tileHeight, false, exitFullScreenLabel, { exitFullScreen(fullScreenByRotation) }) {
                        ExpandCollapseIcon(expanded = true)
                    }
                }
            }

            // The overlay bar stands in for the rails whenever the letterbox is too narrow for
            // them.
            if (fullScreen && mirrorTargetHwnd == null && !showRails) {
                // With reduced motion the bar appears and disappears without fading.
                androidx.compose.animation.AnimatedVisibility(
                    visible = overlayVisible,
                    modifier = Modifier.align(Alignment.BottomCenter).padding(horizontal = 16.dp, vertical = 12.dp),
                    enter = if (reducedMotion) EnterTransition.None else fadeIn(tween(180)),
                    exit = if (reducedMotion) ExitTransition.None else fadeOut(tween(220)),
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Each overlay button bumps the overlay first, so using it keeps the bar
                        // visible for another 3 seconds.
                        FilledTonalButton(onClick = {
                            bumpOverlay()
                            core.sendPcMirrorInput(pcId, MirrorInputEvent.Click(0.5f, 0.5f, "right"))
                        }) { Text(rightClickLabel) }
                        FilledTonalButton(onClick = {
                            bumpOverlay()
                            core.sendPcMirrorInput(pcId, MirrorInputEvent.Key("win+tab"))
                        }) { Text(taskViewLabel) }
                        FilledTonalButton(onClick = {
                            bumpOverlay()
                            showKeyboard = !showKeyboard
                        }) { Text(keyboardLabel) }
                        if (touchpadMaxZoom != null) {
                            FilledTonalButton(onClick = {
                                bumpOverlay()
                                touchpadMode = !touchpadMode
                                onTouchpadModeChange(touchpadMode)
                            }) { Text(touchpadLabel) }
                        }
                        // The quality button carries a fuller description for accessibility than
                        // its short label.
                        FilledTonalButton(
                            onClick = {
                                bumpOverlay()
                                toggleQuality()
                            },
                            modifier = Modifier.semantics { contentDescription = qualityDescription },
                        ) { Text(qualityLabel) }
                        // The exit button does not bump the overlay, since the bar leaves with
                        // fullscreen.
                        FilledTonalButton(onClick = { exitFullScreen(fullScreenByRotation) }) {
                            Text(exitFullScreenLabel)
                        }
                    }
                }
            }
        }

        // The typing bar exists only while the keyboard toggle is on, which is also when the focus
        // effect shows the IME.
        if (showKeyboard) {
            val placeholder = stringResource(R.string.remote_type_placeholder, pcName)
            val enterLabel = stringResource(R.string.pc_mirror_enter)
            val backspaceLabel = stringResource(R.string.pc_mirror_backspace)
            Row(
                Modifier.fillMaxWidth().then(
                    if (fullScreen) {
                        Modifier.background(Color(0xFF101216)).padding(horizontal = 12.dp, vertical = 6.dp)
                    } else {
                        Modifier
                    },
                ),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Forwards only the difference between the old and new field text.
                fun type(next: TextFieldValue) {
                    // Backspaces for removed characters are sent first, then any added text, so
                    // the PC ends up with the same text as the field.
                    val diff = PcMirrorMath.typingDiff(typed.text, next.text)
                    repeat(diff.backspaces) {
                        core.sendPcMirrorInput(pcId, MirrorInputEvent.Key("backspace"))
                    }
                    if (diff.added.isNotEmpty()) {
                        core.sendPcMirrorInput(pcId, MirrorInputEvent.Text(diff.added))
                    }
                    // Stored only after sending, so the next diff compares against what the PC has
                    // already received.
                    typed = next
                }

                fun sendEnter() {
                    core.sendPcMirrorInput(pcId, MirrorInputEvent.Key("enter"))
                    // Clearing the field does not go through type(), so no backspaces are sent and
                    // the PC keeps the line that Enter submitted.
                    typed = TextFieldValue()
                }

                OutlinedTextField(
                    value = typed,
                    onValueChange = { next ->
                        type(next)
                        if (fullScreen) bumpOverlay()
                    },
                    modifier = Modifier.weight(1f).focusRequester(typingFocus)
                        .semantics { contentDescription = placeholder },
                    placeholder = { Text(placeholder) },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                    keyboardActions = KeyboardActions(onSend = { sendEnter() }),
                    singleLine = true,
                    colors = if (fullScreen) {
                        OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            cursorColor = Color.White,
                            focusedBorderColor = Color.White.copy(alpha = 0.7f),
                            unfocusedBorderColor = Color.White.copy(alpha = 0.3f),
                            focusedPlaceholderColor = Color.White.copy(alpha = 0.55f),
                            unfocusedPlaceholderColor = Color.White.copy(alpha = 0.55f),
                        )
                    } else {
                        OutlinedTextFieldDefaults.colors()
                    },
                )
                FilledTonalButton(
                    onClick = { sendEnter() },
                    modifier = Modifier.semantics { contentDescription = enterLabel },
                ) { Text(enterLabel) }
                // The backspace key is sent even with an empty field; when the field has text, its
                // last character is dropped and the cursor moves to the new end.
                OutlinedButton(
                    onClick = {
                        core.sendPcMirrorInput(pcId, MirrorInputEvent.Key("backspace"))
                        val text = typed.text
                        if (text.isNotEmpty()) typed = TextFieldValue(text.dropLast(1), TextRange(text.length - 1))
                    },
                    modifier = Modifier.semantics { contentDescription = backspaceLabel },
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp),
                ) { Text("⌫") }
            }
        }

        // The windowed control row shows only for whole-screen mirroring, never in fullscreen.
        if (!fullScreen && mirrorTargetHwnd == null) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(
                    onClick = { core.sendPcMirrorInput(pcId, MirrorInputEvent.Click(0.5f, 0.5f, "right")) },
                    modifier = Modifier.weight(1f).semantics { contentDescription = rightClickLabel },
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 10.dp),
                ) { Text(rightClickLabel) }
                OutlinedButton(
                    onClick = { core.sendPcMirrorInput(pcId, MirrorInputEvent.Key("win+tab")) },
                    modifier = Modifier.weight(1f).semantics { contentDescription = taskViewLabel },
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 10.dp),
                ) { Text(taskViewLabel) }
                FilledTonalButton(
                    onClick = { showKeyboard = !showKeyboard },
                    modifier = Modifier.weight(1f).semantics { contentDescription = keyboardLabel },
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 10.dp),
                ) { Text(keyboardLabel) }
                OutlinedButton(
                    onClick = { toggleQuality() },
                    modifier = Modifier.semantics { contentDescription = qualityDescription },
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 10.dp),
                ) { Text(qualityLabel) }
            }
        }
    }
}

/**
 * A rail tile holding a shrinking text label; the accessibility description defaults to the label
 * itself.
 */
@Composable
internal fun RailButton(
    label: String,
    height: Dp,
    highlighted: Boolean = false,
    contentDescription: String = label,
    onClick: () -> Unit,
) {
    RailTile(height, highlighted, contentDescription, onClick) {
        FitLabel(label)
    }
}

/**
 * Clickable rail tile of a fixed height, up to 132 dp wide; the highlighted state uses the theme's
 * secondary container and is exposed as selected.
 */
@Composable
internal fun RailTile(
    height: Dp,
    highlighted: Boolean,
    contentDescription: String,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    val containerColor: Color
    val contentColor: Color
    if (highlighted) {
        containerColor = MaterialTheme.colorScheme.secondaryContainer
        contentColor = MaterialTheme.colorScheme.onSecondaryContainer
    } else {
        // contentColor is assigned first because the idle container is that same white at 8%
        // alpha.
        contentColor = Color.White
        containerColor = contentColor.copy(alpha = 0.08f)
    }
    Surface(
        onClick = onClick,
        modifier = Modifier.widthIn(max = 132.dp).fillMaxWidth().height(height)
            .semantics {
                this.contentDescription = contentDescription
                selected = highlighted
            },
        shape = RAIL_SHAPE,
        color = containerColor,
        contentColor = contentColor,
    ) {
        // Centres whatever the caller draws, either a label or the corner icon.
        Box(contentAlignment = Alignment.Center) { content() }
    }
}

/** Single-line text that shrinks to fit instead of wrapping. */
@Composable
internal fun FitLabel(text: String) {
    val maxFontSize = LocalTextStyle.current.fontSize.takeIf { it.isSpecified } ?: 14.sp
    Text(
        text = text,
        softWrap = false,
        maxLines = 1,
        autoSize = TextAutoSize.StepBased(
            minFontSize = 9.sp,
            maxFontSize = maxFontSize,
            stepSize = 0.5.sp,
        ),
    )
}

/** Corner arrows: pointing inward when [expanded] (collapse), outward otherwise (expand). */
@Composable
internal fun ExpandCollapseIcon(expanded: Boolean, modifier: Modifier = Modifier) {
    // One Path is remembered and reset on each draw, so redrawing does not allocate a new one.
    val path = remember { Path() }
    Canvas(modifier.size(18.dp)) {
        val width = size.width
        val height = size.height
        // Coordinates are given on a 24-unit grid and scaled to the canvas; for example, on a 36
        // px canvas sx(12) is 18 px.
        fun sx(x: Float) = x / 24f * width
        fun sy(y: Float) = y / 24f * height
        path.reset()
        // Each branch draws four L-shaped strokes, one per corner; expanded puts each bend inward
        // at 9 or 15, collapsed puts it at the outer 4 or 20.
        if (expanded) {
            path.moveTo(sx(4f), sy(9f)); path.lineTo(sx(9f), sy(9f)); path.lineTo(sx(9f), sy(4f))
            path.moveTo(sx(15f), sy(4f)); path.lineTo(sx(15f), sy(9f)); path.lineTo(sx(20f), sy(9f))
            path.moveTo(sx(20f), sy(15f)); path.lineTo(sx(15f), sy(15f)); path.lineTo(sx(15f), sy(20f))
            path.moveTo(sx(9f), sy(20f)); path.lineTo(sx(9f), sy(15f)); path.lineTo(sx(4f), sy(15f))
        } else {
            path.moveTo(sx(4f), sy(9f)); path.lineTo(sx(4f), sy(4f)); path.lineTo(sx(9f), sy(4f))
            path.moveTo(sx(15f), sy(4f)); path.lineTo(sx(20f), sy(4f)); path.lineTo(sx(20f), sy(9f))
            path.moveTo(sx(20f), sy(15f)); path.lineTo(sx(20f), sy(20f)); path.lineTo(sx(15f), sy(20f))
            path.moveTo(sx(9f), sy(20f)); path.lineTo(sx(4f), sy(20f)); path.lineTo(sx(4f), sy(15f))
        }
        // The stroke is two grid units wide with round caps and joins.
        drawPath(
            path,
            color = Color.White,
            style = Stroke(width = sx(2f), cap = StrokeCap.Round, join = StrokeJoin.Round),
        )
    }
}

/** Fullscreen key rail filling the letterbox beside the video; [content] gets the height of one tile. */
@Composable
internal fun FullScreenRail(railWidth: Dp, rowCount: Int, modifier: Modifier, content: @Composable (tileHeight: Dp) -> Unit) {
    // A full-height column of the letterbox width; BoxWithConstraints supplies the height that is
    // split into tiles.
    BoxWithConstraints(
        modifier
            .fillMaxHeight()
            .width(railWidth)
            // Swallows taps between tiles so they don't reach the stream.
            .pointerInput(Unit) { detectTapGestures { } },
    ) {
        Column(Modifier.fillMaxSize()) {
            // Each tile gets an equal share, for example 360 dp of height over 6 rows gives 60 dp
            // tiles.
            content(this@BoxWithConstraints.maxHeight / rowCount)
        }
    }
}

/**
 * Creates a decoder for [mime]. The platform default is used unless [forceSoftware] is set or it
 * is the emulator's goldfish codec; otherwise the Android software decoders are tried first.
 */
fun createVideoDecoder(mime: String, forceSoftware: Boolean): MediaCodec {
    // A failure to create the default decoder yields null here instead of throwing.
    val defaultCodec = runCatching { MediaCodec.createDecoderByType(mime) }.getOrNull()
    // A missing default or a goldfish codec falls through to the named software decoders below.
    val isGoldfish = defaultCodec?.name?.startsWith("c2.goldfish.", ignoreCase = true) == true
    if (!forceSoftware && defaultCodec != null && !isGoldfish) {
        return defaultCodec
    }
    if (defaultCodec != null) {
        // The default codec is released before trying others, so it holds no resources while a
        // replacement is chosen.
        runCatching { defaultCodec.release() }
    }
    // Software decoders for each supported MIME type, listed in the order they are tried; other
    // types have none.
    val candidates = when (mime) {
        "video/avc" -> listOf("c2.android.avc.decoder", "OMX.google.h264.decoder")
        "video/hevc" -> listOf("c2.android.hevc.decoder", "OMX.google.hevc.decoder")
        "video/av01" -> listOf("c2.android.av1.decoder", "c2.android.av1-dav1d.decoder")
        else -> emptyList()
    }
    for (name in candidates) {
        // Names the device does not provide fail quietly, and the next candidate is tried.
        val codec = runCatching { MediaCodec.createByCodecName(name) }.getOrNull()
        if (codec != null) return codec
    }
    // When no named decoder could be created, this asks for the default again; any exception it
    // throws reaches the caller.
    return MediaCodec.createDecoderByType(mime)
}

/**
 * True only when the setting reads 1; a missing setting counts as 0, and any failure to read it
 * counts as off.
 */
fun isSystemAutoRotateOn(context: Context): Boolean =
    runCatching {
        Settings.System.getInt(context.contentResolver, "accelerometer_rotation", 0) == 1
    }.getOrDefault(false)
