package app.solravan.android.core

import androidx.camera.camera2.adapter.CameraControlAdapter
import androidx.camera.camera2.impl.UseCaseCameraImpl
import androidx.concurrent.futures.CallbackToFutureAdapter

/**
 * Suspends until the pending flash-mode update completes, then completes the future with the
 * resulting pipeline.
 */
private suspend fun flashCaptureBlock(
    completer: CallbackToFutureAdapter.Completer<Any?>,
    impl: UseCaseCameraImpl,
    controlMask: Int,
    controlAdapter: CameraControlAdapter
) = completer.set(
    impl.capturePipeline.getCameraCapturePipeline(
        controlMask,
        controlAdapter.flashControl.awaitFlashModeUpdate()
    )
)
