package app.solravan.android.ui.home

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.solravan.R
import app.solravan.android.clipboard.SendActivity
import app.solravan.android.core.Device
import app.solravan.core.DeckState

// Pieces of the device card (HomeCardContent) and of the device status row.

/** Inner padding of the device card's buttons. */
internal val CardButtonPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)

/** Sends the phone's clipboard to [device] through SendActivity, which reads it in the foreground. */
internal fun sendClipboardToDevice(context: Context, device: Device) {
    context.startActivity(SendActivity.sendClipboardIntent(context, device.id))
}

/**
 * The card's top line (FlowRow items): the link state, which opens the device ([onItemSelected]),
 * then Remote, Deck, Desk, Webcam and Recorder, each handed to [onItemAction] with its key.
 */
@Composable
internal fun HomeCardAuxActions(
    device: Device,
    onItemAction: (Device, String) -> Unit,
    onItemSelected: (Device) -> Unit,
    tonal: ButtonColors,
    tint: Color,
    statusTint: Color,
) {
    Text(
        linkLabel(LocalContext.current, device.link),
        Modifier.clickable { onItemSelected(device) }.padding(vertical = 6.dp),
        color = statusTint,
        style = MaterialTheme.typography.labelLarge,
    )
    val actions = listOf(
        Triple("remote", R.string.action_remote_pc, null),
        Triple("deck", R.string.action_deck_pc, HomeScreenKt.`DeckGridIcon$delegate`.value),
        Triple("desk", R.string.action_desk_pc, HomeScreenKt.`DeskClockIcon$delegate`.value),
        Triple("webcam", R.string.action_webcam_pc, HomeScreenKt.`CameraLensIcon$delegate`.value),
        Triple("record", R.string.action_record_pc, HomeScreenKt.`MicIcon$delegate`.value),
    )
    for ((key, label, icon) in actions) {
        FilledTonalButton(
            onClick = { onItemAction(device, key) },
            enabled = device.online,
            colors = tonal,
            contentPadding = CardButtonPadding,
        ) {
            if (icon != null) Icon(icon, null, Modifier.size(18.dp).padding(end = 4.dp), tint = tint)
            ButtonLabelText(stringResource(label))
        }
    }
}

/**
 * The PC audio part of the device card: the PC's mute state from [deck] with a button that flips
 * it ([onSetMuted] gets the new speaker and microphone mute), and, when [micAvailable], the switch
 * that makes this phone the PC microphone ([micOn], [onMicChanged]); with [onSelectOutput], the PC's
 * output devices, the one playing named and each other one a button that switches to it.
 */
@Composable
internal fun PcAudioCardSection(
    id: String,
    name: String,
    deck: DeckState?,
    tint: Color,
    onSetMuted: (Boolean, Boolean) -> Unit,
    micAvailable: Boolean,
    micOn: Boolean,
    onMicChanged: (Boolean) -> Unit,
    onSelectOutput: ((String) -> Unit)? = null,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            stringResource(R.string.desk_media_audio),
            Modifier.padding(start = 2.dp, top = 2.dp),
            color = tint.copy(alpha = 0.68f),
            style = MaterialTheme.typography.labelSmall,
        )
        if (deck != null) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    if (deck.muted) stringResource(R.string.pc_audio_muted) else "${deck.volume.toInt()}%",
                    Modifier.weight(1f),
                    color = tint,
                    style = MaterialTheme.typography.bodyMedium,
                )
                OutlinedButton(
                    onClick = { onSetMuted(!deck.muted, deck.micMuted ?: false) },
                    contentPadding = CardButtonPadding,
                ) { ButtonLabelText(stringResource(if (deck.muted) R.string.pc_audio_unmute else R.string.pc_audio_mute)) }
            }
            val output = deck.outputDevices.firstOrNull { it.isDefault } ?: deck.outputDevices.firstOrNull()
            if (onSelectOutput != null && output != null) {
                Text(stringResource(R.string.pc_audio_output, output.name), color = tint, style = MaterialTheme.typography.bodyMedium)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (other in deck.outputDevices - output) {
                        OutlinedButton(onClick = { onSelectOutput(other.id) }, contentPadding = CardButtonPadding) { ButtonLabelText(other.name) }
                    }
                }
            }
        }
        if (micAvailable) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                val micLabel = stringResource(R.string.mic_pc_toggle)
                Text(micLabel, Modifier.weight(1f), color = tint, style = MaterialTheme.typography.bodyMedium)
                Switch(checked = micOn, onCheckedChange = onMicChanged, modifier = Modifier.semantics { contentDescription = micLabel })
            }
        }
    }
}

/** The label of the device status row's outlined button (kind 0: stop reconnecting), in the lowered (RowScope, Composer, Int) form. */
class DeviceButtonContent(private val device: Device, private val kind: Byte) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) = lowered(composer) {
        ButtonLabelText(stringResource(R.string.action_stop_reconnecting))
    }
}
