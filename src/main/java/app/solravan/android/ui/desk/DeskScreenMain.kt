package app.solravan.android.ui.desk

import android.text.format.DateFormat
import android.view.KeyEvent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.solravan.android.core.Core
import app.solravan.android.core.Device
import kotlinx.coroutines.delay
import java.util.Date
import kotlin.math.roundToInt

/**
 * Desk mode for PC [device]: a clock, the PC's media card and the PC actions, kept on screen.
 * The centre drifts a little each minute so a long-shown screen does not burn in.
 * [openSelection] gets "pc_screen" or "remote_pc"; [openDeck] opens the deck; [home] leaves.
 */
@Composable
fun DeskScreen(
    device: Device,
    gateway: Core,
    openSelection: (String) -> Unit,
    openDeck: () -> Unit,
    home: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val view = LocalView.current
    DisposableEffect(view) {
        val before = view.keepScreenOn
        view.keepScreenOn = true
        onDispose { view.keepScreenOn = before }
    }
    val state by gateway.state.collectAsStateWithLifecycle()
    val live = state.device(device.id) ?: device
    val summaries by gateway.pcMedia.summaries.collectAsStateWithLifecycle()
    val summary = summaries[live.id]
    val artwork = remember(summary?.artwork) { summary?.artwork?.asImageBitmap() }
    val scope = rememberCoroutineScope()
    // Burn-in drift: a small step around the centre once a minute.
    val maxDrift = with(LocalDensity.current) { 12.dp.toPx() }.roundToInt()
    val driftX = remember { mutableIntStateOf(0) }
    val driftY = remember { mutableIntStateOf(0) }
    LaunchedEffect(maxDrift) {
        var step = 0
        while (true) {
            delay(60_000L)
            step++
            driftX.intValue = (((step * 7) % 5) - 2) * maxDrift / 2
            driftY.intValue = (((step * 3) % 5) - 2) * maxDrift / 2
        }
    }
    Column(modifier = modifier) {
        DeskScreenContent(
            driftX.intValue,
            driftY.intValue,
            live,
            home,
            live.deckState,
            summary,
            gateway,
            artwork,
            scope,
            openSelection,
            openDeck,
        )
    }
}

/** The desk clock: time in large digits and the date below, following the phone's 12/24 h setting. */
@Composable
fun DeskClockDisplay() {
    val context = LocalContext.current
    val now = remember { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(Unit) {
        while (true) {
            val t = System.currentTimeMillis()
            now.longValue = t
            // Wake just after the next second boundary.
            delay((1_000L - t % 1_000L).coerceIn(100L, 1_000L))
        }
    }
    val date = Date(now.longValue)
    val time = DateFormat.getTimeFormat(context).format(date)
    val day = DateFormat.format(DateFormat.getBestDateTimePattern(java.util.Locale.getDefault(), "EEEEMMMMd"), date).toString()
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(time, fontSize = 72.sp, fontWeight = FontWeight.Light, maxLines = 1)
        Text(day, style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/** The lowered form the elevated screens call. */
fun DeskClockDisplay(changed: Int, composer: Composer) {
    @Suppress("UNCHECKED_CAST")
    (@Composable { DeskClockDisplay() } as (Composer, Int) -> Unit)(composer, 0)
}

/** A desk action: filled when [highlighted], outlined otherwise; disabled while the PC is offline. */
@Composable
fun DeskActionButton(
    label: String,
    enabled: Boolean,
    highlighted: Boolean = false,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(18.dp)
    if (highlighted) {
        Button(onClick = onClick, enabled = enabled, shape = shape, modifier = modifier.heightIn(min = 56.dp)) {
            Text(label, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    } else {
        OutlinedButton(
            onClick = onClick,
            enabled = enabled,
            shape = shape,
            border = BorderStroke(1.dp, Color(0xFF282C37)),
            modifier = modifier.heightIn(min = 56.dp),
        ) {
            Text(label, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

// ---- Media icons for the desk's media card (the core icon set lacks them). ----

private fun icon(name: String, block: androidx.compose.ui.graphics.vector.PathBuilder.() -> Unit): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).path(fill = SolidColor(Color.Black), pathBuilder = block).build()

private val pauseIcon by lazy {
    icon("Filled.Pause") {
        moveTo(6f, 19f); horizontalLineToRelative(4f); verticalLineTo(5f); horizontalLineTo(6f); close()
        moveTo(14f, 5f); verticalLineToRelative(14f); horizontalLineToRelative(4f); verticalLineTo(5f); close()
    }
}
private val skipNextIcon by lazy {
    icon("Filled.SkipNext") {
        moveTo(6f, 18f); lineToRelative(8.5f, -6f); lineTo(6f, 6f); close()
        moveTo(16f, 6f); verticalLineToRelative(12f); horizontalLineToRelative(2f); verticalLineTo(6f); close()
    }
}
private val skipPreviousIcon by lazy {
    icon("Filled.SkipPrevious") {
        moveTo(6f, 6f); horizontalLineToRelative(2f); verticalLineToRelative(12f); horizontalLineTo(6f); close()
        moveTo(9.5f, 12f); lineToRelative(8.5f, 6f); verticalLineTo(6f); close()
    }
}

val Icons.Filled.Pause: ImageVector get() = pauseIcon
val Icons.Filled.SkipNext: ImageVector get() = skipNextIcon
val Icons.Filled.SkipPrevious: ImageVector get() = skipPreviousIcon

/** Sends media key [keyCode] to PC [device] through its deck (play/pause, next, previous). */
internal suspend fun Core.sendMediaKey(device: Device, keyCode: Int) {
    val button = when (keyCode) {
        KeyEvent.KEYCODE_MEDIA_NEXT -> "media_next"
        KeyEvent.KEYCODE_MEDIA_PREVIOUS -> "media_previous"
        else -> "media_play_pause"
    }
    deckPress(device.id, button)
}

