package app.solravan.core

/** What a peer asks of this device's camera. */
data class WebcamOptions(
    var camera: String,
    @get:JvmName("getWidth_pVg5ArA")
    var width: UInt,
    @get:JvmName("getHeight_pVg5ArA")
    var height: UInt,
    @get:JvmName("getFps_pVg5ArA")
    var fps: UInt,
    @get:JvmName("getBitrate_pVg5ArA")
    var bitrate: UInt,
) {
    companion object
}
