/*
 * Groups unsigned counts for clipboard, timeline, chat and received-file records, plus clipboard
 * bytes and timeline retention days, into one mutable value.
 */
package app.solravan.core

/**
 * Only clipboardBytes is a ULong; the other six fields are UInt.
 */
data class DataRetentionCounts(
    @get:JvmName("getClipboardItems_pVg5ArA")
    var `clipboardItems`: kotlin.UInt,
    @get:JvmName("getClipboardBytes_s_VKNKU")
    var `clipboardBytes`: kotlin.ULong,
    @get:JvmName("getTimelineItems_pVg5ArA")
    var `timelineItems`: kotlin.UInt,
    @get:JvmName("getTimelineRetentionDays_pVg5ArA")
    var `timelineRetentionDays`: kotlin.UInt,
    @get:JvmName("getChatThreads_pVg5ArA")
    var `chatThreads`: kotlin.UInt,
    @get:JvmName("getChatMessages_pVg5ArA")
    var `chatMessages`: kotlin.UInt,
    @get:JvmName("getReceivedFileRecords_pVg5ArA")
    var `receivedFileRecords`: kotlin.UInt
) {
    companion object
}
