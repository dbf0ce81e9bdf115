package app.solravan.core

/** One per-device switch, such as "mic" or "storage". */
data class DeviceToggle(
    var name: String,
    var enabled: Boolean,
) {
    companion object
}
