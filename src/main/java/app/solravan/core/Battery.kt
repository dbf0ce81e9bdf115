/*
 * Mutable charge and signal snapshot; level, charging and plugged must be given, the rest default
 * to null.
 */
package app.solravan.core

/**
 * Battery and mobile/wifi telemetry.
 */
data class Battery(
    @get:JvmName("getLevel_w2LRezQ")
    var level: UByte,
    var charging: Boolean,
    var plugged: String?,
    @get:JvmName("getFullIn_XRpZGF0")
    var fullIn: UShort? = null,
    @get:JvmName("getCellBars_7PGSa80")
    var cellBars: UByte? = null,
    var cellType: String? = null,
    @get:JvmName("getWifiBars_7PGSa80")
    var wifiBars: UByte? = null,
) {
    companion object
}
