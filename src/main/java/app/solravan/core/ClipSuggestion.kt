package app.solravan.core

/** A suggested action for clipboard content. */
data class ClipSuggestion(
    /** the type of content the clipboard holds */
    var kind: ClipKind,
    /** the action to run for it */
    var actionLabel: String,
    /** the target to run it against */
    var target: String
) {
    /**
     * The empty companion object exists so ClipSuggestion.Companion extension functions can be
     * declared.
     */
    companion object {
    }
}
