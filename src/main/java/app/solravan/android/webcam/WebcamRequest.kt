/*
 * Describes one webcam stream request; equality comes from the generated data-class equals over
 * all six fields.
 */
package app.solravan.android.webcam

data class WebcamRequest(
  val pcId: String,
  val width: Int,
  val height: Int,
  val camera: String,
  val fps: Int,
  val bitrate: Int,
) {
  /**
   * Hashes the same six fields that equals compares, so equal requests always hash alike.
   */
  override fun hashCode(): Int {
    var result = pcId.hashCode()
    result = 31 * result + width
    result = 31 * result + height
    result = 31 * result + fps
    result = 31 * result + bitrate
    return 31 * result + camera.hashCode()
  }

  override fun toString(): String =
    "WebcamRequest(pcId=$pcId, width=$width, height=$height, fps=$fps, bitrate=$bitrate, camera=$camera)"
}
