/*
 * Holds a message, action label and clip suggestion as one value.
 */
package app.solravan.android.core

import app.solravan.core.ClipSuggestion

data class ClipSuggestionNotice(
    val message: String,
    val actionLabel: String,
    val suggestion: ClipSuggestion,
)
