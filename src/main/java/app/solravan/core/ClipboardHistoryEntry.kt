package app.solravan.core

/** One clipboard-history entry. */
data class ClipboardHistoryEntry(
    /** The entry's id. */
    var id: String,
    /** what kind of item this holds */
    var kind: ClipboardItemKind,
    /** The entry's text. */
    var text: String,
    /** The item's MIME type, or null if none. */
    var mime: String?,
    /** The display name of the device the item came from. */
    var deviceName: String,
    /** Whether the item was received from another device. */
    var incoming: Boolean,
    /** The capture time. */
    var timestamp: Long,
    /** Whether the entry is pinned. */
    var pinned: Boolean
) {
    /**
     * The empty companion object gives ClipboardHistoryEntry.Companion as a receiver, so extension
     * functions can be added to it.
     */
    companion object {
    }
}
