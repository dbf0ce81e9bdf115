/*
 * Runs one of three actions when invoked with no arguments, chosen by a byte tag. Tag 0 enters
 * full-screen mode from five states. Tag 1 pushes new parameters into a popup layout. Any other
 * tag flips a torch flag, then brings the camera torch and the capture flash mode into line with
 * it. Fields are stored untyped, so the tag and the argument types must match, or the casts throw
 * ClassCastException.
 */
package app.solravan.android.ui.remote

import androidx.camera.core.ImageCapture
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import androidx.tracing.Trace

class PcMirrorViewAction private constructor(
    private val classId: Byte,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?
) : () -> Unit {
  /**
   * This constructor always sets tag 0, the full-screen branch.
   */
  constructor(
      first: MutableState<*>,
      second: MutableState<*>,
      third: MutableState<*>,
      fourth: MutableIntState,
      fifth: MutableState<*>
  ) : this(0, first, second, third, fourth, fifth)

  /* The fourth and fifth arguments are stored swapped. */
  constructor(
      first: Any?,
      second: Any?,
      third: Any?,
      fifth: Any?,
      fourth: Any?,
      classId: Byte
  ) : this(classId, first, second, third, fourth, fifth)

  /**
   * Each branch works only through side effects on the captured objects.
   */
  override fun invoke() {
    when (classId.toInt()) {
        0 -> enterFullScreen(first as MutableState<*>, second as MutableState<*>, third as MutableState<*>, fourth
                as MutableIntState, fifth as MutableState<*>, true)

        1 -> (first as PopupLayout).updateParameters(
                second as Function0<
                        Unit>,
                third as PopupProperties,
                fifth as String,
                fourth as LayoutDirection)

        else -> {
          val _torchOn = first as androidx.compose.runtime.MutableState<Any?>
          val _torchOk = second as androidx.compose.runtime.MutableState<Any?>
          val _torchKb = third as androidx.compose.runtime.MutableState<Any?>
          val _torchRail = fifth as androidx.compose.runtime.MutableState<Any?>
          val _capture = fourth as androidx.compose.runtime.MutableState<Any?>
          // The flag is flipped first, so every read below sees the new value. The torch lights
          // only when the flag is now true and either _torchKb is false or the rail reads "scan".
          // For example, flag true, _torchKb true and rail "scan" gives on, while the same with
          // any other rail gives off. A null camera skips the call.
          _torchOn.value = !(_torchOn.value as Boolean)
          (_torchOk.value as androidx.camera.core.Camera?)?.cameraControl
    ?.enableTorch(
              (_torchOn.value as Boolean) &&
                      (!(_torchKb.value as Boolean) ||
                              (_torchRail.value as String) == "scan")
            )

          // Without a capture object, the flash mode is left as it was.
          val _cap = (_capture.value as androidx.camera.core.ImageCapture?)
          if (_cap != null) {
            // The flash mode follows the flag alone, not the torch rule. With _torchKb true and a
            // rail other than "scan", the torch stays off but the flash mode is still ON.
            val _flashMode =
              if (_torchOn.value as Boolean) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF

            /* Keep the capture flash mode in step with the torch. */
            Trace.d("ImageCapture", "setFlashMode: flashMode = $_flashMode")
            if (_flashMode != ImageCapture.FLASH_MODE_ON && _flashMode != ImageCapture.FLASH_MODE_OFF) {
              throw IllegalArgumentException("Invalid flash mode: $_flashMode")
            }

            // Under the capture's flash-mode lock, the write and its hand-off to camera control
            // cannot interleave with other flash-mode changes.
            synchronized(_cap.mLockedFlashMode) {
              _cap.mFlashMode = _flashMode
              _cap.trySetFlashModeToCameraControl()
            }
          }
        }
      }
  }
}
