package app.solravan.core

/**
 * Equality and hashCode include every mutable field, files included, so changing an item used as a
 * map key breaks lookups.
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
    var `attempts`: kotlin.UInt,
    var `title`: kotlin.String,
    var `detail`: kotlin.String,
    var `bytesTotal`: kotlin.ULong,
    var `bytesDone`: kotlin.ULong,
    var `filesTotal`: kotlin.UInt,
    var `filesDone`: kotlin.UInt,
    var `files`: List<FfiQueueFile>
) {
    companion object
}
