/*
 * Compose cleanup for CameraPreview's effect: it marks the shared disposed flag so a pending
 * CameraBinder backs out, releases the provider's bindings now or once the provider is ready, and
 * stops the analyzer thread.
 */
package app.solravan.android.ui.pairing

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.content.ContextCompat
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

internal class CameraDisposable(private val disposed: AtomicBoolean, private val providerFuture: ListenableFuture<ProcessCameraProvider>, private val context: Context, private val analyzerExecutor: ExecutorService) :
    DisposableEffectResult {
    override fun dispose() {
        disposed.set(true)
        if (providerFuture.isDone) {
            try {
                providerFuture.get().unbindAll()
            } catch (_: Throwable) {
            }
        } else {
            // The provider is not ready yet, so unbinding waits until the future completes and
            // runs on the main thread; errors are swallowed as in the branch above.
            providerFuture.addListener(
                {
                    try {
                        providerFuture.get().unbindAll()
                    } catch (_: Throwable) {
                    }
                },
                ContextCompat.getMainExecutor(context)
            )
        }
        // shutdown lets a frame already being analyzed finish but accepts no new analyzer work.
        analyzerExecutor.shutdown()
    }
}
