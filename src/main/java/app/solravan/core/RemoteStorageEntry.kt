package app.solravan.core

/** A file or folder in a peer's shared storage; kind is "file" or "dir". */
data class RemoteStorageEntry(
    var name: String,
    var path: String,
    var kind: String,
    @get:JvmName("getSize_s_VKNKU")
    var size: ULong,
    var modified: Long,
) {
    companion object
}
