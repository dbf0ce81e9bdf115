package app.solravan.core

/** A marked point on a live progress notification. */
data class LivePoint(
    @get:JvmName("getPosition_pVg5ArA")
    var position: UInt,
    @get:JvmName("getColor_0hXNFcg")
    var color: UInt?,
) {
    companion object
}
