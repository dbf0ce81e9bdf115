package app.solravan.core

/**
 * size is unsigned and cannot be negative, unlike the signed modified value.
 */
data class StorageReadFile (
    var `source`: FileToSend, 
    var `size`: kotlin.ULong, 
    var `modified`: kotlin.Long
) {
    companion object
}
