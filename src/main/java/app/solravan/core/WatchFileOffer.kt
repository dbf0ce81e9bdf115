package app.solravan.core

/** A file a peer offers to play here, and where playback stands. */
data class WatchFileOffer(
    var name: String,
    @get:JvmName("getSize_s_VKNKU")
    var size: ULong,
    @get:JvmName("getPositionMs_s_VKNKU")
    var positionMs: ULong,
) {
    companion object
}
