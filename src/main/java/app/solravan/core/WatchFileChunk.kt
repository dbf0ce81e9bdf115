package app.solravan.core

/** Bytes of a watched file, with the file's total size. */
data class WatchFileChunk(
    @get:JvmName("getSize_s_VKNKU")
    var size: ULong,
    var data: ByteArray,
) {
    companion object
}
