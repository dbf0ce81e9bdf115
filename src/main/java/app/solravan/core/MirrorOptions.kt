/*
 * Holds the mutable settings for a mirror session: every field is a var, only app is nullable, and
 * each UInt field gets a fixed Java getter name.
 */
package app.solravan.core

/**
 * Options for a mirror session.
 */
data class MirrorOptions(
    @get:JvmName("getMaxSize_pVg5ArA")
    var maxSize: UInt,
    @get:JvmName("getFps_pVg5ArA")
    var fps: UInt,
    @get:JvmName("getBitrate_pVg5ArA")
    var bitrate: UInt,
    var audio: Boolean,
    @get:JvmName("getSession_pVg5ArA")
    var session: UInt,
    var app: String?,
    var stayAwake: Boolean,

    var screenOff: Boolean,
    var soundOnly: Boolean,
) {
    companion object
}
