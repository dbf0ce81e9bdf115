/*
 * Carries mutable state for a live notification: optional progress and maximum, a text chip,
 * segment and point lists, and timer flags.
 */
package app.solravan.core

data class NotificationLive (
    @get:JvmName("getV_pVg5ArA")
    var v: UInt = 1u,
    @get:JvmName("getProgress_0hXNFcg")
    var progress: UInt? = null,
    @get:JvmName("getMax_0hXNFcg")
    var max: UInt? = null,
    var indeterminate: Boolean = false,
    var chip: String? = null,
    var segments: List<LiveSegment> = listOf(),
    var points: List<LivePoint> = listOf(),
    var chronometer: Boolean = false,
    var countdown: Boolean = false
) {
    companion object
}
