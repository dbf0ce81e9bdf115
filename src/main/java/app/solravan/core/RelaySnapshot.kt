package app.solravan.core

/** Relay servers, the relays in use and the route to each device. */
data class RelaySnapshot(
    var servers: List<RelayServer>,
    var home: List<HomeRelay>,
    var routes: List<RelayRoute>,
) {
    companion object
}
