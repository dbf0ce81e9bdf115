package app.solravan.core

/** A relay in use by this device, and whether it is connected. */
data class HomeRelay(
    var url: String,
    var connected: Boolean,
    var failed: Boolean,
) {
    companion object
}
