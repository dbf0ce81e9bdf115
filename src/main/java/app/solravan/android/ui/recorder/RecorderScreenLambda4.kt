/*
 * Renders three Compose sections: the recorder's live controls, per-device settings, and
 * stored-data settings. All three are stateless with respect to the data they show. They read a
 * session, a CoreState or a device list, and report every user action through the callbacks or
 * MutableState holders passed in. The callers own the effect of each action and the state changes
 * that follow from it. Switches and counters therefore show new values only after the caller
 * updates the state these functions receive.
 */
package app.solravan.android.ui.recorder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.solravan.R
import app.solravan.android.core.CoreState
import app.solravan.android.core.Device
import app.solravan.android.recorder.RecorderSession
import app.solravan.android.ui.settings.Choice
import app.solravan.android.ui.settings.SettingRowDivider
import app.solravan.android.ui.theme.LocalAppFonts
import app.solravan.android.ui.theme.nectarSwitchColors
import app.solravan.core.Link

/**
 * Shows status text, elapsed time, a level meter and buttons for one recording session. The layout
 * has two modes chosen by session.active: an idle mode with only a start button, and an active
 * mode with pause/stop, marker entry and the list of markers. Every button just invokes its
 * callback, so starting, pausing, stopping and adding markers all happen in the caller.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RecorderControls(
    device: Device,
    sessionState: State<RecorderSession>,
    markerText: MutableState<String>,
    onStart: () -> Unit,
    onPauseToggle: () -> Unit,
    onStop: () -> Unit,
    onAddMarker: () -> Unit,
) {
    // Delegating through `by` reads sessionState.value during composition, so any new
    // RecorderSession recomposes this whole column.
    val session by sessionState
    val name = device.name
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The paused check comes first and also requires active. A session with paused=true but
        // active=false therefore falls through to the "ready" text, not "paused".
        val status = if (session.active && session.paused) {
            stringResource(R.string.recorder_status_paused)
        } else if (session.active) {
            stringResource(R.string.recorder_status_recording, name)
        } else {
            stringResource(R.string.recorder_status_ready, name)
        }
        Text(status, style = MaterialTheme.typography.labelLarge)
        Spacer(Modifier.height(12.dp))
        Text(
            text = formatDuration(session.elapsedMs),
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.displayMedium.copy(fontFamily = LocalAppFonts.current.mono),
        )
        Spacer(Modifier.height(16.dp))
        // The meter's first argument is true only while recording and not paused. Both idle and
        // paused sessions pass false.
        LevelMeter(
            session.active && !session.paused,
            Modifier
                .fillMaxWidth()
                .height(40.dp),
        )
        Spacer(Modifier.height(24.dp))
        // In the idle mode, the start button is the only control below the meter. Marker entry and
        // the marker list appear only once the session is active.
        if (!session.active) {
            val startLabel = stringResource(R.string.recorder_start)
            Button(
                onClick = onStart,
                modifier = Modifier
                    .height(64.dp)
                    .fillMaxWidth(0.75f)
                    .semantics { contentDescription = startLabel },
                shape = CircleShape,
            ) {
                Text(stringResource(R.string.recorder_start))
            }
        } else {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label follows session.paused, so the one button reads "resume" while paused
                // and "pause" otherwise. It always calls the same onPauseToggle, which decides the
                // direction.
                val pauseLabel = stringResource(if (session.paused) R.string.recorder_resume else R.string.recorder_pause)
                FilledTonalButton(
                    onClick = onPauseToggle,
                    modifier = Modifier
                        .height(56.dp)
                        .weight(1f)
                        .semantics { contentDescription = pauseLabel },
                ) {
                    Text(pauseLabel)
                }
                // Stop uses the theme's error colours to set it apart from the tonal pause button.
                // Each button has weight 1f, so the two split the row evenly.
                val stopLabel = stringResource(R.string.action_stop)
                Button(
                    onClick = onStop,
                    modifier = Modifier
                        .height(56.dp)
                        .weight(1f)
                        .semantics { contentDescription = stopLabel },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.error,
                        contentColor = MaterialTheme.colorScheme.onError,
                    ),
                ) {
                    Text(stopLabel)
                }
            }
            Spacer(Modifier.height(16.dp))
            val markerHint = stringResource(R.string.recorder_marker_hint)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The field writes every edit straight into markerText and nothing here clears it.
                // The keyboard Done action and the button both call onAddMarker with no argument,
                // so the callback must read markerText itself.
                OutlinedTextField(
                    value = markerText.value,
                    onValueChange = { markerText.value = it },
                    modifier = Modifier
                        .weight(1f)
                        .semantics { contentDescription = markerHint },
                    placeholder = { Text(markerHint) },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { onAddMarker() }),
                    singleLine = true,
                )
                val addMarkerLabel = stringResource(R.string.recorder_add_marker)
                FilledTonalButton(
                    onClick = onAddMarker,
                    modifier = Modifier
                        .height(52.dp)
                        .semantics { contentDescription = addMarkerLabel },
                ) {
                    Text(addMarkerLabel)
                }
            }
            // The FlowRow wraps markers onto extra lines as needed. With no markers, both it and
            // its spacer are left out.
            if (session.markers.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // Each marker is shown with its toString(), in session order.
                    session.markers.forEach { marker ->
                        Text(marker.toString(), style = MaterialTheme.typography.labelMedium)
                    }
                }
            }
        }
    }
}

/**
 * Lists every device in state.devices with its link status and toggles, then shows pairing and
 * away-mode controls. Toggles report (device, newValue) through their callbacks and keep showing
 * the values from device or autoStartDeviceIds until the caller passes updated ones. The forget
 * button does not call a callback. It only stores the device in selectedDevice.
 */
@Composable
fun DeviceSettingsSection(
    state: CoreState,
    onPairDevice: () -> Unit,
    onShowAwayGuide: () -> Unit,
    selectedDevice: MutableState<Device?>,
    onStorageChange: (Device, Boolean) -> Unit,
    onMicChange: (Device, Boolean) -> Unit,
    autoStartDeviceIds: Set<String>,
    onAutoStartChange: (Device, Boolean) -> Unit,
    onAwayModeChange: (Boolean) -> Unit,
) {
    // A divider goes before every device except the first. With three devices there are two
    // dividers, and with one device there are none.
    state.devices.forEachIndexed { index, device ->
        if (index > 0) {
            // Spacing inside each device block comes from the Column's 10.dp spacedBy, not from
            // extra spacers.
            SettingRowDivider()
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 12.dp),
                ) {
                    val name = device.name
                    val link = device.link
                    Text(name, style = MaterialTheme.typography.titleSmall)
                    // Status dot: primary when the device is online, outline otherwise.
                    val dotColor = if (link is Link.Online) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.outline
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Spacer(
                            modifier = Modifier
                                .size(8.dp)
                                .drawBehind { drawCircle(dotColor) },
                        )
                        Text(
                            stringResource(if (link is Link.Online) R.string.connected else R.string.not_connected),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                // Sets selectedDevice to this device and does nothing else. No callback runs, so
                // any confirmation or removal depends on whoever observes that state.
                OutlinedButton(onClick = { selectedDevice.value = device }) {
                    Text(stringResource(R.string.action_forget))
                }
            }
            val storageLabel = stringResource(R.string.storage_pc_toggle)
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 12.dp),
                ) {
                    Text(storageLabel, style = MaterialTheme.typography.bodyMedium)
                    Text(
                        stringResource(R.string.storage_pc_toggle_hint),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // checked comes from device.storageEnabled. Tapping passes the requested value to
                // onStorageChange, and the switch only moves once a Device with the new flag is
                // supplied.
                Switch(
                    checked = device.storageEnabled,
                    onCheckedChange = { enabled -> onStorageChange(device, enabled) },
                    modifier = Modifier.semantics { contentDescription = storageLabel },
                    colors = nectarSwitchColors(),
                )
            }
            // The microphone and auto-start rows appear only for devices where isAndroid() is
            // false. Android devices show just the status row, the forget button and the storage
            // toggle.
            if (!device.isAndroid) {
                val micLabel = stringResource(R.string.mic_pc_toggle)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 12.dp),
                    ) {
                        Text(micLabel, style = MaterialTheme.typography.bodyMedium)
                        Text(
                            stringResource(
                                if (autoStartDeviceIds.contains(device.id)) {
                                    R.string.mic_pc_toggle_hint_auto
                                } else {
                                    R.string.mic_pc_toggle_hint
                                },
                            ),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    Switch(
                        checked = device.micEnabled,
                        onCheckedChange = { enabled -> onMicChange(device, enabled) },
                        modifier = Modifier.semantics { contentDescription = micLabel },
                        colors = nectarSwitchColors(),
                    )
                }
                val autoStartLabel = stringResource(R.string.start_without_asking_toggle)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 12.dp),
                    ) {
                        Text(autoStartLabel, style = MaterialTheme.typography.bodyMedium)
                        Text(
                            stringResource(R.string.start_without_asking_hint),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // Unlike the other device toggles, checked comes from the caller's
                    // autoStartDeviceIds set, not from a Device field. A change is visible only
                    // after the caller adds or removes device.id there.
                    Switch(
                        checked = autoStartDeviceIds.contains(device.id),
                        onCheckedChange = { enabled -> onAutoStartChange(device, enabled) },
                        modifier = Modifier.semantics { contentDescription = autoStartLabel },
                        colors = nectarSwitchColors(),
                    )
                }
            }
        }
    }
    // The pair button and the away-mode controls are drawn once, after the device loop. They
    // appear even when state.devices is empty.
    FilledTonalButton(onClick = onPairDevice) {
        Text(stringResource(R.string.action_pair_device))
    }
    SettingRowDivider()
    val awayLabel = stringResource(R.string.guide_away_title)
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 12.dp),
        ) {
            Text(awayLabel, style = MaterialTheme.typography.titleSmall)
            Text(
                stringResource(R.string.settings_mobile_data_body),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // onAwayModeChange is handed to the switch as-is, so it gets the requested Boolean
        // directly. state.awayMode controls what the switch displays.
        Switch(
            checked = state.awayMode,
            onCheckedChange = onAwayModeChange,
            modifier = Modifier.semantics { contentDescription = awayLabel },
            colors = nectarSwitchColors(),
        )
    }
    FilledTonalButton(onClick = onShowAwayGuide) {
        Text(stringResource(R.string.guide_away_open))
    }
}

/**
 * Shows the stored-data categories, each with an explanation and, where the state reports
 * something to remove, a clear button. The clear buttons call their callbacks directly, except
 * "clear everything", which only sets confirmClearAll to true. Retention and clipboard-history
 * changes go up through onRetentionChange and onClipboardHistoryChange.
 */
@Composable
fun DataSettingsSection(
    state: CoreState,
    onClearClipboard: () -> Unit,
    onRetentionChange: (UInt) -> Unit,
    confirmClearAll: MutableState<Boolean>,
    onClearTimeline: () -> Unit,
    onClipboardHistoryChange: (Boolean) -> Unit,
    onClearMessages: () -> Unit,
    onClearPhotos: () -> Unit,
    onClearReceivedFiles: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.data_notifications_title), style = MaterialTheme.typography.titleSmall)
        Text(
            stringResource(R.string.data_notifications_subtitle),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    SettingRowDivider()
    val clipboardLabel = stringResource(R.string.data_clipboard_title)
    // Read once here because it decides both the count line inside the row and the clear button
    // after it.
    val clipboardHistory = state.clipboardHistory
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 12.dp),
        ) {
            Text(clipboardLabel, style = MaterialTheme.typography.titleSmall)
            Text(
                stringResource(R.string.data_clipboard_subtitle),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // The first size picks the plural form and the second fills the format argument. A
            // history of 3 entries selects the form for 3 with "3" inserted, and an empty history
            // shows no count line at all.
            if (clipboardHistory.isNotEmpty()) {
                Text(
                    pluralStringResource(R.plurals.data_clipboard_count, clipboardHistory.size, clipboardHistory.size),
                    modifier = Modifier.padding(top = 2.dp),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
        Switch(
            checked = state.clipboardHistoryEnabled,
            onCheckedChange = onClipboardHistoryChange,
            modifier = Modifier.semantics { contentDescription = clipboardLabel },
            colors = nectarSwitchColors(),
        )
    }
    // The clear button appears only when there is clipboard history to remove. Switching history
    // off does not hide it while entries remain.
    if (clipboardHistory.isNotEmpty()) {
        OutlinedButton(onClick = onClearClipboard) {
            Text(stringResource(R.string.action_clear))
        }
    }
    SettingRowDivider()
    Text(stringResource(R.string.data_timeline_title), style = MaterialTheme.typography.titleSmall)
    Text(
        stringResource(R.string.data_timeline_subtitle),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    // Choice gets the (value, label) pairs, the current value as a string and a callback. The
    // callback converts the chosen key with toUInt(). Picking the 90-day option calls
    // onRetentionChange(90u), and the option keyed "0" calls it with 0u.
    Choice(
        listOf(
            "30" to stringResource(R.string.timeline_retention_30d),
            "90" to stringResource(R.string.timeline_retention_90d),
            "365" to stringResource(R.string.timeline_retention_1y),
            "0" to stringResource(R.string.timeline_retention_all),
        ),
        state.timelineRetentionDays.toString(),
        { onRetentionChange(it.toUInt()) },
    )
    // The clear button shows if entries are loaded or the unsigned total is above zero. A total of
    // 5u with an empty loaded list still shows it.
    if (state.timeline.isNotEmpty() || state.timelineTotal > 0u) {
        OutlinedButton(onClick = onClearTimeline) {
            Text(stringResource(R.string.action_clear))
        }
    }
    SettingRowDivider()
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 12.dp),
        ) {
            Text(stringResource(R.string.data_messages_title), style = MaterialTheme.typography.titleSmall)
            Text(
                stringResource(R.string.data_messages_subtitle),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Cached message files gate this button, so with a count of 0 the row shows only its title
        // and subtitle.
        if (state.cachedMmsFiles > 0) {
            OutlinedButton(onClick = onClearMessages) {
                Text(stringResource(R.string.action_clear))
            }
        }
    }
    SettingRowDivider()
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 12.dp),
        ) {
            Text(stringResource(R.string.data_photos_title), style = MaterialTheme.typography.titleSmall)
            Text(
                stringResource(R.string.data_photos_subtitle),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The same pattern as messages: the button appears only while cachedPhotoFiles is above
        // zero.
        if (state.cachedPhotoFiles > 0) {
            OutlinedButton(onClick = onClearPhotos) {
                Text(stringResource(R.string.action_clear))
            }
        }
    }
    SettingRowDivider()
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 12.dp),
        ) {
            Text(stringResource(R.string.data_received_files_title), style = MaterialTheme.typography.titleSmall)
            Text(
                stringResource(R.string.data_received_files_subtitle),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Either stored file records or any entry in transfers is enough to offer the clear
        // button. It is hidden only when both are empty.
        if (state.receivedFileRecords > 0 || state.transfers.isNotEmpty()) {
            OutlinedButton(onClick = onClearReceivedFiles) {
                Text(stringResource(R.string.action_clear))
            }
        }
    }
    SettingRowDivider()
    Text(
        stringResource(R.string.data_clear_everything_hint),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    // This button clears nothing itself. It sets confirmClearAll to true, and no callback for
    // wiping everything is passed into this function.
    OutlinedButton(onClick = { confirmClearAll.value = true }) {
        Text(stringResource(R.string.data_clear_everything))
    }
}
