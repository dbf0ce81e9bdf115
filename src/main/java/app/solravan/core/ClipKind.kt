package app.solravan.core

/** Kind of content a clipboard suggestion is for. On the wire: i32 ordinal + 1. */
enum class ClipKind {
    EMAIL,
    STREET_ADDRESS,
    PHONE_NUMBER,
    URL,
    TRACKING_NUMBER;

    companion object
}
