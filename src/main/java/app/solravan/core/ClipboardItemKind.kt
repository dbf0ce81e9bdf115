package app.solravan.core

/** Kind of a clipboard history entry. On the wire: i32 ordinal + 1. */
enum class ClipboardItemKind {
    TEXT,
    IMAGE;

    companion object
}
