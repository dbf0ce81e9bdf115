/*
 * A no-argument callback that passes the captured entry's id to onCopy; every classId value takes
 * this same path.
 */
package app.solravan.android.ui.home

import app.solravan.core.ClipboardHistoryEntry

class ClipboardHistoryEntryLambda(private val onCopy: (String) -> Unit,
    private val entry: ClipboardHistoryEntry, private val classId: Byte) : () ->
    Unit {
  override fun invoke() {
    when (classId) {
      0.toByte() -> onCopy(entry.id)
      else -> onCopy(entry.id)
    }
  }
}
