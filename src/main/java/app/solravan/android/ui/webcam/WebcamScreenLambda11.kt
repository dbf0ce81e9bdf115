package app.solravan.android.ui.webcam

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.camera.camera2.adapter.SupportedSurfaceCombination
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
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
  constructor(
      onResult: (String) -> Unit,
      pickSentinel: String,
      capturedImage: MutableState<Bitmap?>,
      capturePreviewActive: MutableState<Boolean>,
      capturePreviewUri: MutableState<Any?>,
      capacityWarnActive: MutableState<Boolean>,
  ) : this(onResult, pickSentinel, capacityWarnActive, capturedImage, capturePreviewActive, capturePreviewUri, 3)

  override fun invoke(): Any {
    when(classId) {
      0 -> {
        return Unit.also {
          val openTreeLauncher = first as ManagedActivityResultLauncher<String, Boolean>
          val context = second as Context
          val device = third as Device
          val cameraPermission = fourth as MutableState<Boolean>
          val requestedCamera = fifth as MutableState<Boolean>
          val session = sixth as MutableState<WebcamSession>
          // With the permission already held, the service starts at once. Otherwise the requested
          // flag is set, so the permission callback starts it only if the user grants.
          if (cameraPermission.value) {
             val height = session.value.height
             WebcamService.start(height, context, device.id, session.value.camera)
          } else {
             requestedCamera.value = true
             openTreeLauncher.launch(Manifest.permission.CAMERA)
          }
        }
      }
      1 -> {
        // Id 1 only forwards its six slots to checkSupported and returns that result unchanged.
        return (first as SupportedSurfaceCombination).checkSupported(second as SupportedSurfaceCombination.FeatureSettings, third as java.util.ArrayList<SupportedSurfaceCombination.SurfaceCombinationFeaturesWrapper<UseCaseConfigFactory.CaptureType>>, fourth as LinkedHashMap<kotlin.Any?, kotlin.Any?>, fifth as List<UseCaseConfig<*>>, sixth as java.util.ArrayList<java.util.ArrayList<SupportedSurfaceCombination.SurfaceCombinationWrapper<UseCaseConfig<*>>>>)
      }
      2 -> {
        return Unit.also {
          val holder = first as SaveableHolder<Any?>
          val saver = second as Saver<Any?, Any>
          val registry = third as SaveableStateRegistry?
          val key = fourth as String
          val inputs = sixth as Array<out Any?>
          // The registry is compared by identity and the key by equality. Only these two changes
          // force re-registration.
          val registryChanged = holder.registry !== registry
          if (registryChanged) {
            holder.registry = registry
          }
          val keyChanged = holder.key != key
          if (keyChanged) {
            holder.key = key
          }
          holder.saver = saver
          holder.value = fifth
          holder.inputs = inputs
          val entry = holder.entry
          // Saver, value and inputs are updated in place. The entry is replaced only if one
          // already exists and the registry or key changed. With no entry, nothing is registered
          // here.
          if (entry != null && (registryChanged || keyChanged)) {
             entry.unregister()
             holder.entry = null
             holder.register()
          }
        }
      }
      else -> {
        return Unit.also {
          val onResult = first as (String) -> Unit
          val pickSentinel = second as String
          val capacityWarnActive = third as MutableState<Boolean>
          val capturedImage = fourth as MutableState<Bitmap?>
          val capturePreviewActive = fifth as MutableState<Boolean>
          val capturePreviewUri = sixth as MutableState<Any?>
          // A captured image with no preview open is cleared, together with its uri and the
          // capacity warning, instead of returning a result. Only with nothing captured is
          // pickSentinel passed back. While the preview is active, nothing happens.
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
