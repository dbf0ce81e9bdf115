/*
 * Summarizes a conversation: participant addresses and names, snippet, date, unsigned unread count
 * and optional photo bytes.
 */
package app.solravan.core

data class SmsThread (
    var id: kotlin.String,
    var addresses: List<kotlin.String>,
    var names: List<kotlin.String>,
    var snippet: kotlin.String,
    var date: kotlin.Long,
    @get:JvmName("getUnread_pVg5ArA")
    var unread: kotlin.UInt,
    var photo: kotlin.ByteArray?
) {
    companion object
}
