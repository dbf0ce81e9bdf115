package app.solravan.core

/** A known relay server. */
data class RelayServer(
    var url: String,
    var provider: String,
    var region: RelayRegion,
    var enabled: Boolean,
) {
    companion object
}
