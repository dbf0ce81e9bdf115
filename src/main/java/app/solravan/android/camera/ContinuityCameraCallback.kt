package app.solravan.android.camera

import android.graphics.Bitmap
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy

/**
 * Receives one continuity-camera shot: the image is turned upright (and mirrored for the front
 * camera) on the capture executor, closed, and handed to [onResult]; a failed capture hands null.
 */
class ContinuityCameraCallback(
    private val isFront: Boolean,
    private val onResult: (Bitmap?) -> Unit,
) : ImageCapture.OnImageCapturedCallback() {

    override fun onCaptureSuccess(image: ImageProxy) {
        val bitmap = try {
            ImageDecoder.decodeImageProxy(image, isFront)
        } finally {
            image.close()
        }
        onResult(bitmap)
    }

    override fun onError(exception: ImageCaptureException) {
        onResult(null)
    }
}
