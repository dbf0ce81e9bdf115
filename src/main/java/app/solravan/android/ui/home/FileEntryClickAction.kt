/*
 * Acts as the click callback for one remote storage entry. A directory tap writes the resolved
 * path into the shared currentPath state. A file tap records the path in downloadingPath and hands
 * it to onDownloadFile. The completion callback passed along is a FileDownloadCallback, built from
 * the scope, snackbar state, messages, context, entry and the same downloadingPath state.
 */
package app.solravan.android.ui.home

import android.content.Context
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.solravan.core.RemoteStorageEntry
import kotlinx.coroutines.CoroutineScope

/** Tap handler: navigate into a folder, or start downloading a file. */
class FileEntryClickAction(
    private val isDir: Boolean,
    private val resolvedPath: String,
    private val onDownloadFile: (String, String, (Uri?) -> Unit) -> Unit,
    private val entry: RemoteStorageEntry,
    private val currentPath: MutableState<String?>,
    private val downloadingPath: MutableState<String?>,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val savedMessage: String,
    private val openActionLabel: String,
    private val context: Context,
    private val failedMessage: String,
) : () -> Unit {
    override fun invoke() {
        if (isDir) {
            // The directory branch never touches downloadingPath and never calls onDownloadFile.
            currentPath.value = resolvedPath
        } else {
            // downloadingPath holds a single path, so a second file tap overwrites the first
            // file's value.
            downloadingPath.value = resolvedPath
            // The arguments are the resolved path, the entry's display name, and a callback that
            // receives a Uri that may be null.
            onDownloadFile(
                resolvedPath,
                entry.name,
                FileDownloadCallback(
                    scope,
                    downloadingPath,
                    snackbarHostState,
                    savedMessage,
                    openActionLabel,
                    context,
                    entry,
                    failedMessage,
                ),
            )
        }
    }
}
