/*
 * Takes a still photo and hands the raw bitmap plus a starting quad to the corner editor through
 * shared Compose states. It uses the ImageCapture published by CameraBindRunnable. When none is
 * bound or the capture fails, it falls back to the preview's rendered bitmap. ImageCapture
 * callbacks run on the given executor, so every state write there is posted to the main executor,
 * and busy is cleared on every callback branch.
 */
package app.solravan.android.camera

import android.content.Context
import android.graphics.Bitmap
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import java.util.concurrent.ExecutorService

internal class CapturePhotoAction(
    private val previewView: PreviewView,
    private val executor: ExecutorService,
    private val imageCaptureState: MutableState<ImageCapture?>,
    private val mode: MutableState<String>,
    private val liveQuad: MutableState<QuadCorners?>,
    private val capturedBitmap: MutableState<Bitmap?>,
    private val editQuad: MutableState<QuadCorners?>,
    private val busy: MutableState<Boolean>,
    private val context: Context,
    private val useFrontCamera: MutableState<Boolean>,
    private val showRectifiedPreview: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val imageCapture = imageCaptureState.value
        if (imageCapture == null) {
            // No ImageCapture bound: snapshot the rendered preview bitmap instead.
            val bmp = previewView.bitmap ?: return
            val quad = if (mode.value == "scan") {
                // If detection throws, the live analyzer quad is used instead.
                runCatching { DocumentScannerProcessor.detectDocumentQuad(bmp) }
                    .getOrDefault(liveQuad.value)
            } else {
                liveQuad.value
            }
            capturedBitmap.value = bmp
            editQuad.value = quad
            return
        }
        busy.value = true
        imageCapture.takePicture(
            executor,
            object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    val bitmap = ImageDecoder.decodeImageProxy(image, isFront = useFrontCamera.value)
                    // The proxy is closed right after decoding to release the capture buffer,
                    // whether or not decoding succeeded.
                    image.close()
                    if (bitmap != null) {
                        // Expose raw bitmap + initial quad to the editable
                        // overlay; rectify only once the user confirms.
                        val quad = if (mode.value == "scan") liveQuad.value else null
                        ContextCompat.getMainExecutor(context).execute {
                            capturedBitmap.value = bitmap
                            editQuad.value = quad
                            showRectifiedPreview.value = false
                            busy.value = false
                        }
                    } else {
                        // Decoding returned null, so only busy is cleared and any earlier capture
                        // stays shown.
                        ContextCompat.getMainExecutor(context).execute { busy.value = false }
                    }
                }
                override fun onError(exception: ImageCaptureException) {
                    // Capture failed: fall back to a snapshot of the rendered preview.
                    ContextCompat.getMainExecutor(context).execute {
                        busy.value = false
                        // busy is cleared before the snapshot, so a null preview bitmap still
                        // unblocks the UI.
                        val bmp = previewView.bitmap ?: return@execute
                        capturedBitmap.value = bmp
                        editQuad.value = liveQuad.value
                    }
                }
            },
        )
    }
}
