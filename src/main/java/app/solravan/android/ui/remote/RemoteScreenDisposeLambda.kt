/*
 * Runs as the body of a DisposableEffect that sets up the camera preview. It fetches the process
 * camera provider future and, only while the captured bitmap state is still null, registers a
 * listener that runs on the main executor. It then returns a dispose result built from that same
 * future, the effect scope and the bitmap state.
 */
package app.solravan.android.ui.remote

import android.content.Context
import android.graphics.Bitmap

import androidx.activity.compose.`BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import app.solravan.android.camera.ContinuityCameraActivityLambda27

import java.util.concurrent.ExecutorService

internal class RemoteScreenDisposeLambda(
    private val context: Context,
    private val mutableState: MutableState<Bitmap>,
    private val executorService: ExecutorService,
    private val lifecycleOwner: LifecycleOwner,
    private val previewView: PreviewView,
    private val mutableState1: MutableState<Bitmap>,
    private val mutableState2: MutableState<Bitmap>,
    private val mutableState3: MutableState<Int>,
    private val mutableState4: MutableState<Boolean>,
    private val mutableState5: MutableState<ImageCapture>,
    private val mutableState6: MutableState<Boolean>
) : Function1<DisposableEffectScope, DisposableEffectResult> {

    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        // The future is requested on every run, even when no listener is attached, because the
        // dispose result returned below always needs it.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this.context)
        // Only bind the camera while no picture has been taken yet.
        if (this.mutableState.value == null) {
            // The listener runs on the main-thread executor once the provider future completes. It
            // receives the scope, future, executor, lifecycle owner, preview view and the state
            // holders it updates.
            cameraProviderFuture.addListener(ContinuityCameraActivityLambda27(
                disposableEffectScope, cameraProviderFuture, this.executorService, this.lifecycleOwner,
                this.previewView, this.mutableState1, this.mutableState2, this.mutableState3,
                this.mutableState4, this.context, this.mutableState5, this.mutableState6
            ), ContextCompat.getMainExecutor(this.context))
        }
        // A dispose result is returned whether or not the listener was added.
        return `BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`(
            cameraProviderFuture, disposableEffectScope, this.mutableState
        )
    }
}
