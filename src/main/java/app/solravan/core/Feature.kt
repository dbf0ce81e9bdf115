package app.solravan.core

/** A capability of a peer and whether this device may use it. */
data class Feature(
    var id: String,
    var status: FeatureStatus,
) {
    companion object
}
