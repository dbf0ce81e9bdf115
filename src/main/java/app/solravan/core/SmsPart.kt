package app.solravan.core

/**
 * size is unsigned, so it can never be negative.
 */
data class SmsPart (
    var id: kotlin.String,
    var mime: kotlin.String,
    var size: kotlin.ULong
) {
    companion object
}
