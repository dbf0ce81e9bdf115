/*
 * Semantics block that assigns a fixed string as contentDescription. The overlay buttons and the
 * settings switch use it as their accessibility label.
 */
package app.solravan.android.ui.watch

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/** Sets [content] as the node's content description. */
class WatchTextSemantics(
    val content: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.contentDescription = content
    }
}
