package app.solravan.core

/** An edit applied to the relay list. On the wire: i32 ordinal + 1. */
enum class RelayEdit {
    ADD,
    REMOVE;

    companion object
}
