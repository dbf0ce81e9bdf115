package app.solravan.core

/** The relay a paired device is reached through. */
data class RelayRoute(
    var device: String,
    var url: String,
) {
    companion object
}
