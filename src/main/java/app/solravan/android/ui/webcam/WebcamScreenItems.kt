package app.solravan.android.ui.webcam

import android.Manifest
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.solravan.R
import app.solravan.android.core.Device
import app.solravan.android.ui.desk.DeskScreenKtExternalSyntheticLambda3
import app.solravan.android.ui.recorder.PermissionButtonLabel
import app.solravan.android.webcam.WebcamService
import app.solravan.android.webcam.WebcamSession
import app.solravan.core.Link

/**
 * The webcam screen's list: header, the camera permission prompt while it is missing, the offline
 * notice, the preview card and the controls.
 */
internal fun LazyListScope.webcamScreenItems(
    device: Device,
    context: Context,
    session: WebcamSession,
    showPreview: Boolean,
    previewView: WebcamPreviewView,
    shape: CornerBasedShape,
    density: Density,
    layoutDirection: LayoutDirection,
    hasPermission: MutableState<Boolean>,
    requested: MutableState<Boolean>,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    onClose: () -> Unit,
) {
    item("header", "header") { WebcamScreenKtExternalSyntheticLambda25(onClose, device, 0).invoke(this) }
    if (!hasPermission.value) {
        item("camera_permission", "permission_banner") {
            Surface(shape = MaterialTheme.shapes.extraLarge, color = MaterialTheme.colorScheme.secondaryContainer) {
                WebcamScreenKtExternalSyntheticLambda4(device, launcher, requested, 0)()
            }
        }
    }
    if (device.link !is Link.Online) {
        item("offline_notice", "offline_banner") {
            Surface(shape = MaterialTheme.shapes.large, color = MaterialTheme.colorScheme.surfaceContainerHigh) {
                DeskScreenKtExternalSyntheticLambda3(device, 4)()
            }
        }
    }
    item("preview", "preview") {
        Box(
            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(shape).background(Color(0xFF101216)),
            contentAlignment = Alignment.Center,
        ) {
            if (showPreview) {
                AndroidView(
                    modifier = Modifier.fillMaxSize(),
                    factory = { previewView },
                    update = { view -> view.setPreviewShape(shape, layoutDirection, density) },
                )
            } else {
                Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        if (session.connecting && session.pcId == device.id) stringResource(R.string.webcam_status_connecting, device.name)
                        else stringResource(R.string.webcam_status_ready, device.name),
                        color = Color.White,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(Modifier.height(6.dp))
                    Text(
                        stringResource(R.string.webcam_stream_spec, session.width, session.height, session.fps),
                        color = Color.White.copy(alpha = 0.72f),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
    item("controls", "controls") {
        WebcamControls(device, context, session, showPreview, hasPermission, requested, launcher)
    }
}

/** Start/stop, camera, torch, zoom and resolution of the webcam stream. */
@Composable
private fun WebcamControls(
    device: Device,
    context: Context,
    session: WebcamSession,
    streaming: Boolean,
    hasPermission: MutableState<Boolean>,
    requested: MutableState<Boolean>,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
) {
    val online = device.link is Link.Online
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        if (session.active || (session.connecting && session.pcId == device.id)) {
            Button(
                onClick = { WebcamService.stop(context) },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.error,
                    contentColor = MaterialTheme.colorScheme.onError,
                ),
            ) { Text(stringResource(R.string.webcam_stop)) }
        } else {
            Button(
                onClick = {
                    if (WebcamService.hasPermission(context)) {
                        WebcamService.start(session.height, context, device.id, session.camera)
                    } else {
                        requested.value = true
                        launcher.launch(Manifest.permission.CAMERA)
                    }
                },
                enabled = online,
                modifier = Modifier.fillMaxWidth().height(52.dp),
            ) { Text(stringResource(R.string.webcam_start)) }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(
                onClick = { WebcamService.setCamera(context, if (session.camera == "front") "back" else "front") },
                modifier = Modifier.weight(1f),
            ) {
                Text(stringResource(if (session.camera == "front") R.string.webcam_switch_to_back else R.string.webcam_switch_to_front), maxLines = 2)
            }
            if (session.hasFlash) {
                OutlinedButton(onClick = { WebcamService.setTorch(!session.torchOn) }, enabled = streaming, modifier = Modifier.weight(1f)) {
                    Text(stringResource(if (session.torchOn) R.string.webcam_turn_torch_off else R.string.webcam_turn_torch_on), maxLines = 2)
                }
            }
        }
        Text(stringResource(R.string.webcam_zoom_label, session.zoomRatio), style = MaterialTheme.typography.labelLarge)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf(1f, 2f, 4f).filter { it <= session.maxZoomRatio }.forEach { ratio ->
                FilterChip(
                    selected = session.zoomRatio == ratio,
                    onClick = { WebcamService.setZoomRatio(ratio) },
                    enabled = streaming,
                    label = { Text("%.0f×".format(ratio)) },
                )
            }
        }
        Text(stringResource(R.string.webcam_resolution_label), style = MaterialTheme.typography.labelLarge)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            val heights = if (session.supports4k) listOf(720, 1080, 2160) else listOf(720, 1080)
            heights.forEach { h ->
                FilterChip(
                    selected = session.height == h,
                    onClick = { WebcamService.setResolutionHeight(h) },
                    label = {
                        Text(
                            stringResource(
                                when (h) {
                                    720 -> R.string.webcam_res_720p
                                    1080 -> R.string.webcam_res_1080p
                                    else -> R.string.webcam_res_4k
                                },
                            ),
                        )
                    },
                )
            }
        }
    }
}

/**
 * The permission prompt of a PC screen: title, text naming [device] and the button that asks for
 * the permission. [variant] 0 is the webcam's (camera), any other the recorder's (microphone).
 */
class WebcamScreenKtExternalSyntheticLambda4(
    private val device: Device,
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val requestState: MutableState<*>,
    private val variant: Int,
) {
    @Composable
    @Suppress("UNCHECKED_CAST")
    operator fun invoke() {
        val webcam = variant == 0
        Column(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
            Text(
                stringResource(if (webcam) R.string.webcam_permission_title else R.string.recorder_permission_title),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(Modifier.height(4.dp))
            Text(
                stringResource(if (webcam) R.string.webcam_permission_text else R.string.recorder_permission_text, device.name),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(12.dp))
            Button(onClick = {
                (requestState as MutableState<Boolean>).value = true
                (launcher as ManagedActivityResultLauncher<String, Boolean>).launch(
                    if (webcam) Manifest.permission.CAMERA else Manifest.permission.RECORD_AUDIO,
                )
            }) {
                Text(stringResource(if (webcam) R.string.webcam_start else R.string.recorder_start))
            }
        }
    }
}

/** The label of the button that asks for the camera. */
@JvmField
val webcamPermissionButtonContent: Function3<RowScope, Composer, Int, Unit> = PermissionButtonLabel(R.string.webcam_start)
