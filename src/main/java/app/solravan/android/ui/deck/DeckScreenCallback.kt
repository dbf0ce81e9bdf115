/*
 * Adapts one untyped callback to two kinds of deck events chosen by classId: 0 treats the value as
 * a String, and any other id treats it as a GuideHighlightTarget.
 */
package app.solravan.android.ui.deck

import androidx.compose.runtime.MutableState

import app.solravan.android.ui.guide.GuideHighlightTarget

class DeckScreenCallback(
    private val function: (Any?) -> Any?,
    private val state: MutableState<Any?>,
    private val classId: Byte,
) : (Any?) -> Any? {
    override fun invoke(updated: Any?): Any? =
        when (classId.toInt()) {
            0 -> {
                function(updated as String)
                state.value = false
                Unit
            }
            else -> {
                val target = updated as GuideHighlightTarget
                // For ids other than 0 the state is cleared before function runs, while for 0 it
                // is set to false only afterwards.
                state.value = null
                function(target)
                Unit
            }
        }
}
