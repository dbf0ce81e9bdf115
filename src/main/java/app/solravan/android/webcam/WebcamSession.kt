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
    val cameraFacing: String = "back",
    val width: Int = 1280,
    val height: Int = 720,
    val fpsTarget: Int = 30,
    val zoomRatio: Float = 1f,
    val minZoomRatio: Float = 1f,
    val maxZoomRatio: Float = 4f,
    val hasFlash: Boolean = false,
    /** "torch" while the flash is on, else "off". */
    val flashMode: String = "off",
    val supports4k: Boolean = false,
    val depthAvailable: Boolean = false,
) {
    /** The camera in use, "front" or "back". */
    val camera: String get() = cameraFacing
    val fps: Int get() = fpsTarget
    val torchOn: Boolean get() = flashMode == "torch"
}
