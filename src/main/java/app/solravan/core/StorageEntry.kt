/*
 * Holds one storage item's name, unsigned size, modified value and directory flag.
 */
package app.solravan.core

data class StorageEntry (
    var `name`: kotlin.String, 
    @get:JvmName("getSize_s_VKNKU")
    var `size`: kotlin.ULong, 
    var `modified`: kotlin.Long, 
    var `isDir`: kotlin.Boolean
) {
    companion object
}
