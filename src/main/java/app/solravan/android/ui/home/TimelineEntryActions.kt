/*
 * Emits one timeline entry's action buttons into a flow row in a fixed order: Open, Search, Copy,
 * Details, Dismiss. Each of the first four appears only when its flag is set.
 */
package app.solravan.android.ui.home

import android.content.Context

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.solravan.R
import app.solravan.android.elevated.Elevated
import app.solravan.core.TimelineEntry

@Composable
fun FlowRowScope.TimelineEntryActions(
    showOpen: Boolean,
    context: Context,
    entry: TimelineEntry,
    showSearch: Boolean,
    showCopy: Boolean,
    onCopy: (TimelineEntry) -> Unit,
    showDetails: Boolean,
    onDetails: () -> Unit,
    onDismiss: () -> Unit,
) {
  // Open gives the context and entry to Elevated.open, not to a callback from the caller.
  if (showOpen) FilledTonalButton(onClick = { Elevated.open(context, entry) }) {
    Text(stringResource(R.string.home_timeline_entry_open))
  }
  if (showSearch)
      // Search passes only the context to Elevated.share; the entry itself is not sent.
      TextButton(onClick = { Elevated.share(context) }) {
        Text(stringResource(R.string.home_timeline_entry_search))
      }
  if (showCopy)
      // Copy hands the entry back through onCopy, so the caller decides what copying does.
      FilledTonalButton(onClick = { onCopy(entry) }) { Text(stringResource(R.string.common_copy)) }
  if (showDetails)
      TextButton(onClick = onDetails) { Text(stringResource(R.string.home_timeline_entry_details)) }
  // Dismiss has no flag, so the row always ends with it, even when every other button is hidden.
  TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_dismiss)) }
}
