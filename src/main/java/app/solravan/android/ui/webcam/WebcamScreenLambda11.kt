/*
 * Puts zero-argument click handlers behind classId, with up to six captured values in first
 * through sixth. Id 0 starts the webcam service or asks for the camera permission. Ids 1 and 2
 * return Unit. Any other id clears a captured image or reports pickSentinel through onResult.
 */
package app.solravan.android.ui.webcam

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.solravan.android.core.Device
import app.solravan.android.webcam.WebcamService
import app.solravan.android.webcam.WebcamSession

class WebcamScreenLambda11(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val classId: Byte
) : Function0<Any> {
  /**
   * The parameters come in a different order from the fields: capacityWarnActive moves to third so
   * the else branch's casts line up, and classId is fixed at 3.
   */
  constructor(
      onResult: (String) -> Unit,
      pickSentinel: String,
      capturedImage: MutableState<Bitmap?>,
      capturePreviewActive: MutableState<Boolean>,
      capturePreviewUri: MutableState<Any?>,
      capacityWarnActive: MutableState<Boolean>,
  ) : this(onResult, pickSentinel, capacityWarnActive, capturedImage, capturePreviewActive, capturePreviewUri, 3)

  override fun invoke(): Any {
    when(classId.toInt()) {
      0 -> {
        return Unit.also {
          val openTreeLauncher = first as ManagedActivityResultLauncher<String, Boolean>
          val context = second as Context
          val device = third as Device
          val cameraPermission = fourth as MutableState<Boolean>
          val requestedCamera = fifth as MutableState<Boolean>
          val session = sixth as MutableState<WebcamSession>
          // If the permission is held, the session's current height and camera go straight to
          // WebcamService.start. Otherwise requestedCamera is set and CAMERA is requested through
          // the launcher.
          if (cameraPermission.value) {
             val height = session.value.height
             WebcamService.start(height, context, device.id, session.value.camera)
          } else {
             requestedCamera.value = true
             openTreeLauncher.launch(Manifest.permission.CAMERA)
          }
        }
      }
      // Ids 1 and 2 were CameraX's surface-combination check and the saveable runtime's holder update
      // (private library members); they went.
      1, 2 -> return Unit
      else -> {
        return Unit.also {
          val onResult = first as (String) -> Unit
          val pickSentinel = second as String
          val capacityWarnActive = third as MutableState<Boolean>
          val capturedImage = fourth as MutableState<Bitmap?>
          val capturePreviewActive = fifth as MutableState<Boolean>
          val capturePreviewUri = sixth as MutableState<Any?>
          // If an image is held and no preview is open, the image, uri and warning are cleared.
          // With no image, onResult gets pickSentinel. While capturePreviewActive is true, neither
          // happens.
          if (capturedImage.value != null && !capturePreviewActive.value) {
             capturedImage.value = null
             capturePreviewUri.value = null
             capacityWarnActive.value = false
          } else if (!capturePreviewActive.value) {
             onResult(pickSentinel)
          }
        }
      }
    }
  }
}
