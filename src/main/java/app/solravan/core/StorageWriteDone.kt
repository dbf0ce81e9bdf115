/*
 * Holds an unsigned size and a modified value together as one result.
 */
package app.solravan.core

data class StorageWriteDone (
    @get:JvmName("getSize_s_VKNKU")
    var `size`: kotlin.ULong, 
    var `modified`: kotlin.Long
) {
    companion object
}
