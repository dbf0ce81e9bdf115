package app.solravan.android.ui.webcam

import android.Manifest
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.solravan.R
import app.solravan.android.core.Device
import app.solravan.android.ui.desk.DeskScreenKtExternalSyntheticLambda3
import app.solravan.android.ui.recorder.PermissionButtonLabel
import app.solravan.android.webcam.WebcamSession
import app.solravan.core.Link

/**
 * The webcam screen's list: header, the camera permission prompt while it is missing, the offline
 * notice, the preview card (WebcamScreenKtExternalSyntheticLambda28) and the webcam card (WebcamCardItem).
 */
internal fun LazyListScope.webcamScreenItems(
    device: Device,
    context: Context,
    session: MutableState<WebcamSession>,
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
        WebcamScreenKtExternalSyntheticLambda28(showPreview, previewView, shape as RoundedCornerShape, density, layoutDirection, hasPermission, device, session)(this)
    }
    item("controls", "controls") {
        WebcamCardItem(showPreview, context, device, launcher, session, hasPermission, requested)(this as LazyItemScopeImpl, currentComposer as GapComposer, 0)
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
