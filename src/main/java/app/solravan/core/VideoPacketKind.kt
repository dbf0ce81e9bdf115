package app.solravan.core

/** Kind of a packet sent on a mirror stream. On the wire: i32 ordinal + 1. */
enum class VideoPacketKind {
    CONFIG,
    FRAME,
    KEYFRAME;

    companion object
}
