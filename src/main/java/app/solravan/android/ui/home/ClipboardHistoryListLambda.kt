/*
 * Wraps a composable body in a Function2 over Composer, holding the clipboard items and clear
 * callback; the stored kind picks which body runs when Compose invokes it.
 */
package app.solravan.android.ui.home

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.res.stringResource

import app.solravan.R

// Kind 0 draws the clear button of the history card; any other kind recomposes the whole card.
class ClipboardHistoryListLambda private constructor(
    val kind: Byte,
    val items: List<ClipboardItem>,
    val onClear: () -> Unit,
) : Function2<Composer, Int, Unit> {
    /**
     * Builds the kind 0 variant, which draws the clear button.
     */
    constructor(items: List<ClipboardItem>, onClear: () -> Unit) : this(0, items, onClear)

    constructor(
        items: List<ClipboardItem>,
        onClear: () -> Unit,
        changed: Int,
        kind: Byte,
    ) : this(kind, items, onClear)

    override operator fun invoke(
        p1: Composer,
        p2: Int,
    ) {
      when (kind.toInt()) {
        0 -> {
          // The body runs only when Compose reports a change or cannot skip; otherwise
          // skipToGroupEnd keeps the previous output.
          if (p1.shouldExecute((p2 and 0x3) != 0x2, p2 and 0x1)) {
            // With no items there is nothing to clear, so no button is drawn.
            if (items.isNotEmpty()) lowered(p1) {
              TextButton(onClick = onClear) {
                Text(stringResource(R.string.clipboard_history_clear))
              }
            }
          } else p1.skipToGroupEnd()
        }
        else -> ClipboardHistoryCard(items, onClear, p1, updateChangedFlags(49))
      }
    }
}
