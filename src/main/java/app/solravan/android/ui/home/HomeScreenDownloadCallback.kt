/*
 * Called with the Uri of the saved file, or null, it ends the in-progress marker and hands the
 * result to DownloadFileAction, which runs as a coroutine launched in the given scope.
 */
package app.solravan.android.ui.home

import android.content.Context
import android.net.Uri

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

import app.solravan.core.RemoteStorageEntry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs when a file download from the PC finishes. */
internal class HomeScreenDownloadCallback(
    private val scope: CoroutineScope,
    private val downloadingPath: MutableState<String?>,
    private val snackbarHostState: SnackbarHostState,
    private val savedMessage: String,
    private val openActionLabel: String,
    private val context: Context,
    private val entry: RemoteStorageEntry,
    private val failedMessage: String
) : Function1<Uri?, Unit> {
    override fun invoke(uri: Uri?) {
        // This is cleared right away on every call, including a null Uri, before the coroutine
        // starts.
        downloadingPath.value = null
        // The Uri is passed on unchanged, null included.
        scope.launch(block = DownloadFileAction(
            uri,
            snackbarHostState,
            savedMessage,
            openActionLabel,
            context,
            entry,
            failedMessage
        ))
    }
}
