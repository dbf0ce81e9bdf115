package app.solravan.android.ui.remote

import android.app.Activity
import android.hardware.Sensor
import android.hardware.SensorManager
import android.speech.SpeechRecognizer
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.core.Device
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * The remote control of one PC: a mode switch (touchpad, air mouse, presentation, PC screen) above
 * the view of the chosen mode. Back leaves full screen first, then the screen.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RemoteScreen(
    device: Device,
    core: Core,
    sensitivity: Float,
    onClose: () -> Unit,
    modifier: Modifier,
    mode: RemoteMode?,
) {
    var current by rememberSaveable(device.id) { mutableStateOf(mode ?: RemoteMode.Touchpad) }
    var fullScreen by rememberSaveable { mutableStateOf(false) }
    // The outcome of the last input sent: a refusal or an offline PC shows a line under the modes.
    var access by remember(device.id) { mutableStateOf<Core.RemoteAccess?>(null) }
    val onStatus: (Any?) -> Unit = { access = it as? Core.RemoteAccess }
    val joiner = remember(device.id) { UtteranceJoiner() }
    // Whether the PC takes input from this phone is asked once on opening.
    LaunchedEffect(device.id) { access = core.remoteCheck(device.id) }
    BackHandler { if (fullScreen) fullScreen = false else onClose() }
    // The screen stays on while the remote is shown; leaving restores it and turns the laser off.
    val context = LocalContext.current
    val view = LocalView.current
    DisposableEffect(device.id) {
        val window = (context as? Activity)?.window
        val keepScreenOn = view.keepScreenOn
        view.keepScreenOn = true
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        RemoteScreenDisposeEffect(view, keepScreenOn, window, core, device)
    }
    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        if (!fullScreen) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onClose) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back))
                }
                Text(
                    device.name, Modifier.weight(1f), style = MaterialTheme.typography.titleLarge,
                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
            }
            SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
                RemoteMode.entries.forEachIndexed { index, m ->
                    SegmentedButton(
                        selected = current == m,
                        onClick = { current = m },
                        shape = SegmentedButtonDefaults.itemShape(index, RemoteMode.entries.size),
                        label = { Text(modeLabel(m), maxLines = 1, overflow = TextOverflow.Ellipsis) },
                    )
                }
            }
            val problem = when (access) {
                Core.RemoteAccess.Denied, Core.RemoteAccess.Unsupported -> stringResource(R.string.remote_denied_title, device.name)
                Core.RemoteAccess.Offline -> stringResource(R.string.pc_files_offline)
                else -> null
            }
            if (problem != null) {
                Text(
                    problem, Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        val content = Modifier.weight(1f).fillMaxWidth().padding(horizontal = if (fullScreen) 0.dp else 12.dp)
        when (current) {
            RemoteMode.Touchpad ->
                TouchpadView(device.id, device.name, core, sensitivity, joiner, onStatus, content)
            RemoteMode.AirMouse ->
                AirMouseView(device.id, device.name, core, sensitivity, onStatus, content)
            RemoteMode.Presentation ->
                PresentationView(device.id, device.name, core, onStatus, content)
            RemoteMode.Screen ->
                Column(content, verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    PcMirrorView(
                        device.id, device.name, core, Modifier.weight(1f).fillMaxWidth(),
                        fullScreen, { fullScreen = it },
                    )
                    // Below the picture a small pad moves the pointer, unless the keyboard is up.
                    if (!fullScreen && !WindowInsets.isImeVisible) {
                        TouchpadSurface(device.id, core, sensitivity, onStatus, Modifier.fillMaxWidth().height(180.dp))
                    }
                }
        }
    }
}

@Composable
private fun modeLabel(mode: RemoteMode): String = stringResource(
    when (mode) {
        RemoteMode.Touchpad -> R.string.remote_mode_touchpad
        RemoteMode.AirMouse -> R.string.remote_mode_air
        RemoteMode.Presentation -> R.string.remote_mode_presentation
        RemoteMode.Screen -> R.string.remote_mode_screen
    },
)

/** The pad surface: one finger moves the pointer, two scroll, taps click (see touchpadGestureHandler). */
@Composable
fun TouchpadSurface(pcId: String, core: Core, sensitivity: Float, onStatus: (Any?) -> Unit, modifier: Modifier) {
    val touchPoint = remember { mutableStateOf<Offset?>(null) }
    val dragging = remember { mutableStateOf(false) }
    val accent = MaterialTheme.colorScheme.primary
    // The handler is kept while the gesture runs (a new one would restart it); it reads the latest callback.
    val status by rememberUpdatedState(onStatus)
    val handler = remember(pcId, core, sensitivity) {
        TouchpadSurfaceHandler(pcId, core, sensitivity, { status(it) }, touchPoint, dragging)
    }
    Box(
        modifier
            .clip(RoundedCornerShape(24.dp))
            .background(
                if (dragging.value) MaterialTheme.colorScheme.primaryContainer
                else MaterialTheme.colorScheme.surfaceContainerHigh,
            )
            .pointerInput(pcId, sensitivity, handler),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            stringResource(R.string.remote_touchpad_hint), Modifier.padding(24.dp),
            textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // A halo and dot follow the finger.
        Canvas(Modifier.fillMaxSize(), TrailDrawLambda(touchPoint, accent.value.toLong()))
    }
}

/** Touchpad mode: the pad, click buttons and a typing field whose edits are sent as keys and text. */
@Composable
fun TouchpadView(
    pcId: String,
    pcName: String,
    core: Core,
    sensitivity: Float,
    joiner: UtteranceJoiner,
    onStatus: (Any?) -> Unit,
    modifier: Modifier,
    onKeyboardToggle: (Boolean) -> Unit = {},
) {
    var keyboardVisible by rememberSaveable(pcId) { mutableStateOf(false) }
    val typed = remember(pcId) { mutableStateOf(TextFieldValue()) }
    val activeMods = remember(pcId) { mutableStateListOf<String>() }
    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        TouchpadSurface(pcId, core, sensitivity, onStatus, Modifier.weight(1f).fillMaxWidth())
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilledTonalButton(RemoteScreenKeyActionLambda(core, pcId, onStatus, 7), Modifier.weight(1f).height(46.dp)) {
                Text(stringResource(R.string.remote_left_click), maxLines = 1)
            }
            OutlinedButton(RemoteScreenKeyActionLambda(core, pcId, onStatus, 8), Modifier.weight(1f).height(46.dp)) {
                Text(stringResource(R.string.pc_mirror_right_click), maxLines = 1)
            }
            Button(
                onClick = {
                    keyboardVisible = !keyboardVisible
                    onKeyboardToggle(keyboardVisible)
                },
                modifier = Modifier.weight(1f).height(46.dp),
            ) {
                Text(
                    stringResource(if (keyboardVisible) R.string.pc_mirror_hide_keyboard else R.string.pc_mirror_keyboard),
                    maxLines = 1,
                )
            }
        }
        if (keyboardVisible) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                KeyButton(R.string.remote_key_esc, RemoteScreenKeyActionLambda(core, pcId, onStatus, 2))
                KeyButton(R.string.remote_key_copy, RemoteScreenKeyActionLambda(core, pcId, onStatus, 3))
                KeyButton(R.string.remote_key_paste, RemoteScreenKeyActionLambda(core, pcId, onStatus, 4))
                KeyButton(R.string.remote_key_undo, RemoteScreenKeyActionLambda(core, pcId, onStatus, 6))
            }
            VoiceBar(pcId, core, joiner, onStatus)
            OutlinedTextField(
                value = typed.value,
                onValueChange = { next ->
                    // Only the change is sent: backspaces for what was removed, then the new text.
                    val diff = PcMirrorMath.typingDiff(typed.value.text, next.text)
                    repeat(diff.backspaces) { core.remoteKey(pcId, "backspace", activeMods.toList(), onStatus) }
                    if (diff.added.isNotEmpty()) core.remoteKey(pcId, diff.added, onStatus)
                    typed.value = next
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .onPreviewKeyEvent(BackspaceKeyHandler(core, pcId, activeMods, onStatus, typed)),
                placeholder = { Text(stringResource(R.string.remote_type_placeholder, pcName)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = {
                    core.remoteKey(pcId, "enter", function = onStatus)
                    typed.value = TextFieldValue()
                    joiner.hasTypedUtterance = false
                }),
            )
        }
    }
}

/** Dictation to the PC: a tap listens until the utterance ends, a hold is push-to-talk. */
@Composable
private fun VoiceBar(pcId: String, core: Core, joiner: UtteranceJoiner, onStatus: (Any?) -> Unit) {
    val context = LocalContext.current
    val state = remember(pcId) { mutableStateOf<DictateState>(DictateState.Idle(null)) }
    val recognizer = remember { mutableStateOf<SpeechRecognizer?>(null) }
    val preferOnDevice = remember { mutableStateOf(true) }
    val listening = remember { mutableStateOf(false) }
    listening.value = state.value is DictateState.Listening
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    DisposableEffect(pcId) {
        onDispose {
            recognizer.value?.destroy()
            recognizer.value = null
        }
    }
    val status by rememberUpdatedState(onStatus)
    val handler = remember(pcId, launcher) {
        VoiceTypingBarHandler(context, launcher, listening, recognizer, state, preferOnDevice, joiner, core, pcId) { status(it) }
    }
    val text = when (val s = state.value) {
        is DictateState.Idle -> s.lastTyped ?: stringResource(R.string.remote_dictate_hint)
        is DictateState.Listening -> s.partial.ifEmpty { stringResource(R.string.remote_dictate_listening) }
        is DictateState.Typing -> s.text
        is DictateState.Error -> stringResource(
            when (s.kind) {
                DictateError.NoRecognizer -> R.string.remote_dictate_no_recognizer
                DictateError.PermissionNeeded -> R.string.remote_dictate_permission
                DictateError.NoSpeech -> R.string.remote_dictate_no_speech
                else -> R.string.remote_dictate_failed
            },
        )
    }
    Box(
        Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(
                if (listening.value) MaterialTheme.colorScheme.primaryContainer
                else MaterialTheme.colorScheme.secondaryContainer,
            )
            .pointerInput(pcId, handler),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, Modifier.padding(horizontal = 16.dp), maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
private fun RowScope.KeyButton(label: Int, onClick: () -> Unit) {
    OutlinedButton(onClick, Modifier.weight(1f).height(42.dp)) { Text(stringResource(label), maxLines = 1) }
}

/** Air mouse mode: while the pad is held, the phone's turns (gyroscope) move the pointer. */
@Composable
fun AirMouseView(pcId: String, pcName: String, core: Core, sensitivity: Float, onStatus: (Any?) -> Unit, modifier: Modifier) {
    val context = LocalContext.current
    val sensorManager = remember { context.getSystemService(SensorManager::class.java) }
    val gyro = remember(sensorManager) { sensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE) }
    val filter = remember(pcId) { AirMouseFilter() }
    val padHeld = remember { mutableStateOf(false) }
    val aimOffset = remember { mutableStateOf(Offset.Zero) }
    val currentSensitivity = remember { mutableStateOf(sensitivity) }
    currentSensitivity.value = sensitivity
    DisposableEffect(pcId, gyro) {
        val listener = AirMouseListener(filter, core, pcId, padHeld, currentSensitivity, aimOffset)
        if (sensorManager == null) {
            onDispose {}
        } else {
            if (gyro != null) sensorManager.registerListener(listener, gyro, SensorManager.SENSOR_DELAY_GAME)
            AirMouseSensorDisposeEffect(sensorManager, listener, filter, aimOffset)
        }
    }
    val dot = MaterialTheme.colorScheme.primary
    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            stringResource(if (gyro == null) R.string.remote_air_no_gyro_title else R.string.remote_air_hint),
            color = if (gyro == null) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        val status by rememberUpdatedState(onStatus)
        val handler = remember(pcId, gyro) {
            // The status callback only ever gets the outcome value, whatever its declared type.
            @Suppress("UNCHECKED_CAST")
            AirMouseHandler(filter, gyro != null, core, pcId, { value: Any? -> status(value) } as (String) -> Unit, aimOffset, padHeld)
        }
        Box(
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(
                    if (padHeld.value) MaterialTheme.colorScheme.primaryContainer
                    else MaterialTheme.colorScheme.surfaceContainerHigh,
                )
                .pointerInput(pcId, gyro, handler),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                stringResource(if (padHeld.value) R.string.remote_air_active else R.string.remote_air_hold, pcName),
                Modifier.padding(24.dp), textAlign = TextAlign.Center,
            )
            Box(
                Modifier
                    .offset { IntOffset(aimOffset.value.x.roundToInt(), aimOffset.value.y.roundToInt()) }
                    .size(18.dp)
                    .background(dot, CircleShape),
            )
        }
    }
}

/** Presentation mode: slide buttons and a laser pad (the finger's place on the pad is the dot's). */
@Composable
fun PresentationView(pcId: String, pcName: String, core: Core, onStatus: (Any?) -> Unit, modifier: Modifier) {
    val laserX = remember { mutableFloatStateOf(0.5f) }
    val laserY = remember { mutableFloatStateOf(0.5f) }
    val laserHeld = remember { mutableStateOf(false) }
    // Leaving the mode turns a laser still shown on the PC off.
    DisposableEffect(pcId) { onDispose { core.remoteLaser(pcId, false, 0.5f, 0.5f) } }
    // While the laser is held, turning the phone aims it (rotation sensor; its first reading is the centre).
    val context = LocalContext.current
    DisposableEffect(pcId, laserHeld.value) {
        val manager = context.getSystemService(SensorManager::class.java)
        val sensor = manager?.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR) ?: manager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        val listener = PresentationSensorListener(FloatArray(9), FloatArray(3), Ref.ObjectRef(), Ref.ObjectRef(), laserX, laserY, core, pcId)
        if (laserHeld.value && sensor != null) manager?.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME)
        onDispose { manager?.unregisterListener(listener) }
    }
    val dot = MaterialTheme.colorScheme.error
    // The volume keys change slides (down: next, up: previous) while this view has the focus.
    val focus = remember { FocusRequester() }
    LaunchedEffect(pcId) { runCatching { focus.requestFocus() } }
    val slideKeys = Modifier
        .focusRequester(focus)
        .focusable()
        .onPreviewKeyEvent { event ->
            val slide = when (event.key) {
                Key.VolumeDown -> "next"
                Key.VolumeUp -> "previous"
                else -> return@onPreviewKeyEvent false
            }
            if (event.type == KeyEventType.KeyDown && event.nativeKeyEvent.repeatCount == 0) {
                core.remoteSlide(pcId, slide, onStatus)
            }
            true
        }
    Column(modifier.then(slideKeys), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            stringResource(R.string.remote_volume_hint), style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Row(Modifier.fillMaxWidth().height(96.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            FilledTonalButton(RemoteScreenKeyActionLambda(core, pcId, onStatus, 12), Modifier.weight(1f).fillMaxSize()) {
                Text(stringResource(R.string.remote_slide_previous))
            }
            Button(RemoteScreenKeyActionLambda(core, pcId, onStatus, 0), Modifier.weight(1f).fillMaxSize()) {
                Text(stringResource(R.string.remote_slide_next))
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            KeyButton(R.string.remote_slide_start, RemoteScreenKeyActionLambda(core, pcId, onStatus, 13))
            KeyButton(R.string.remote_slide_stop, RemoteScreenKeyActionLambda(core, pcId, onStatus, 14))
            KeyButton(R.string.remote_slide_black, RemoteScreenKeyActionLambda(core, pcId, onStatus, 15))
        }
        Box(
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                .pointerInput(pcId, remember(pcId) { PresentationLaserHandler(laserX, laserY, core, pcId, laserHeld) }),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                stringResource(if (laserHeld.value) R.string.remote_laser_active else R.string.remote_laser_hold, pcName),
                Modifier.padding(24.dp), textAlign = TextAlign.Center,
            )
            if (laserHeld.value) {
                Canvas(Modifier.fillMaxSize()) {
                    drawCircle(dot, 10.dp.toPx(), Offset(laserX.floatValue * size.width, laserY.floatValue * size.height))
                }
            }
        }
    }
}
