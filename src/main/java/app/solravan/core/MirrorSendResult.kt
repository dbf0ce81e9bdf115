package app.solravan.core

/** Outcome of sending one packet on a mirror stream. On the wire: i32 ordinal + 1. */
enum class MirrorSendResult {
    CLOSED,
    QUEUED,
    DROPPED,
    NEED_KEYFRAME;

    companion object
}
