package app.solravan.core

/** Current toggle states. */
data class PhoneToggles(
    var dnd: Boolean,
    var ringer: String,
    var flashlight: Boolean?,
    @get:JvmName("getVolume_w2LRezQ")
    var volume: UByte,
    @get:JvmName("getBrightness_w2LRezQ")
    var brightness: UByte,
    var wifi: Boolean,
    var bluetooth: Boolean,
) {
    /**
     * volume and brightness are UByte, so each holds 0 to 255.
     */
    companion object
}
