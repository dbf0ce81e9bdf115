package app.solravan.core

/** How much control the app has over this device. On the wire: i32 ordinal + 1. */
enum class PowerLevel {
    BASIC,
    NOT_APPLICABLE,
    ASSIST,
    ELEVATED;

    companion object
}
