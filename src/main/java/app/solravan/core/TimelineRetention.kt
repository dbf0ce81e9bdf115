package app.solravan.core

/**
 * Both limits are unsigned, so neither can be negative, and nothing here rejects zero.
 */
data class TimelineRetention(
    var `maxDays`: kotlin.UInt,
    var `maxEntries`: kotlin.UInt
) {
    companion object
}
