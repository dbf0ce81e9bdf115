/*
 * Models queue status as a closed set: two stateless objects and two states carrying an error
 * message.
 */
package app.solravan.core

sealed class FfiQueueStatus {
    object Waiting : FfiQueueStatus()
    object Sending : FfiQueueStatus()
    data class Failed(val `error`: kotlin.String) : FfiQueueStatus() {
        companion object
    }
    data class Expired(val `error`: kotlin.String) : FfiQueueStatus() {
        companion object
    }

    companion object
}
