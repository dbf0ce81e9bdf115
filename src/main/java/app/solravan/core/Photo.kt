package app.solravan.core

/**
 * Generated equals and hashCode compare thumb by array reference, not bytes.
 */
data class Photo(

    var id: String,

    var name: String,

    @get:JvmName("getSize_s_VKNKU")
    var size: ULong,

    var taken: Long,

    var screenshot: Boolean,

    var thumb: ByteArray,
) {
    companion object
}
