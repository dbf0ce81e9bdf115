package app.solravan.android.recorder

/** How far sending a saved recording to its PC got. */
enum class DeliveryState {
    /** Not handed over yet: the PC was offline, or the recording was never sent. */
    Waiting,
    Sending,
    Sent,
    /** The PC does not accept recordings. */
    Denied,
    Failed,
}
