package app.solravan.core

/** Outcome of a relay edit. On the wire: i32 ordinal + 1. */
enum class RelayEditResult {
    DUPLICATE,
    INVALID_ADDRESS,
    LIMIT,
    SAVED;

    companion object
}
