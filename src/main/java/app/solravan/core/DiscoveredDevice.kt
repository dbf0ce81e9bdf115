package app.solravan.core

/** A device seen nearby that is not paired. */
data class DiscoveredDevice(
    var id: String,
    var name: String?,
) {
    companion object
}
