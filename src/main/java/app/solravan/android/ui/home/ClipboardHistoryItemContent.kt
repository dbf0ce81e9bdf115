/*
 * Renders one row of a lazy clipboard history list. It looks up the entry by index, builds
 * callbacks bound to that entry's id, and passes them together with the shared image loader to
 * ClipboardHistoryRow.
 */
package app.solravan.android.ui.home

import android.graphics.Bitmap

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import app.solravan.core.ClipboardHistoryEntry

class ClipboardHistoryItemContent(private val items: List<ClipboardHistoryEntry>,
    private val onCopy: (String) -> Unit, private val onPin: (String, Boolean) -> Unit,
    private val onDelete: (String) -> Unit, private val loadImage: (String, (Bitmap?) ->
    Unit) -> Unit) {
  @Composable
  fun LazyItemScope.Item(index: Int) {
    // index must lie within items, or the lookup throws.
    val entry = items[index]
            val onCopyItem = remember(onCopy, entry) {
              { onCopy(entry.id) }
            }
            // The pin callback sends the negation of the entry's current pinned flag, so each tap
            // toggles it. Keying remember on entry rebuilds the callback once the flag changes.
            val onPinItem = remember(onPin, entry) {
              { onPin(entry.id, !entry.pinned) }
            }
            val onDeleteItem = remember(onDelete, entry) {
              { onDelete(entry.id) }
            }
            ClipboardHistoryRow(entry = entry, onCopy = onCopyItem, onPin = onPinItem,
                onDelete = onDeleteItem, loadImage = loadImage)
  }
}
