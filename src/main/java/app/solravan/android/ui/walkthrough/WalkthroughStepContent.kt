package app.solravan.android.ui.walkthrough

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

import app.solravan.R
import app.solravan.android.core.CoreState
import app.solravan.core.Link

/**
 * Whether the app may post notifications. Below API 33 POST_NOTIFICATIONS is not a runtime
 * permission, so it counts as granted there.
 */
fun checkPostNotifGranted(context: Context): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
        PackageManager.PERMISSION_GRANTED

/** First step: what the app does, before any permission is asked for. */
@Composable
fun WelcomeStepContent(isCompact: Boolean) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(if (isCompact) 8.dp else 14.dp),
    ) {
        Text(
            stringResource(R.string.walkthrough_welcome_title),
            style = if (isCompact) MaterialTheme.typography.headlineSmall else MaterialTheme.typography.headlineMedium,
        )
        Text(
            stringResource(R.string.walkthrough_welcome_body),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            stringResource(R.string.walkthrough_welcome_steps),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Last step: a summary of the setup, with a check on each part that is done: a paired PC, the
 * notification access the mirroring needs, and elevated mode ([powerOn], or already running).
 */
@Composable
fun DoneStepContent(state: CoreState, powerOn: Boolean, isCompact: Boolean) {
    val pc = state.devices.firstOrNull { it.link is Link.Online } ?: state.devices.firstOrNull()
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(if (isCompact) 8.dp else 12.dp),
    ) {
        Text(
            stringResource(R.string.walkthrough_done_title),
            style = if (isCompact) MaterialTheme.typography.headlineSmall else MaterialTheme.typography.headlineMedium,
        )
        Text(
            stringResource(R.string.walkthrough_done_body),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        DoneSummaryRow(
            pc != null,
            if (pc != null) stringResource(R.string.walkthrough_done_pc, pc.name) else stringResource(R.string.walkthrough_done_no_pc),
        )
        DoneSummaryRow(state.notificationAccess, stringResource(R.string.walkthrough_done_notifications))
        DoneSummaryRow(powerOn || state.elevated, stringResource(R.string.walkthrough_done_elevated))
    }
}

/** [DoneStepContent] called with an explicit composer (lowered form). */
@JvmName("DoneStepContentLowered")
fun DoneStepContent(state: CoreState, powerOn: Boolean, isCompact: Boolean, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = { DoneStepContent(state, powerOn, isCompact) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}

/** One summary line: a check glyph when [done], an empty ring when not, then [label]. */
@Composable
private fun DoneSummaryRow(done: Boolean, label: String) {
    val accent = MaterialTheme.colorScheme.primary
    val muted = MaterialTheme.colorScheme.outline
    val path = remember { Path() }
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        Canvas(Modifier.size(18.dp)) {
            val r = size.minDimension / 2f
            if (done) {
                drawCheckGlyph(path, center, r * 0.8f, accent, 2.dp.toPx())
            } else {
                drawCircle(muted, radius = r * 0.7f, style = Stroke(width = 1.5.dp.toPx()))
            }
        }
        Text(
            label,
            style = MaterialTheme.typography.bodyMedium,
            color = if (done) Color.Unspecified else MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/** A small rounded label; [active] fills it with the accent container, otherwise it stays muted. */
@Composable
fun StatusPillBadge(label: String, active: Boolean) {
    val colors = MaterialTheme.colorScheme
    Surface(
        shape = RoundedCornerShape(50),
        color = if (active) colors.primaryContainer else colors.surfaceVariant,
        contentColor = if (active) colors.onPrimaryContainer else colors.onSurfaceVariant,
    ) {
        Text(
            label,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            style = MaterialTheme.typography.labelMedium,
            maxLines = 1,
        )
    }
}
