package app.solravan.core

/** A coloured stretch of a live progress notification. */
data class LiveSegment(
    @get:JvmName("getLength_pVg5ArA")
    var length: UInt,
    @get:JvmName("getColor_0hXNFcg")
    var color: UInt?,
) {
    companion object
}
