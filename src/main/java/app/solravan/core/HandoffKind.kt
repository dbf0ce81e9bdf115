package app.solravan.core

/** Kind of a handed-off link. On the wire: i32 ordinal + 1. */
enum class HandoffKind {
    MAP,
    VIDEO;

    companion object
}
