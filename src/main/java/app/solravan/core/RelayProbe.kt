package app.solravan.core

/** Result of probing one relay: reachable or not, and the round trip when it answered. */
data class RelayProbe(
    var url: String,
    var reachable: Boolean,
    var rttMs: UInt?,
) {
    companion object
}
