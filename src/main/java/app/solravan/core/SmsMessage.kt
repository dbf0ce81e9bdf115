/*
 * Holds one message's ids, address, body, timestamp, direction, optional status and listed parts.
 */
package app.solravan.core

data class SmsMessage (
    var id: kotlin.String,
    var thread: kotlin.String,
    var address: kotlin.String,
    var body: kotlin.String,
    var date: kotlin.Long,
    var outgoing: kotlin.Boolean,
    var status: kotlin.String?,
    var parts: List<SmsPart>
) {
    companion object
}
