package app.solravan.core

/** A link that can be continued in an app on this device: a map place or a video position. */
data class HandoffLink(
    var kind: HandoffKind,
    var url: String,
    var label: String,
    @get:JvmName("getTimestampSecs_0hXNFcg")
    var timestampSecs: UInt?,
    var mapQuery: String?,
) {
    companion object
}
