package app.solravan.android.webcam

/**
 * What the webcam service is doing: connecting to or streaming for [pcId], with the camera, size,
 * frame rate and controls last reported by the camera. When idle it keeps the chosen camera and
 * size, so the next start uses them.
 */
data class WebcamSession(
    val active: Boolean = false,
    val connecting: Boolean = false,
    val pcId: String? = null,
    val camera: String = "back",
    val width: Int = 1280,
    val height: Int = 720,
    val fps: Int = 30,
    val zoomRatio: Float = 1f,
    val minZoomRatio: Float = 1f,
    val maxZoomRatio: Float = 4f,
    val hasFlash: Boolean = false,
    val torchOn: Boolean = false,
    val supports4k: Boolean = false,
)
