package app.solravan.core

/**
 * Options for a mirror session.
 */
data class MirrorOptions(
    var maxSize: UInt,
    var fps: UInt,
    var bitrate: UInt,
    var audio: Boolean,
    var session: UInt,
    var app: String?,
    var stayAwake: Boolean,

    var screenOff: Boolean,
    var soundOnly: Boolean,
) {
    /**
     * Properties are var, so mutating one changes equals and hashCode.
     */
    companion object
}
