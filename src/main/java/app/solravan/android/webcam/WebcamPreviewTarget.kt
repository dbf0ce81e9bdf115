package app.solravan.android.webcam

import android.view.Surface

/**
 * The on-screen surface, and its size in pixels, that the webcam pipe also draws its frames into.
 */
data class WebcamPreviewTarget(
  val surface: Surface,
  val width: Int,
  val height: Int,
)
