package app.solravan.core

/** Region a relay server is in. On the wire: i32 ordinal + 1. */
enum class RelayRegion {
    NORTH_AMERICA_WEST,
    NORTH_AMERICA_EAST,
    EUROPE,
    ASIA_PACIFIC,
    CUSTOM;

    companion object
}
