/*
 * Holds unsigned limits for timeline entries: a maximum age in days and a maximum count.
 */
package app.solravan.core

data class TimelineRetention(
    @get:JvmName("getMaxDays_pVg5ArA")
    var `maxDays`: kotlin.UInt,
    @get:JvmName("getMaxEntries_pVg5ArA")
    var `maxEntries`: kotlin.UInt
) {
    companion object
}
