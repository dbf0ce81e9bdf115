/*
 * Draws the full action card for one device as a Compose content function. Every device, flag and
 * callback is fixed when the object is built, and invoke() turns them into a header, a name and
 * battery row, and several labelled groups of buttons, with a wake status area at the bottom.
 * Nearly every button just hands the device back through its callback. The exceptions are Send and
 * Receive, which launch the two activity-result launchers, and Clip, which calls
 * sendClipboardToDevice directly. Each recomposition works out which buttons are enabled from
 * device.link, device.online and feature ids. All colours come from the theme's primaryContainer
 * pair, with the alpha varied by highlighted and link state.
 */
package app.solravan.android.ui.home

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.solravan.R
import app.solravan.android.core.Device
import app.solravan.android.core.WakeState
import app.solravan.android.ui.theme.LocalReducedMotion
import app.solravan.android.ui.theme.bentoWell
import app.solravan.android.ui.theme.liquidGlassCard
import app.solravan.core.FeatureStatus
import app.solravan.core.Link

internal class HomeCardContent(
    private val highlighted: Boolean,
    private val device: Device,
    private val onItemAction: (Device, String) -> Unit,
    private val onItemSelected: (Device) -> Unit,
    private val onPcAudioToggle: (Device, Boolean, Boolean) -> Unit,
    private val pcAudioEnabled: Boolean,
    private val onPcAudioMicChanged: (Boolean) -> Unit,
    private val onPrimaryAction: (Device) -> Unit,
    private val onSecondaryAction: (Device) -> Unit,
    private val onTransferA: (Device) -> Unit,
    private val onTransferB: (Device) -> Unit,
    private val sendLauncher: ManagedActivityResultLauncher<Any?, *>,
    private val receiveLauncher: ManagedActivityResultLauncher<Any?, *>,
    private val onSystemAction: (Device) -> Unit,
    private val onSystemAction2: (Device) -> Unit,
    private val onSystemDetails: (Device, Boolean) -> Unit,
    private val sharedFlag: Boolean,
    private val onPcActionA: (Device, Boolean) -> Unit,
    private val onHibernate: (Device) -> Unit,
) : @Composable (() -> Unit) {
    /**
     * The opt-in is needed for FlowRow, which uses the experimental layout API.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun invoke() {
    // The card edge is transparent unless highlighted, so a border only shows on the selected
    // card.
    val accent = if (highlighted) MaterialTheme.colorScheme.outlineVariant else Color.Transparent
    val heroTint = MaterialTheme.colorScheme.primaryContainer
    val onHeroTint = MaterialTheme.colorScheme.onPrimaryContainer
    // Only the disabled colours are overridden, so the enabled Wake button keeps its default
    // colours. Disabled buttons are drawn from onHeroTint at low alpha so they stay legible on the
    // tinted card.
    val heroButton = ButtonDefaults.buttonColors(
        disabledContainerColor = onHeroTint.copy(alpha = 0.08f),
        disabledContentColor = onHeroTint.copy(alpha = 0.38f),
    )
    // The tonal container is a little stronger on a highlighted card, at 0.14 alpha against 0.10.
    // Most buttons on the card share these colours.
    val heroTonal = ButtonDefaults.filledTonalButtonColors(
        containerColor = onHeroTint.copy(alpha = if (highlighted) 0.14f else 0.10f),
        contentColor = onHeroTint,
        disabledContainerColor = onHeroTint.copy(alpha = 0.05f),
        disabledContentColor = onHeroTint.copy(alpha = 0.38f),
    )
    val heroOutlined = ButtonDefaults.outlinedButtonColors(
        contentColor = onHeroTint,
        disabledContentColor = onHeroTint.copy(alpha = 0.38f),
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .liquidGlassCard(cornerRadius = 28.dp, selected = highlighted, tint = heroTint, edge = accent)
            .padding(22.dp),
    ) {
        // The name and wake state are read once here so the wake status area at the bottom uses
        // the same values.
        val heroDeviceName = device.name
        val heroWakeState = device.wakeState
        // The outlined PC action buttons use this as their border: 0.45 alpha when the link is
        // Link.Online and 0.15 otherwise.
        val heroSoftEdge = onHeroTint.copy(alpha = if (device.link is Link.Online) 0.45f else 0.15f)
        val statusTint =
            if (device.link is Link.Online) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
        // Items are packed toward the end edge and wrap onto a new line when the width runs out,
        // with 8dp between items and 6dp between lines.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            itemVerticalAlignment = Alignment.CenterVertically,
        ) {
            HomeCardAuxActions(
                device = device,
                onItemAction = onItemAction,
                onItemSelected = onItemSelected,
                tonal = heroTonal,
                tint = onHeroTint,
                statusTint = statusTint,
            )
        }
        Spacer(Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The weight lets the name column take all leftover width, which pushes the battery
            // chip to the end edge.
            Column(Modifier.weight(1f)) {
                Text(device.name, style = MaterialTheme.typography.headlineLarge)
                device.model?.let { Text(it, Modifier.padding(top = 2.dp), style = MaterialTheme.typography.bodyMedium) }
            }
            // The chip is left out when battery is null. If level is fractional, toInt() truncates
            // it, so 57.9 would be shown as 57. Charging and not charging pick different string
            // resources for the same number.
            device.battery?.let { battery ->
                val batteryText: String = if (battery.charging) {
                    stringResource(R.string.battery_charging, battery.level.toInt())
                } else {
                    stringResource(R.string.battery_level, battery.level.toInt())
                }
                Text(
                    batteryText,
                    Modifier
                        .bentoWell(radius = 14.dp, tint = onHeroTint.copy(alpha = 0.10f))
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                    color = onHeroTint,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(
                stringResource(R.string.home_section_screen),
                Modifier.padding(start = 2.dp),
                color = onHeroTint.copy(alpha = 0.68f),
                style = MaterialTheme.typography.labelSmall,
            )
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Wake and Screen are enabled only while device.link is Link.Online. Any other
                // link variant disables both.
                Button(
                    onClick = { onPrimaryAction(device) },
                    modifier = Modifier.weight(1f).heightIn(min = 46.dp),
                    enabled = device.link is Link.Online,
                    colors = heroButton,
                    contentPadding = CardButtonPadding,
                ) { Text("Wake") }
                FilledTonalButton(
                    onClick = { onSecondaryAction(device) },
                    modifier = Modifier.weight(1f).heightIn(min = 46.dp),
                    enabled = device.link is Link.Online,
                    colors = heroTonal,
                    contentPadding = CardButtonPadding,
                ) { Text("Screen") }
            }
            // This row uses a 44dp minimum height, slightly lower than the 46dp row above it.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilledTonalButton(
                    onClick = { onTransferA(device) },
                    modifier = Modifier.weight(1f).heightIn(min = 44.dp),
                    enabled = device.link is Link.Online,
                    colors = heroTonal,
                    contentPadding = CardButtonPadding,
                ) { Text("Transfer") }
                FilledTonalButton(
                    onClick = { onTransferB(device) },
                    modifier = Modifier.weight(1f).heightIn(min = 44.dp),
                    enabled = device.link is Link.Online,
                    colors = heroTonal,
                    contentPadding = CardButtonPadding,
                ) { Text("Audio") }
            }
            Text(
                stringResource(R.string.home_section_transfer),
                Modifier.padding(start = 2.dp, top = 2.dp),
                color = onHeroTint.copy(alpha = 0.68f),
                style = MaterialTheme.typography.labelSmall,
            )
            // The file well is more opaque when highlighted, 0.11 against 0.07, and gets a visible
            // edge only in that case.
            val fileDock = onHeroTint.copy(alpha = if (highlighted) 0.11f else 0.07f)
            val fileEdge = if (highlighted) onHeroTint.copy(alpha = 0.16f) else Color.Transparent
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .bentoWell(20.dp, fileDock, fileEdge)
                    .padding(10.dp),
            ) {
                // Send and Receive are enabled whenever the device is offline. Once it is online,
                // both need the "files.send" feature. Both launch their launcher with null as
                // input.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    FilledTonalButton(
                        onClick = { sendLauncher.launch(null) },
                        modifier = Modifier.weight(1f),
                        enabled = !device.online || device.has("files.send"),
                        colors = heroTonal,
                        contentPadding = CardButtonPadding,
                    ) { Text("Send") }
                    FilledTonalButton(
                        onClick = { receiveLauncher.launch(null) },
                        modifier = Modifier.weight(1f),
                        enabled = !device.online || device.has("files.send"),
                        colors = heroTonal,
                        contentPadding = CardButtonPadding,
                    ) { Text("Receive") }
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The context is read here, during composition, and captured by the click
                    // lambda, because composition locals cannot be read inside a plain onClick.
                    val context = LocalContext.current
                    // Unlike the device.has checks elsewhere, this looks through the features list
                    // itself and accepts either an Available or a Partial status.
                    FilledTonalButton(
                        onClick = { sendClipboardToDevice(context, device) },
                        Modifier.weight(1f),
                        // Offline devices keep the button enabled; online ones need the clipboard feature.
                        enabled = !device.online || device.features.any { it.id == "clipboard.auto_phone_to_pc" && (it.status is FeatureStatus.Available || it.status is FeatureStatus.Partial) },
                        colors = heroTonal,
                        contentPadding = CardButtonPadding) {
                        Text("Clip")
                    }
                    // Files is enabled only when device.online is true, with no feature check.
                    FilledTonalButton(
                        onClick = { onSystemAction(device) },
                        Modifier.weight(1f),
                        enabled = device.online,
                        colors = heroTonal,
                        contentPadding = CardButtonPadding
                    ) { Text("Files") }
                }
            }
            // The audio section appears only for online devices. The toggle lambda adds this
            // card's device to the two booleans it gets back. The sixth argument is true when
            // pcAudioEnabled is already set, even if the device lacks "media.phone_mic".
            if (device.online) {
                PcAudioCardSection(
                    device.id,
                    device.name,
                    device.deckState,
                    onHeroTint,
                    { enabled, mic -> onPcAudioToggle(device, enabled, mic) },
                    pcAudioEnabled || device.has("media.phone_mic"),
                    pcAudioEnabled,
                    onPcAudioMicChanged,
                )
            }
            Text(
                stringResource(R.string.home_section_system),
                Modifier.padding(start = 2.dp, top = 2.dp),
                color = onHeroTint.copy(alpha = 0.68f),
                style = MaterialTheme.typography.labelSmall,
            )
            // Both system buttons are disabled while the device is offline.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilledTonalButton(
                    onClick = { onSystemAction2(device) },
                    Modifier.weight(1f),
                    enabled = device.online,
                    colors = heroTonal,
                    contentPadding = CardButtonPadding,
                ) { Text("MTP") }
                // The click passes the negation of sharedFlag, so the button asks for the opposite
                // state. The label shows the current one: "Guard on" when sharedFlag is true.
                FilledTonalButton(
                    onClick = { onSystemDetails(device, !sharedFlag) },
                    Modifier.weight(1f),
                    enabled = device.online,
                    colors = heroTonal,
                    contentPadding = CardButtonPadding,
                ) { Text(if (sharedFlag) "Guard on" else "Guard off") }
            }
            // The whole PC action row is left out unless the device has "device.pc_actions". Sleep
            // and Restart share onPcActionA: false means Sleep and true means Restart.
            if (device.has("device.pc_actions")) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(
                        onClick = { onPcActionA(device, false) },
                        modifier = Modifier.weight(1f),
                        enabled = device.online,
                        colors = heroOutlined,
                        border = BorderStroke(1.dp, heroSoftEdge),
                        contentPadding = CardButtonPadding,
                    ) { Text("Sleep") }
                    OutlinedButton(
                        onClick = { onPcActionA(device, true) },
                        modifier = Modifier.weight(1f),
                        enabled = device.online,
                        colors = heroOutlined,
                        border = BorderStroke(1.dp, heroSoftEdge),
                        contentPadding = CardButtonPadding,
                    ) { Text("Restart") }
                    // Hibernate needs its own "device.pc_hibernate" feature as well. Each button
                    // has weight 1f, so the row splits into halves or thirds.
                    if (device.has("device.pc_hibernate")) {
                        OutlinedButton(
                            onClick = { onHibernate(device) },
                            modifier = Modifier.weight(1f),
                            enabled = device.online,
                            colors = heroOutlined,
                            border = BorderStroke(1.dp, heroSoftEdge),
                            contentPadding = CardButtonPadding,
                        ) { Text("Hibernate") }
                    }
                }
            }
        }
        // The wake status area only appears for offline devices. An online device shows nothing
        // here, whatever its wake state.
        if (!device.online && heroWakeState == WakeState.Waking) {
            Spacer(Modifier.height(14.dp))
            // With reduced motion, the bar is drawn as a still determinate bar at 0 instead of the
            // animated indeterminate one.
            if (LocalReducedMotion.current) LinearProgressIndicator(progress = { 0f }, modifier = Modifier.fillMaxWidth())
            else LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        } else if (!device.online && heroWakeState == WakeState.TimedOut) {
            Spacer(Modifier.height(16.dp))
            Column(
                modifier = Modifier.fillMaxWidth().bentoWell(20.dp, onHeroTint.copy(alpha = 0.08f)).padding(16.dp)
            ) {
                // The device name is inserted into both the title and the body strings.
                Text(
                    stringResource(R.string.wake_timeout_title, heroDeviceName),
                    color = onHeroTint,
                    style = MaterialTheme.typography.titleSmall,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    stringResource(R.string.wake_timeout_text, heroDeviceName),
                    color = onHeroTint,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
    }
}
