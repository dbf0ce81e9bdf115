package app.solravan.core

/** Phase of a telephony call. On the wire: i32 ordinal + 1. */
enum class CallPhase {
    RINGING,
    DIALING,
    ACTIVE,
    HOLDING,
    ENDED;

    companion object
}
