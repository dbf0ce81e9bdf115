package app.solravan.core

/**
 * All counts are unsigned; only the byte total uses ULong, for larger values.
 */
data class DataRetentionCounts(
    var `clipboardItems`: kotlin.UInt,
    var `clipboardBytes`: kotlin.ULong,
    var `timelineItems`: kotlin.UInt,
    var `timelineRetentionDays`: kotlin.UInt,
    var `chatThreads`: kotlin.UInt,
    var `chatMessages`: kotlin.UInt,
    var `receivedFileRecords`: kotlin.UInt
) {
    companion object
}
