package app.solravan.android.ui.recorder

import android.Manifest
import android.media.MediaPlayer
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.core.Device
import app.solravan.android.elevated.ElevatedClickAction
import app.solravan.android.recorder.DeliveryState
import app.solravan.android.recorder.RecorderService
import app.solravan.android.recorder.SavedRecording
import app.solravan.core.Link
import kotlinx.coroutines.delay
import java.text.DateFormat
import java.util.Date
import app.solravan.android.ui.compose

/**
 * The voice recorder for PC [device]: microphone permission, the live controls, then the saved
 * recordings with play, send and delete.
 */
@Composable
fun RecorderScreen(device: Device, state: CoreState, core: Core, onClose: () -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val live = state.device(device.id) ?: device
    val session = RecorderService.session.collectAsStateWithLifecycle()
    val recordings by core.recordings.recordings.collectAsStateWithLifecycle()
    val markerText = remember { mutableStateOf("") }
    val hasPermission = remember { mutableStateOf(RecorderService.hasPermission(context)) }
    val startAfterGrant = remember { mutableStateOf(false) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        hasPermission.value = granted
        if (granted && startAfterGrant.value) RecorderService.start(context, live.id)
        startAfterGrant.value = false
    }
    val playingId = remember { mutableStateOf<String?>(null) }
    val playerRef = remember { mutableStateOf<MediaPlayer?>(null) }
    DisposableEffect(Unit) { onDispose { stopPlayback(playerRef, playingId) } }
    val mine = recordings.filter { (it.targetPcId ?: live.id) == live.id }

    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item("header", "header") {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(live.name, style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
                TextButton(onClick = onClose) { Text(stringResource(R.string.action_back)) }
            }
        }
        if (!hasPermission.value) {
            item("mic_permission", "permission_banner") {
                RecorderNotice(
                    stringResource(R.string.recorder_permission_title),
                    stringResource(R.string.recorder_permission_text, live.name),
                ) {
                    // As the lowered prompt asks: clears a pending start-after-grant, then asks.
                    Button(
                        onClick = { ElevatedClickAction(launcher, startAfterGrant, 26.toByte())() },
                        content = recorderPermissionButtonContent as @Composable RowScope.() -> Unit,
                    )
                }
            }
        }
        if (live.link !is Link.Online) {
            item("offline_notice", "offline_banner") {
                RecorderNotice(null, stringResource(R.string.recorder_offline_hint, live.name)) {}
            }
        }
        item("recorder_card", "recorder_card") {
            OutlinedCard(modifier = Modifier.fillMaxWidth()) {
                RecorderControls(
                    live,
                    session,
                    markerText,
                    onStart = {
                        stopPlayback(playerRef, playingId)
                        if (RecorderService.hasPermission(context)) {
                            RecorderService.start(context, live.id)
                        } else {
                            startAfterGrant.value = true
                            launcher.launch(Manifest.permission.RECORD_AUDIO)
                        }
                    },
                    onPauseToggle = {
                        val action = if (session.value.paused) RecorderService.ACTION_RESUME else RecorderService.ACTION_PAUSE
                        context.startService(android.content.Intent(context, RecorderService::class.java).setAction(action))
                    },
                    onStop = { RecorderService.stop(context) },
                    onAddMarker = {
                        RecorderService.addMarker(markerText.value)
                        markerText.value = ""
                    },
                )
            }
        }
        if (mine.isNotEmpty()) {
            item("saved_header", "section_header") { SavedHeader() }
            items(mine.size, key = { mine[it].id }, contentType = { "recording" }) { index ->
                RecorderScreenItem(mine, state, live, core, playingId, playerRef, index)
            }
        }
    }
}

@Composable
private fun SavedHeader() {
    Text(
        stringResource(R.string.recorder_saved_title),
        style = MaterialTheme.typography.titleSmall,
        modifier = Modifier.padding(top = 8.dp),
    )
}

@Composable
private fun RecorderNotice(title: String?, text: String, action: @Composable () -> Unit) {
    OutlinedCard(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (title != null) Text(title, style = MaterialTheme.typography.titleMedium)
            Text(text, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            action()
        }
    }
}

/** A permission button's label: the string [label], as the lowered Button calls its content. */
class PermissionButtonLabel(private val label: Int) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        composer.compose { Text(stringResource(label)) }
    }
}

/** The label of the button that asks for the microphone. */
@JvmField
val recorderPermissionButtonContent: Function3<RowScope, Composer, Int, Unit> = PermissionButtonLabel(R.string.recorder_start)

/**
 * The input level as a row of bars, newest on the right. While [active] it samples the recorder's
 * level ten times a second; otherwise the bars rest at their floor.
 */
@Composable
fun LevelMeter(active: Boolean, modifier: Modifier = Modifier) {
    val bars = 32
    val history = remember { mutableStateListOf<Float>().apply { repeat(bars) { add(0f) } } }
    LaunchedEffect(active) {
        if (!active) {
            for (i in 0 until bars) history[i] = 0f
            return@LaunchedEffect
        }
        while (true) {
            history.removeAt(0)
            history.add(RecorderService.session.value.level.coerceIn(0f, 1f))
            delay(100L)
        }
    }
    val color = if (active) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant
    Canvas(modifier = modifier) {
        val slot = size.width / bars
        val barWidth = slot * 0.6f
        val floor = size.height * 0.08f
        for (i in 0 until bars) {
            val h = floor + (size.height - floor) * history[i]
            drawRoundRect(
                color,
                topLeft = Offset(i * slot + (slot - barWidth) / 2f, (size.height - h) / 2f),
                size = Size(barWidth, h),
                cornerRadius = CornerRadius(barWidth / 2f, barWidth / 2f),
            )
        }
    }
}

/** The lowered form of [LevelMeter] the PC mirror view calls. */
@JvmName("LevelMeterLowered")
fun LevelMeter(active: Boolean, modifier: Modifier?, composer: Composer, changed: Int) {
    composer.compose { LevelMeter(active, modifier ?: Modifier) }
}

/** One saved recording: when and how long, where it goes and how far its delivery got. */
@Composable
fun RecordingRow(
    recording: SavedRecording,
    targetName: String,
    isPlaying: Boolean,
    onPlay: () -> Unit,
    onSend: () -> Unit,
    onDelete: () -> Unit,
) {
    OutlinedCard(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            val created = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(recording.createdAt))
            Text(created, style = MaterialTheme.typography.titleSmall)
            val status = when (recording.delivery) {
                DeliveryState.Waiting -> stringResource(R.string.recorder_delivery_waiting, targetName)
                DeliveryState.Sending -> stringResource(R.string.recorder_delivery_sending, targetName)
                DeliveryState.Sent -> stringResource(R.string.recorder_delivery_sent, targetName)
                DeliveryState.Denied -> stringResource(R.string.recorder_denied_text, targetName)
                DeliveryState.Failed -> stringResource(R.string.recorder_delivery_failed, targetName)
            }
            Text(
                formatDuration(recording.durationMs) + " · " + status,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                TextButton(onClick = onPlay) {
                    Text(stringResource(if (isPlaying) R.string.action_stop else R.string.media_play))
                }
                if (recording.delivery != DeliveryState.Sending) {
                    TextButton(onClick = onSend) {
                        Text(stringResource(if (recording.delivery == DeliveryState.Sent) R.string.recorder_send_again else R.string.recorder_send_now))
                    }
                }
                TextButton(onClick = onDelete) { Text(stringResource(R.string.clipboard_history_delete)) }
            }
        }
    }
}

/** Elapsed time as m:ss, or h:mm:ss from an hour on. */
fun formatDuration(ms: Long): String {
    val total = (ms.coerceAtLeast(0L)) / 1000L
    val h = total / 3600L
    val m = (total % 3600L) / 60L
    val s = total % 60L
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
}

fun formatDuration(ms: ULong): String = formatDuration(ms.coerceAtMost(Long.MAX_VALUE.toULong()).toLong())

/** Stops and releases the playing recording, if any, and clears both states. */
@Suppress("UNCHECKED_CAST")
fun stopPlayback(playerRef: MutableState<*>, playingId: MutableState<*>) {
    val player = playerRef.value as MediaPlayer?
    if (player != null) {
        runCatching { player.stop() }
        runCatching { player.release() }
    }
    (playerRef as MutableState<MediaPlayer?>).value = null
    (playingId as MutableState<String?>).value = null
}

/** Recorder pieces as the lowered callers name them. */
object RecorderScreenKt {
    @JvmField
    val savedHeaderContent: @Composable LazyItemScope.() -> Unit = { SavedHeader() }
}
