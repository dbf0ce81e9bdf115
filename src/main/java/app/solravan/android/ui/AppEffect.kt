/*
 * Starts two collectors on the Core that run for as long as this composable stays in the
 * composition.
 */
package app.solravan.android.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import app.solravan.android.core.Core

import kotlinx.coroutines.flow.collectLatest

/** Shows core messages as snackbars and handles clipboard suggestions. */
@Composable
private fun AppEffect(core: Core, snackbar: SnackbarHostState) {
    LaunchedEffect(Unit) {
        // Messages are shown one at a time, because the collector suspends until each snackbar is
        // dismissed.
        core.messages.collect(AppMessageCollector(snackbar))
    }
    LaunchedEffect(Unit) {
        // collectLatest drops the rest of an older suggestions list once a newer list arrives, at
        // its next suspension point.
        core.clipSuggestions.collectLatest { suggestions ->
            suggestions.forEach { sug ->
                when (sug) {
                    is ClipSuggestion.SetDiscoverable -> core.setDiscoverable(sug.enabled)
                    is ClipSuggestion.SetClipboardAutoApply -> core.setClipboardAutoApply(sug.enabled)
                }
            }
        }
    }
}
