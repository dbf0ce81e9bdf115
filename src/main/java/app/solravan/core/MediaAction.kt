package app.solravan.core

/** A media-player command. On the wire: i32 ordinal + 1. */
enum class MediaAction {
    PLAY,
    PAUSE,
    NEXT,
    PREVIOUS,
    SEEK;

    companion object
}
