/*
 * Holds one queue entry: its identity, sending device, kind, status, timing, attempts, display
 * text, byte and file progress counters, and its FfiQueueFile list.
 */
package app.solravan.core

/**
 * The unsigned fields use fixed JvmName getters so Java code can call them.
 */
data class FfiQueueItem(
    var `id`: kotlin.String,
    var `seq`: kotlin.Long,
    var `deviceId`: kotlin.String,
    var `deviceName`: kotlin.String,
    var `kind`: FfiQueueKind,
    var `status`: FfiQueueStatus,
    var `createdAt`: kotlin.Long,
    var `expiresAt`: kotlin.Long,
    @get:JvmName("getAttempts_pVg5ArA")
    var `attempts`: kotlin.UInt,
    var `title`: kotlin.String,
    var `detail`: kotlin.String,
    @get:JvmName("getBytesTotal_s_VKNKU")
    var `bytesTotal`: kotlin.ULong,
    @get:JvmName("getBytesDone_s_VKNKU")
    var `bytesDone`: kotlin.ULong,
    @get:JvmName("getFilesTotal_pVg5ArA")
    var `filesTotal`: kotlin.UInt,
    @get:JvmName("getFilesDone_pVg5ArA")
    var `filesDone`: kotlin.UInt,
    var `files`: List<FfiQueueFile>
) {
    companion object
}
