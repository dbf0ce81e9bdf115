/*
 * Builds CameraX preview and still-capture use cases, plus a throttled document-detection analyzer
 * in scan mode, and binds them to a lifecycle. Flash, camera and mode states are read once per
 * run. The capture use case, the bound camera and the detected quad are written back to shared
 * Compose states, which other classes such as CapturePhotoAction read.
 */
package app.solravan.android.camera

import android.content.Context
import android.util.Log
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutorService

/**
 * Binds the preview + ImageCapture (+ ImageAnalysis when scanning) to the
 * CameraX lifecycle and turns the torch on when the flash is enabled, unless
 * the front camera is requested outside scan mode. On a binding failure the published
 * capture and camera are cleared and the error is logged.
 */
internal class CameraBindRunnable(
    private val future: ListenableFuture<ProcessCameraProvider>,
    private val executor: ExecutorService,
    private val lifecycleOwner: LifecycleOwner,
    private val previewView: PreviewView,
    private val flashEnabled: MutableState<Boolean>,
    private val imageCaptureState: MutableState<ImageCapture?>,
    private val useFrontCamera: MutableState<Boolean>,
    private val mode: MutableState<String>,
    private val context: Context,
    private val liveQuad: MutableState<QuadCorners?>,
    private val cameraState: MutableState<Camera?>,
) : Runnable {
    @OptIn(androidx.camera.core.ExperimentalGetImage::class)
    override fun run() {
        try {
            // get() blocks until the provider future completes; if that future failed, the
            // exception lands in the catch below.
            val provider = future.get()
            val preview = Preview.Builder().build().apply {
                setSurfaceProvider(previewView.surfaceProvider)
            }
            val captureBuilder = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            captureBuilder.setFlashMode(
                if (flashEnabled.value) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF,
            )
            val imageCapture = captureBuilder.build()
            // Published before binding; the catch resets it to null if binding fails.
            imageCaptureState.value = imageCapture

            val useFront = useFrontCamera.value
            // The front camera is chosen only in photo mode, so with useFrontCamera set in scan
            // mode the back camera is still used.
            val selector = if (useFront && mode.value == "photo") {
                CameraSelector.DEFAULT_FRONT_CAMERA
            } else {
                CameraSelector.DEFAULT_BACK_CAMERA
            }
            // Releases use cases from any earlier run, so this bind replaces them rather than
            // adding to them.
            provider.unbindAll()
            val scanning = mode.value == "scan"
            val camera = if (scanning) {
                val analysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                val lastFrame = longArrayOf(0L)
                analysis.setAnalyzer(executor) { imageProxy ->
                    val now = System.currentTimeMillis()
                    // lastFrame starts at 0, so the first frame passes; after that at most one
                    // frame per 180 ms reaches detection. For example, frames at 1000, 1100 and
                    // 1200 ms run, skip and run.
                    if (now - lastFrame[0] > 180) {
                        lastFrame[0] = now
                        DocumentScannerProcessor.detectFromImageProxy(
                            imageProxy,
                            onMain = { ContextCompat.getMainExecutor(context) },
                        ) { quad ->
                            if (quad != null) liveQuad.value = quad
                        }
                    } else {
                        // Skipped frames must be closed here; otherwise CameraX, keeping only the
                        // latest frame, stops delivering new ones.
                        imageProxy.close()
                    }
                }
                provider.bindToLifecycle(lifecycleOwner, selector, preview, imageCapture, analysis)
            } else {
                provider.bindToLifecycle(lifecycleOwner, selector, preview, imageCapture)
            }
            cameraState.value = camera
            // Torch follows flash when the front camera isn't requested or when scanning; for
            // example, flash on with front requested in photo mode leaves the torch off.
            camera.cameraControl.enableTorch(flashEnabled.value && (!useFront || mode.value == "scan"))
        } catch (e: Throwable) {
            // Clear the published use cases so no unbound capture object stays in use.
            imageCaptureState.value = null
            cameraState.value = null
            Log.e("CameraBindRunnable", "Camera binding failed", e)
        }
    }
}
