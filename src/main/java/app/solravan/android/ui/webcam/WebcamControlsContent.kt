/*
 * Renders the webcam control panel for one device. The panel has a start or stop button, a flip
 * and optional flash row, resolution chips, and zoom chips with a slider. Every control reads the
 * shared MutableState<WebcamSession> to pick its label, selection or range, and sends changes
 * through bridge calls. Some controls also write the new value into that state first. Starting
 * checks the CAMERA permission: if granted, it calls bridge.startWebcam and marks the session
 * active; otherwise it parks the device and options in the pending states and launches the
 * permission request.
 */
package app.solravan.android.ui.webcam

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.solravan.R
import app.solravan.android.core.Device
import app.solravan.android.webcam.WebcamSession
import app.solravan.core.Link

/**
 * The active flag picks which main button is shown. The launcher asks for a permission string and
 * reports a Boolean result. pendingDevice and pendingOptions carry a start request across that
 * permission prompt.
 */
@Composable
internal fun WebcamControlsContent(
    context: Context,
    device: Device,
    state: MutableState<WebcamSession>,
    active: Boolean,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    pendingDevice: MutableState<Device?>,
    pendingOptions: MutableState<Options?>,
) {
    // Controls are stacked top to bottom with 16dp between them and 20dp of padding around the
    // whole panel.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Main control: Start / Stop
        if (active) {
            // The stop button uses the error colour pair so it stands apart from the start button.
            // Its click only calls bridge.stopWebcam and does not touch state here.
            Button(
                onClick = {
                    bridge.stopWebcam(context)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.error,
                    contentColor = MaterialTheme.colorScheme.onError,
                ),
            ) {
                Text(stringResource(R.string.webcam_stop))
            }
        } else {
            // The start button is enabled only while device.link is Link.Online. Its Options are
            // built from the current state, with width and height widened to Long and fpsTarget
            // converted to UInt.
            Button(
                onClick = {
                    val options = Options(
                        width = state.value.width.toLong(),
                        height = state.value.height.toLong(),
                        fpsTarget = state.value.fpsTarget.toUInt(),
                        cameraFacing = state.value.cameraFacing,
                        zoomRatio = state.value.zoomRatio,
                    )
                    if (androidx.core.content.ContextCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.CAMERA,
                        ) == android.content.pm.PackageManager.PERMISSION_GRANTED
                    ) {
                        bridge.startWebcam(
                            context = context,
                            deviceId = device.id,
                            displayName = device.name,
                            options = options,
                        )
                        // A new session is built with active set to true. Every other listed field
                        // is copied from the value held just before this assignment, so the chosen
                        // size, facing and zoom carry over.
                        state.value = WebcamSession(
                            active = true,
                            width = state.value.width,
                            height = state.value.height,
                            fpsTarget = state.value.fpsTarget,
                            maxZoomRatio = state.value.maxZoomRatio,
                            minZoomRatio = state.value.minZoomRatio,
                            hasFlash = state.value.hasFlash,
                            depthAvailable = state.value.depthAvailable,
                            supports4k = state.value.supports4k,
                            zoomRatio = state.value.zoomRatio,
                            cameraFacing = state.value.cameraFacing,
                        )
                    } else {
                        // Remembered so the permission result can start the session afterwards.
                        pendingDevice.value = device
                        // Both pending values are filled before the launch call, so they are
                        // already set when the permission result arrives.
                        pendingOptions.value = options
                        launcher.launch(android.Manifest.permission.CAMERA)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                enabled = device.link is Link.Online,
            ) {
                Text(stringResource(R.string.webcam_start))
            }
        }

        // Secondary row: Flip + Flash toggle
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Flip camera
            FilledTonalButton(
                onClick = {
                    state.value = state.value.copy(
                        cameraFacing = if (state.value.cameraFacing == "front") "back" else "front",
                    )
                    bridge.updateWebcamSetting(context, "flip", null)
                },
                modifier = Modifier
                    .weight(1.3f)
                    .height(52.dp),
            ) {
                // The label names the side the camera would switch to, not the current one. For
                // example, "front" shows the flip-to-back text.
                Text(
                    stringResource(
                        if (state.value.cameraFacing == "front") R.string.webcam_flip_to_back
                        else R.string.webcam_flip_to_front,
                    ),
                )
            }

            // Flash toggle
            if (state.value.hasFlash) {
                // This button exists only when the session reports a flash, and it can be pressed
                // only while the session is active. A click toggles "off" to "torch", and any
                // other mode back to "off".
                OutlinedButton(
                    onClick = {
                        val newFlash = if (state.value.flashMode == "off") "torch" else "off"
                        state.value = state.value.copy(flashMode = newFlash)
                        bridge.updateWebcamSetting("flash", newFlash)
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(52.dp),
                    enabled = active,
                ) {
                    // The label shows the on text only when flashMode is exactly "torch"; every
                    // other mode shows the off text.
                    Text(
                        stringResource(
                            if (state.value.flashMode == "torch") R.string.webcam_flash_on
                            else R.string.webcam_flash_off,
                        ),
                    )
                }
            }
        }

        // Resolution chips
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.webcam_resolution_label),
                style = MaterialTheme.typography.labelLarge,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The labels are resolved here, outside buildList, because stringResource is a
                // composable call.
                val label720 = stringResource(R.string.webcam_res_720p)
                val label1080 = stringResource(R.string.webcam_res_1080p)
                val label4k = stringResource(R.string.webcam_res_4k)
                // 4K is offered only when the session supports it.
                val resolutions = buildList {
                    add(720 to label720)
                    add(1080 to label1080)
                    if (state.value.supports4k) add(2160 to label4k)
                }
                // Each pair holds a preset short-side height and its chip label. That height
                // drives both the selection test and the size sent on click.
                resolutions.forEach { (height, label) ->
                    // The short side of the current frame picks the matching preset.
                    val shortSide = minOf(state.value.width, state.value.height)
                    // The short side is rounded down to a preset. For example, 1920x1080 gives
                    // 1080 and selects the 1080p chip; 3840x2160 gives 2160; 1280x720 gives 720.
                    // If the frame is 4K but supports4k is false, no chip matches, so none is
                    // selected.
                    val isSelected = when {
                        shortSide >= 2000 -> 2160
                        shortSide >= 1000 -> 1080
                        else              -> 720
                    } == height
                    // Clicking a chip only sends the size to bridge; it does not change
                    // state.value locally.
                    FilterChip(
                        selected = isSelected,
                        onClick = {
                            val (w, h) = when (height) {
                                // Each preset expands to a 16:9 size sent as "WxH". For example,
                                // the 1080 chip sends "1920x1080".
                                2160 -> 3840 to 2160
                                1080 -> 1920 to 1080
                                else -> 1280 to 720
                            }
                            bridge.updateWebcamSetting("resolution", "${w}x${h}")
                        },
                        label = { Text(label) },
                    )
                }
            }
        }

        // Zoom presets + slider
        Column(
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The current zoomRatio is the format argument of this string. The same text serves as
            // the heading and as the slider's accessibility description.
            val zoomLabel = stringResource(R.string.webcam_zoom_label, state.value.zoomRatio)
            Text(
                text = zoomLabel,
                style = MaterialTheme.typography.labelLarge,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // A preset chip counts as selected when the ratio is within 0.08 of it. For
                // example, 1.95 selects 2× but 1.9 does not. The 1× chip only sends "1" and leaves
                // state unchanged.
                FilterChip(
                    selected = kotlin.math.abs(state.value.zoomRatio - 1f) < 0.08f,
                    onClick = { bridge.updateWebcamSetting("zoom", "1") },
                    label = { Text("1×") },
                )
                // The 2× and 4× chips set zoomRatio in state before sending the matching value, so
                // their selection shows at once.
                FilterChip(
                    selected = kotlin.math.abs(state.value.zoomRatio - 2f) < 0.08f,
                    onClick = { state.value = state.value.copy(zoomRatio = 2f); bridge.updateWebcamSetting("zoom", "2") },
                    label = { Text("2×") },
                )
                // The 4× preset is offered only when the camera can reach at least 4×.
                if (state.value.maxZoomRatio >= 4f) {
                    FilterChip(
                        selected = kotlin.math.abs(state.value.zoomRatio - 4f) < 0.08f,
                        onClick = { state.value = state.value.copy(zoomRatio = 4f); bridge.updateWebcamSetting("zoom", "4") },
                        label = { Text("4×") },
                    )
                }
            }
            // The slider range comes from the session's reported zoom limits.
            val smin = state.value.minZoomRatio
            // The range is kept at least 0.1 wide. For example, min 1 and max 1 gives 1..1.1, so
            // the slider never gets an empty or reversed range.
            val smax = if (state.value.maxZoomRatio < smin + 0.1f) smin + 0.1f else state.value.maxZoomRatio
            // The thumb value is clamped into the range. For example, zoom 5 with a 1..4 range
            // shows at 4.
            val sval = state.value.zoomRatio.coerceIn(smin, smax)
            // A drag sends each new value as text, such as "2.5". The thumb position still comes
            // from state.value.zoomRatio, not from the dragged value.
            Slider(
                value = sval,
                onValueChange = { z ->
                    bridge.updateWebcamSetting("zoom", z.toString())
                },
                valueRange = smin..smax,
                colors = SliderDefaults.colors(
                    thumbColor = MaterialTheme.colorScheme.primary,
                    activeTrackColor = MaterialTheme.colorScheme.primary,
                    activeTickColor = MaterialTheme.colorScheme.secondaryContainer,
                    inactiveTrackColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                    inactiveTickColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.45f),
                    disabledActiveTrackColor = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.7f),
                ),
                modifier = Modifier.semantics { this.contentDescription = zoomLabel },
            )
        }

    }
}
