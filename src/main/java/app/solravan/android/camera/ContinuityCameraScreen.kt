package app.solravan.android.camera

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.solravan.R
import app.solravan.android.core.StartCoroutine
import app.solravan.android.core.rectify
import java.util.concurrent.Executors
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.BuildersKt
import kotlinx.coroutines.CoroutineStart

/** The page a scan starts from when nothing was detected: the frame inset by a tenth. */
private val DEFAULT_QUAD = QuadCorners(PointF2D(0.1f, 0.1f), PointF2D(0.9f, 0.1f), PointF2D(0.9f, 0.9f), PointF2D(0.1f, 0.9f))

/**
 * The continuity camera for [pcName]: a live preview (in scan mode with the detected page
 * outlined) with flash and capture; then the shot, whose page corners can be dragged in scan mode,
 * to send ([onSend] gets mode, file name, width, height and the JPEG) or retake. Cancel and back
 * call [onCancel] with the reason.
 */
@Composable
internal fun ContinuityCameraScreen(
    mode: String,
    pcName: String,
    onSend: (Any?, Any?, Any?, Any?, Any?) -> Unit,
    onCancel: (String) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    val executor = remember { Executors.newSingleThreadExecutor() }
    DisposableEffect(executor) { onDispose { executor.shutdown() } }
    val previewView = remember { PreviewView(context) }
    val modeState = remember { mutableStateOf(mode) }
    val flash = remember { mutableStateOf(false) }
    val front = remember { mutableStateOf(false) }
    val imageCapture = remember { mutableStateOf<ImageCapture?>(null) }
    val camera = remember { mutableStateOf<Camera?>(null) }
    val liveQuad = remember { mutableStateOf<QuadCorners?>(null) }
    val captured = remember { mutableStateOf<Bitmap?>(null) }
    val editQuad = remember { mutableStateOf<QuadCorners?>(null) }
    val busy = remember { mutableStateOf(false) }
    val rectified = remember { mutableStateOf(false) }
    val scan = modeState.value == "scan"
    BackHandler { onCancel("cancelled") }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        val shot = captured.value
        if (shot == null) {
            // (Re)binds the camera whenever the flash or the lens changes.
            LaunchedEffect(flash.value, front.value) {
                val future = ProcessCameraProvider.getInstance(context)
                future.addListener(
                    CameraBindRunnable(future, executor, lifecycleOwner, previewView, flash, imageCapture, front, modeState, context, liveQuad, camera),
                    ContextCompat.getMainExecutor(context),
                )
            }
            AndroidView({ previewView }, Modifier.fillMaxSize())
            liveQuad.value?.takeIf { scan }?.let { QuadCornerEditorOverlay(previewView.width, previewView.height, MaterialTheme.colorScheme.primary, it) {} }
            Bar(Alignment.BottomCenter) {
                TextButton({ onCancel("cancelled") }) { Text(stringResource(R.string.cancel)) }
                TextButton({ flash.value = !flash.value }) {
                    Text(stringResource(if (flash.value) R.string.webcam_turn_torch_off else R.string.webcam_turn_torch_on))
                }
                if (!scan) {
                    TextButton({ front.value = !front.value }) {
                        Text(stringResource(if (front.value) R.string.webcam_switch_to_back else R.string.webcam_switch_to_front))
                    }
                }
                Button(
                    CapturePhotoAction(previewView, executor, imageCapture, modeState, liveQuad, captured, editQuad, busy, context, front, rectified),
                    enabled = !busy.value,
                ) { Text(stringResource(R.string.continuity_camera_take, pcName)) }
            }
        } else {
            // A scan without a detected page starts from the one found in the shot, else an inset frame.
            LaunchedEffect(shot) {
                if (scan && editQuad.value == null) editQuad.value = runCatching { DocumentScannerProcessor.detectDocumentQuad(shot) }.getOrNull() ?: DEFAULT_QUAD
            }
            val quad = editQuad.value
            val page = remember(shot, quad, rectified.value) { if (rectified.value && quad != null) rectify(shot, quad.ordered()) else shot }
            Image(page.asImageBitmap(), null, Modifier.fillMaxSize())
            if (scan && quad != null && !rectified.value) {
                QuadCornerEditorOverlay(shot.width, shot.height, MaterialTheme.colorScheme.primary, quad) { editQuad.value = it }
            }
            Bar(Alignment.BottomCenter) {
                TextButton({
                    captured.value = null
                    editQuad.value = null
                    rectified.value = false
                }) { Text(stringResource(R.string.action_try_again)) }
                if (scan) TextButton({ rectified.value = !rectified.value }) { Text(stringResource(R.string.continuity_camera_enhance)) }
                Button({
                    BuildersKt.launch(scope, EmptyCoroutineContext, CoroutineStart.DEFAULT, StartCoroutine(onSend, shot, modeState, editQuad, busy, null, 7.toByte()))
                }, enabled = !busy.value) {
                    Text(stringResource(if (scan) R.string.continuity_camera_send_scan else R.string.continuity_camera_use_photo))
                }
            }
        }
    }
}

@Composable
private fun androidx.compose.foundation.layout.BoxScope.Bar(alignment: Alignment, content: @Composable () -> Unit) {
    Row(
        Modifier.align(alignment).fillMaxWidth().background(Color.Black.copy(alpha = 0.5f)).padding(8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) { content() }
}
