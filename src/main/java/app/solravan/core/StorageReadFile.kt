/*
 * Pairs a FileToSend source with its unsigned size and modified value.
 */
package app.solravan.core

data class StorageReadFile (
    var `source`: FileToSend, 
    @get:JvmName("getSize_s_VKNKU")
    var `size`: kotlin.ULong, 
    var `modified`: kotlin.Long
) {
    companion object
}
