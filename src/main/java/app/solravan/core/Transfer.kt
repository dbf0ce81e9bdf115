/*
 * Holds one transfer's details as a mutable data class. The JvmName annotations pin fixed JVM
 * getter names on the UInt and ULong properties, whose getters Kotlin would otherwise mangle.
 */
package app.solravan.core

// The engine's snapshot of one transfer.
data class Transfer (
    var `id`: kotlin.String,
    var `deviceId`: kotlin.String,
    var `direction`: TransferDirection,
    var `names`: List<kotlin.String>,
    @get:JvmName("getFiles_pVg5ArA")
    var `files`: kotlin.UInt,
    @get:JvmName("getTotal_s_VKNKU")
    var `total`: kotlin.ULong,
    @get:JvmName("getDone_s_VKNKU")
    var `done`: kotlin.ULong,
    var `status`: TransferStatus,
    var `recording`: kotlin.Boolean,
    var `markers`: List<RecordingMarker>,
    var `openOnArrival`: kotlin.Boolean
) {
    /**
     * This empty companion lets other code declare extension functions on Transfer.Companion.
     */
    companion object
}
