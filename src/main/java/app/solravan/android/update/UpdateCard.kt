/*
 * Renders the app's update settings and update status in Compose, reading state flows from an
 * AppUpdater and sending user actions back to it. CheckForUpdates shows the auto-install switch
 * and the channel picker. It then either hands off to UpdatePanel, when getUpdate finds an update
 * in the current state, or shows a manual check button with status text. UpdateCard is a
 * standalone entry that renders UpdatePanel only when such an update exists. UpdatePanel chooses
 * its message, progress bar and primary button from the State subtype, so the same panel follows
 * an update through Available, Downloading, Installing, Failed or NeedsPermission as the flow
 * emits.
 */
@file:JvmName("UpdateCardComposables")

package app.solravan.android.update

import android.content.Intent
import android.net.Uri
import android.text.format.Formatter
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.solravan.R
import app.solravan.android.ui.settings.Choice
import app.solravan.android.ui.theme.LocalReducedMotion
import app.solravan.android.ui.theme.nectarSwitchColors

/** Update settings: auto-install switch, release channel choice and a manual check. */
@Composable
fun CheckForUpdates(
    updater: AppUpdater,
) {
    // Each flow is collected separately, and collection pauses while the lifecycle is below
    // STARTED, so on return the UI shows the latest value of each.
    val state by updater.state.collectAsStateWithLifecycle()
    val autoInstall by updater.autoInstall.collectAsStateWithLifecycle()
    val channel by updater.channel.collectAsStateWithLifecycle()
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(
            Modifier.weight(1f).padding(end = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(stringResource(R.string.update_auto_title), style = MaterialTheme.typography.titleSmall)
            Text(
                stringResource(R.string.update_auto_text),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        Switch(
            checked = autoInstall,
            onCheckedChange = { updater.setAutoInstall(it) },
            colors = nectarSwitchColors(),
        )
    }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
        Text(stringResource(R.string.update_channel_title), style = MaterialTheme.typography.titleSmall)
        // The highlighted option is the one whose key equals channel.key, so these literals have
        // to be the strings Channel.key yields for an option to appear selected; a tapped key is
        // mapped back through Channel.fromKey.
        Choice(
            listOf(
                "stable" to stringResource(R.string.update_channel_stable),
                "nightly" to stringResource(R.string.update_channel_nightly),
            ),
            channel.key,
            { key -> updater.setChannel(AppUpdater.Channel.fromKey(key)) },
        )
        // Every channel other than Nightly gets the stable description.
        Text(
            stringResource(
                if (channel == AppUpdater.Channel.Nightly) R.string.update_channel_nightly_text
                else R.string.update_channel_stable_text
            ),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    // When the state already carries an update, show the full UpdatePanel instead of the
    // check button and status text.
    val update = getUpdate(state)
    if (update != null) {
        UpdatePanel(updater, state, update, Modifier.fillMaxWidth())
        // Returning here skips only the check button and status line; the switch and channel
        // picker above are already emitted.
        return
    }
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The button is disabled, and the spinner beside it is shown, only while the state is
        // Checking.
        OutlinedButton(
            onClick = { updater.checkNow() },
            enabled = state !is AppUpdater.State.Checking,
        ) { Text(stringResource(R.string.update_check_button)) }
        if (state is AppUpdater.State.Checking) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
    }
    // Only states that getUpdate maps to null reach this point; any of them other than Checking,
    // UpToDate and Failed falls through to the plain current-version text.
    val status = when (val s = state) {
        AppUpdater.State.Checking -> stringResource(R.string.update_checking)
        AppUpdater.State.UpToDate -> stringResource(R.string.update_up_to_date_version, "0.1.6-nightly.10")
        is AppUpdater.State.Failed -> stringResource(R.string.update_check_failed)
        else -> stringResource(R.string.update_current_version, "0.1.6-nightly.10")
    }
    Text(status, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/**
 * The in-app update card. Renders nothing unless the state carries an update: Available,
 * NeedsPermission, Downloading, Installing or Failed.
 */
@Composable
fun UpdateCard(updater: AppUpdater, modifier: Modifier = Modifier) {
    val state by updater.state.collectAsStateWithLifecycle()
    // When the state carries no update, for example Checking or UpToDate, the card renders nothing
    // at all rather than an empty surface.
    val update = getUpdate(state) ?: return
    UpdatePanel(updater, state, update, modifier)
}

/** The update panel: title, status text, progress and the actions for the current state. */
@Composable
fun UpdatePanel(updater: AppUpdater, state: AppUpdater.State, update: AppUpdater.Update, modifier: Modifier) {
    val context = LocalContext.current
    // This is null for every state except Failed, so the Failed message branches and the Retry
    // label below apply only to Failed.
    val failedWhy = (state as? AppUpdater.State.Failed)?.reason
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.extraLarge,
        color = MaterialTheme.colorScheme.secondaryContainer,
        contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
    ) {
        Column(Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(stringResource(R.string.update_title, update.title(context)), style = MaterialTheme.typography.titleMedium)
            // Branch order matters: waitingForNetwork is tested before total, so a paused download
            // shows the waiting text even when its size is known. Any Failed reason other than
            // Damaged or Install shows the offline text. Example: Downloading with done 5 MB,
            // total 20 MB and not waiting gives the progress text with both sizes formatted for
            // the device locale.
            Text(
                when {
                    state is AppUpdater.State.Downloading && state.waitingForNetwork ->
                        stringResource(R.string.update_waiting_network)
                    state is AppUpdater.State.Downloading && state.total > 0L ->
                        stringResource(
                            R.string.update_downloading_progress,
                            Formatter.formatShortFileSize(context, state.done),
                            Formatter.formatShortFileSize(context, state.total),
                        )
                    state is AppUpdater.State.Downloading -> stringResource(R.string.update_downloading)
                    state is AppUpdater.State.Installing -> stringResource(R.string.update_installing)
                    state is AppUpdater.State.NeedsPermission -> stringResource(R.string.update_not_allowed)
                    failedWhy == AppUpdater.Reason.Damaged -> stringResource(R.string.update_damaged)
                    failedWhy == AppUpdater.Reason.Install -> stringResource(R.string.update_install_failed)
                    failedWhy != null -> stringResource(R.string.update_offline)
                    else -> stringResource(R.string.update_text)
                },
                style = MaterialTheme.typography.bodyMedium,
            )
            // Progress bar while the file downloads or installs: determinate when the size is known,
            // otherwise indeterminate (a static bar under reduced motion).
            if (state is AppUpdater.State.Downloading && state.total > 0L && !state.waitingForNetwork) {
                // The total > 0 guard above keeps this division defined; for example, done
                // 5,242,880 and total 20,971,520 give 0.25. The lambda reads the value when the
                // bar draws.
                LinearProgressIndicator(
                    progress = { state.done.toFloat() / state.total.toFloat() },
                    modifier = Modifier.fillMaxWidth(),
                )
            } else if (state is AppUpdater.State.Downloading || state is AppUpdater.State.Installing) {
                // This branch covers Installing and any download whose size is unknown or that is
                // waiting for network; under reduced motion a fixed empty bar replaces the
                // animated one.
                if (LocalReducedMotion.current) {
                    LinearProgressIndicator(progress = { 0f }, modifier = Modifier.fillMaxWidth())
                } else {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // NeedsPermission offers only the system allow-installs screen; the download is
                // not restarted from here.
                if (state is AppUpdater.State.NeedsPermission) {
                    Button(onClick = { context.startActivity(updater.allowInstallsIntent()) }) {
                        Text(stringResource(R.string.update_allow_installs))
                    }
                } else if (state is AppUpdater.State.Available || state is AppUpdater.State.Failed) {
                    // Install and Retry both call startDownload with the same update; the label
                    // switches to Retry whenever the state is Failed. Downloading and Installing
                    // get no primary button, only the notes link.
                    Button(onClick = { updater.startDownload(update, context) }) { Text(if (failedWhy != null) stringResource(R.string.action_retry) else stringResource(R.string.update_install)) }
                }
                // The release-notes link is shown in every state the panel renders.
                TextButton(
                    onClick = {
                        try {
                            // startActivity throws when no activity can handle the VIEW intent;
                            // the catch keeps that tap from crashing the screen.
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(update.notesUrl)))
                        } catch (e: Throwable) {
                            // No app can open the notes; nothing to do.
                        }
                    },
                ) { Text(stringResource(R.string.update_notes)) }
            }
        }
    }
}

/** The pending Update for any state that corresponds to one, or null. */
fun getUpdate(state: AppUpdater.State): AppUpdater.Update? = when (state) {
    is AppUpdater.State.Available -> state.update
    is AppUpdater.State.NeedsPermission -> state.update
    is AppUpdater.State.Downloading -> state.update
    is AppUpdater.State.Installing -> state.update
    is AppUpdater.State.Failed -> state.update
    else -> null
}
