package app.solravan.core

/** Phase of a touch in a mirror input event. On the wire: i32 ordinal + 1. */
enum class TouchPhase {
    DOWN,
    MOVE,
    UP;

    companion object
}
