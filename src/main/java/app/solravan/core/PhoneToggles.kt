package app.solravan.core

/** Current toggle states. */
data class PhoneToggles(
    var dnd: Boolean,
    var ringer: String,
    var flashlight: Boolean?,
    var volume: UByte,
    var brightness: UByte,
    var wifi: Boolean,
    var bluetooth: Boolean,
) {
    /**
     * volume and brightness are UByte, so each holds 0 to 255.
     */
    companion object
}
