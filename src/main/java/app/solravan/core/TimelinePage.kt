/*
 * Holds one page of timeline entries, a more-pages flag and an unsigned total.
 */
package app.solravan.core

data class TimelinePage(
    var `items`: List<TimelineEntry>,
    var `hasMore`: kotlin.Boolean,
    @get:JvmName("getTotal_pVg5ArA")
    var `total`: kotlin.UInt
) {
    companion object
}
