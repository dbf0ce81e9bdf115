/*
 * Mutable call snapshot: phase, direction, caller details, missed flag, and optional start time
 * and controls.
 */
package app.solravan.core

/** A telephony call. */
data class Call(
    var id: String,
    var state: CallPhase,
    var incoming: Boolean,
    var number: String?,
    var name: String?,
    var photo: ByteArray?,
    var missed: Boolean,
    var since: Long?,
    var controls: CallControls?,
) {
    companion object
}
