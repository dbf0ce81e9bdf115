/*
 * Holds a part's MIME type and bytes, compared by array identity.
 */
package app.solravan.core

data class SmsPartData (
    var mime: kotlin.String,
    var data: kotlin.ByteArray
) {
    companion object
}
