/*
 * Shows a live camera preview that reports a scanned pairing link, first asking for camera
 * permission and showing a prompt with a retry button when it is refused. QrScanner holds the
 * permission flag and switches to CameraPreview once the flag is true. CameraPreview creates the
 * preview view and a single analysis thread, registers CameraBinder on the camera provider future,
 * and returns CameraDisposable as the effect's cleanup. Those two share the disposed flag, so a
 * bind that arrives after cleanup backs out. They also share the scanned flag, so the callback
 * fires once per effect. The analyzer calls decode for every frame.
 */
package app.solravan.android.ui.pairing

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.solravan.R
import app.solravan.android.ui.detached
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Live QR scanner via CameraX — `ImageAnalysis` → ZXing → `onResult`. Requests
 * [Manifest.permission.CAMERA] on demand. Each camera frame's luminance plane is
 * decoded with ZXing's [MultiFormatReader] restricted to QR; only the first
 * `solravan://pair?` link found is reported.
 */
@Composable
fun QrScanner(onResult: (String) -> Unit, modifier: Modifier) {
    val context = LocalContext.current
    // Seeded from the current grant so a user who already allowed the camera skips the dialog;
    // remember keeps it across recompositions, and the launcher callback is its only other writer.
    val hasCamera = remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED,
        )
    }
    // The result callback stores the grant in hasCamera, and a true value recomposes into the
    // preview.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { hasCamera.value = it }

    // Ask for the camera right away if it isn't granted yet.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once when the composable enters; after a denial the prompt
        // below stays, and its button relaunches the same request.
        if (!hasCamera.value) launcher.launch(Manifest.permission.CAMERA)
    }

    if (hasCamera.value) CameraPreview(onResult, modifier)
    else Column(
        modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.camera_permission_needed),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
        Button(
            onClick = { launcher.launch(Manifest.permission.CAMERA) },
            modifier = Modifier.padding(top = 12.dp),
        ) {
            Text(stringResource(R.string.allow_camera))
        }
    }
}

@Composable
fun CameraPreview(onResult: (String) -> Unit, modifier: Modifier) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The analyzer outlives recompositions, so it reads the latest onResult through this State
    // rather than capturing the first lambda.
    val currentOnResult = rememberUpdatedState(onResult)
    val previewView = remember {
        PreviewView(context).apply { scaleType = PreviewView.ScaleType.FILL_CENTER }
    }
    // Keyed on the lifecycle owner: a new owner disposes the old binding and binds again with
    // fresh disposed and scanned flags and a fresh analysis thread.
    DisposableEffect(lifecycleOwner) {
        // One thread handles all frames, so decode never runs concurrently on the shared reader;
        // CameraDisposable shuts it down.
        val analyzerExecutor = Executors.newSingleThreadExecutor()
        val providerFuture = ProcessCameraProvider.getInstance(context)
        val disposed = AtomicBoolean(false)
        // Set by the first matching frame so that frames still queued or in flight cannot report a
        // second result.
        val scanned = AtomicBoolean(false)

        // Bind when the provider is ready.
        providerFuture.addListener(
            CameraBinder(disposed, analyzerExecutor, providerFuture, previewView, scanned, context, currentOnResult, lifecycleOwner),
            ContextCompat.getMainExecutor(context),
        )

        CameraDisposable(disposed, providerFuture, context, analyzerExecutor)
    }
    Box(modifier, contentAlignment = Alignment.TopStart) {
        AndroidView(
            factory = {
                previewView.detached()
                previewView
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * Decode a QR from one camera frame's luminance (Y) plane; null when none is
 * found. The reader is reused across frames, so it is reset after every attempt.
 */
fun decode(reader: MultiFormatReader, image: ImageProxy): String? {
    // Plane 0 of a YUV frame is luminance, which is all that is needed to tell a QR's dark modules
    // from its light ones.
    val plane = image.planes[0]
    val buffer = plane.buffer
    val bytes = ByteArray(buffer.remaining())
    buffer.get(bytes)
    // Row stride is passed as the data width so that padded rows line up, and the crop of width by
    // height from the origin drops the padding; for example, width 640 with stride 704 reads
    // 704-byte rows and keeps the first 640 bytes of each.
    val source = PlanarYUVLuminanceSource(
        bytes, plane.rowStride, image.height, 0, 0, image.width, image.height, false,
    )
    return try {
        // HybridBinarizer thresholds luminance locally into black and white; decodeWithState keeps
        // the QR-only hints set once on the reader instead of clearing them.
        reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
    } catch (_: NotFoundException) {
        // Only the no-code-found case maps to null.
        null
    } finally {
        reader.reset()
    }
}
