package app.solravan.core

/** A call-history entry — one row of the call log. */
data class CallLogEntry (
    /** The entry's id. */
    var id: String,
    /** The call's phone number. */
    var number: String,
    /** The contact name, or null if none. */
    var name: String?,
    /** The direction */
    var direction: String,
    /** When the call happened. */
    var date: Long,
    /** The call duration. */
    @get:JvmName("getDuration_pVg5ArA")
    var duration: UInt,
    /** The contact's photo bytes, or null if none. */
    var photo: ByteArray?
) {
    /**
     * The generated equals and hashCode compare photo by array reference, so equal bytes held in
     * separate arrays differ.
     */
    companion object {
    }
}
