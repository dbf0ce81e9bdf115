/*
 * Describes a part by id, MIME type and unsigned size.
 */
package app.solravan.core

data class SmsPart (
    var id: kotlin.String,
    var mime: kotlin.String,
    @get:JvmName("getSize_s_VKNKU")
    var size: kotlin.ULong
) {
    companion object
}
