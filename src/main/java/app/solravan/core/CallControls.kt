package app.solravan.core

/** Call control state. */
data class CallControls(
    /** Whether the active call is muted. */
    var muted: Boolean,
    /** Whether audio is routed to the speaker. */
    var speaker: Boolean,
    /** Whether the active call is on hold. */
    var held: Boolean,
    /** Whether the active call can be put on hold. */
    var canHold: Boolean
) {
    /**
     * The empty companion object lets other files add companion extensions, such as factories.
     */
    companion object {
    }
}
