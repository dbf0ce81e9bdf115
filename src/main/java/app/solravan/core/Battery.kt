package app.solravan.core

/**
 * Battery and mobile/wifi telemetry.
 */
data class Battery(
    var level: UByte,
    var charging: Boolean,
    var plugged: String?,
    var fullIn: UShort? = null,
    var cellBars: UByte? = null,
    var cellType: String? = null,
    var wifiBars: UByte? = null,
) {
    companion object
}
