package app.solravan.core

/** A contact. */
data class Contact(
    /** The contact's id, as a string. */
    var id: String,
    var name: String,
    /** Every number on the contact. */
    var numbers: List<ContactNumber>,
    /** Whether the contact is starred / a favourite. */
    var starred: Boolean,
    /** The contact's photo bytes, or null if none. */
    var photo: ByteArray?
) {
    /**
     * Data-class equality compares photo by reference, not by its byte contents.
     */
    companion object {
    }
}
