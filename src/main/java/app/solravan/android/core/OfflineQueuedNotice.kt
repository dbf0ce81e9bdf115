/*
 * Holds a notice message plus queue and peer ids, each possibly null.
 */
package app.solravan.android.core

data class OfflineQueuedNotice(
    val message: String,
    val queueId: String?,
    val peerId: String?,
)
