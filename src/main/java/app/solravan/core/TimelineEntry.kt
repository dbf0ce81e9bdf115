/*
 * Holds one timeline record as a mutable value: its kind, device, direction, timestamp, text,
 * unsigned size and duration, and nullable reference and image data.
 */
package app.solravan.core

data class TimelineEntry(
    var `id`: kotlin.Long,
    var `kind`: TimelineKind,
    var `deviceId`: kotlin.String,
    var `deviceName`: kotlin.String,
    var `incoming`: kotlin.Boolean,
    var `timestamp`: kotlin.Long,
    var `title`: kotlin.String,
    var `detail`: kotlin.String,
    var `target`: kotlin.String,
    @get:JvmName("getSizeBytes_s_VKNKU")
    var `sizeBytes`: kotlin.ULong,
    @get:JvmName("getDurationSecs_s_VKNKU")
    var `durationSecs`: kotlin.ULong,
    var `refId`: kotlin.String?,
    var `clipAvailable`: kotlin.Boolean,
    var `imageDataUrl`: kotlin.String?
) {
    /**
     * The empty companion gives companion extension functions a target.
     */
    companion object
}
