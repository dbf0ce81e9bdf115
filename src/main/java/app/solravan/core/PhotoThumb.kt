package app.solravan.core

/**
 * Generated equals and hashCode compare data by array reference, not contents.
 */
data class PhotoThumb(
    var id: String,
    var data: ByteArray,
) {
    companion object
}
