/*
 * Lays out one timeline entry as a padded column with a one-line label, a title of up to three
 * lines, an optional clip image preview and a wrapping row of action buttons. The preview loads
 * asynchronously through the caller's loadPreview and is seeded from previewBitmapCache. The
 * action flags and callbacks pass unchanged to TimelineEntryActions.
 */
package app.solravan.android.ui.home

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.solravan.R
import app.solravan.core.TimelineEntry
import app.solravan.core.TimelineKind

@Composable
fun TimelineEntryContent(
    label: String,
    entry: TimelineEntry,
    loadPreview: suspend (String) -> ImageBitmap?,
    showOpen: Boolean,
    context: Context,
    showSearch: Boolean,
    showCopy: Boolean,
    onCopy: (TimelineEntry) -> Unit,
    showDetails: Boolean,
    onDetails: () -> Unit,
    onDismiss: () -> Unit,
) {
  Column(Modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
    Text(
        label,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        maxLines = 1,
        style = MaterialTheme.typography.labelSmall,
    )
    Text(entry.title, maxLines = 3, style = MaterialTheme.typography.bodyMedium)
    // Copied into a local so the null check below smart-casts it for the loader call.
    val refId = entry.refId
    // A preview is tried only for an available clip that has a reference id and image data; every
    // other entry skips the image.
    if (entry.kind == TimelineKind.CLIP && entry.clipAvailable && refId != null && entry.imageDataUrl != null) {
      // Starts from the cached bitmap and loads the preview when it is missing or stale.
      val preview by produceState<ImageBitmap?>(previewBitmapCache[refId], refId) { value = loadPreview(refId) }
      // The producer is keyed on refId, so it restarts for a different entry; a null result draws
      // no image.
      preview?.let {
        // Height is capped at 100 dp, and ContentScale.Fit keeps the whole bitmap inside that box.
        Image(
            bitmap = it,
            contentDescription = stringResource(R.string.clipboard_history_image),
            modifier = Modifier.fillMaxWidth().heightIn(max = 100.dp),
            contentScale = ContentScale.Fit,
        )
      }
    }
    FlowRow(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
      TimelineEntryActions(showOpen, context, entry, showSearch, showCopy, onCopy, showDetails, onDetails, onDismiss)
    }
  }
}
