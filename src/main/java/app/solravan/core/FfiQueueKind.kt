package app.solravan.core

/** Kind of an item in the offline send queue. On the wire: i32 ordinal + 1. */
enum class FfiQueueKind {
    CLIPBOARD,
    CLIPBOARD_IMAGE,
    FILES,
    FOLDER,
    HANDOFF_DOCUMENT,
    LINK,
    RECORDING,
    TASK_NOTIFY,
    CAMERA_REQUEST;

    companion object
}
