/*
 * Records playback, volume, mute flags and audio output devices; only micMuted is nullable.
 */
package app.solravan.core

/**
 * Volume is a UByte, so it ranges from 0 to 255.
 */
data class DeckState(
    var `playing`: kotlin.Boolean,
    @get:JvmName("getVolume_w2LRezQ")
    var `volume`: kotlin.UByte,
    var `muted`: kotlin.Boolean,
    var `micMuted`: kotlin.Boolean?,
    var `outputDevices`: List<AudioOutputDevice>
) {
    companion object
}
