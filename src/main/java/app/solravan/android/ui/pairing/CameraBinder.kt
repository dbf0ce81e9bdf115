/*
 * Runs on the main thread when the camera provider future completes and binds a preview and a QR
 * analysis use case to the lifecycle owner. Each analyzed frame goes through decode with a QR-only
 * reader. The first result carrying the pairing prefix flips the shared scanned flag and is posted
 * to the main thread for the current callback. The shared disposed flag, set by CameraDisposable,
 * is read before and after taking the provider, so a composable that has already left never gets a
 * camera.
 */
package app.solravan.android.ui.pairing

import android.content.Context
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

internal class CameraBinder(private val disposed: AtomicBoolean, private val service: ExecutorService, private val future: ListenableFuture<ProcessCameraProvider>, private val view: PreviewView, private val scanned: AtomicBoolean, private val context: Context, private val state: State<((String) -> Unit)>, private val owner: LifecycleOwner) :
    Runnable {
    override fun run() {
        if (!disposed.get()) {
            // The listener runs only after completion, so get does not block; a failed future
            // yields null, and then nothing is bound.
            val provider = runCatching { future.get() }.getOrNull()
            if (provider != null) {
                // Checked again after getting the provider; if cleanup has already run, existing
                // bindings are released instead of new ones being made.
                if (disposed.get()) {
                    try {
                        provider.unbindAll()
                    } catch (_: Throwable) {
                    }
                } else {
                    val previewUseCase = Preview.Builder().build()
                    previewUseCase.setSurfaceProvider(view.surfaceProvider)
                    val analysisUseCase = ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build()
                    
                    val reader = MultiFormatReader().apply {
                        setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, listOf(BarcodeFormat.QR_CODE)))
                    }
                    
                    // Runs on the single analyzer thread; image.use closes each frame, and CameraX
                    // needs that before it delivers the next one.
                    analysisUseCase.setAnalyzer(service) { image ->
                        image.use {
                            val result = decode(reader, it)
                            if (result != null && result.startsWith("solravan://pair?")) {
                                // compareAndSet lets exactly one frame win even when several
                                // decode the link.
                                if (scanned.compareAndSet(false, true)) {
                                    ContextCompat.getMainExecutor(context).execute {
                                        // Reads the State when it runs on the main thread, so the
                                        // newest onResult receives the link.
                                        state.value(result)
                                    }
                                }
                            }
                        }
                    }
                    
                    // Clear earlier bindings before binding the new use cases.
                    try {
                        provider.unbindAll()
                    } catch (_: Throwable) {
                    }
                    
                    // The back camera is tried first; if binding throws, for example because there
                    // is no back camera, the front camera is tried with the same use cases.
                    var bindResult: Result<Any?> = runCatching {
                        provider.bindToLifecycle(
                            owner,
                            CameraSelector.DEFAULT_BACK_CAMERA,
                            previewUseCase,
                            analysisUseCase
                        )
                    }
                    if (bindResult.isFailure) {
                        bindResult = runCatching {
                            provider.bindToLifecycle(
                                owner,
                                CameraSelector.DEFAULT_FRONT_CAMERA,
                                previewUseCase,
                                analysisUseCase
                            )
                        }
                    }
                    // When both binds fail, the preview stays blank and only a warning is logged.
                    bindResult.onFailure { t -> Log.w("QrScanner", "couldn't bind camera for QR scanning", t) }
                }
            }
        }
    }
}
