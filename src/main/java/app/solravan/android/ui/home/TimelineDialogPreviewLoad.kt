package app.solravan.android.ui.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Produces the preview bitmap on a background thread when a source bitmap is present,
 * the mode is "scan" and the flag is set; otherwise clears the result.
 */
suspend operator fun TimelineDialogPreviewLoad.invoke() {
    val kind = kindFilter.value
    // All three conditions must hold; otherwise the result is cleared.
    val fileSource = if (kind != null && deviceFilter.value == "scan" && pagedEntries.value) {
        // Runs on Dispatchers.Default to keep this work off the main thread.
        withContext(Dispatchers.Default) { sendFolder(kind, hasMore, previewState) }
    } else {
        null
    }
    queryPage.value = fileSource
}
