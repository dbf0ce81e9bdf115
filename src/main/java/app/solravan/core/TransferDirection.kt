package app.solravan.core

/** Direction of a file transfer, seen from this device. On the wire: i32 ordinal + 1. */
enum class TransferDirection {
    OUTGOING,
    INCOMING;

    companion object
}
