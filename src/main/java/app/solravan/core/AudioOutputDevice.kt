/*
 * Mutable record naming an audio output and flagging whether it is default.
 */
package app.solravan.core

data class AudioOutputDevice(
    var id: String,
    var name: String,
    var isDefault: Boolean,
) {
    companion object
}
