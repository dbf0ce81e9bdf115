package app.solravan.core

/**
 * size, width and height are unsigned; duration and album may be null.
 */
data class PhotoItem(

    var id: String,

    var name: String,

    var date: Long,

    var size: ULong,

    var width: UInt,

    var height: UInt,

    var duration: UInt?,

    var album: String?,
) {
    companion object
}
