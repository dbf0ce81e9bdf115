package app.solravan.core

/**
 * atMs is unsigned, so it never holds a negative value.
 */
data class RecordingMarker(

    var atMs: ULong,

    /** Optional name. */
    var label: String?,
) {
    companion object
}
