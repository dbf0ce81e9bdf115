/*
 * Holds one queued file's path, name, optional folder, unsigned size, timestamp and staged flag.
 */
package app.solravan.core

data class FfiQueueFile(
    var `path`: kotlin.String,
    var `name`: kotlin.String,
    var `folder`: kotlin.String?,
    @get:JvmName("getSize_s_VKNKU")
    var `size`: kotlin.ULong,
    var `mtimeMs`: kotlin.Long,
    var `staged`: kotlin.Boolean
) {
    companion object
}
