package app.solravan.core

/**
 * count is unsigned, so it never goes negative; cover is nullable.
 */
data class PhotoAlbum(
    var id: String,
    var name: String,
    var count: UInt,
    var cover: String?,
) {
    companion object
}
