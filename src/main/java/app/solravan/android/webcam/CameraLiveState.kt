/*
 * Holds one immutable snapshot of camera size, frame rate, zoom range, flash and torch state.
 */
package app.solravan.android.webcam

data class CameraLiveState(
  val width: Int,
  val height: Int,
  val fps: Int,
  val camera: String,
  val zoomRatio: Float,
  val minZoomRatio: Float,
  val maxZoomRatio: Float,
  val hasFlash: Boolean,
  val torchOn: Boolean,
  val supports4k: Boolean,
)
