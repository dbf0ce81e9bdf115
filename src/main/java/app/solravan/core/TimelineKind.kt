package app.solravan.core

/** Kind of a timeline entry. On the wire: i32 ordinal + 1. */
enum class TimelineKind {
    CLIP,
    FILE,
    LINK,
    PHOTO,
    RECORDING,
    SESSION;

    companion object
}
