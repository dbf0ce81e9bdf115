package app.solravan.android.ui.home

import android.content.Context
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.solravan.android.core.PcFolder
import app.solravan.core.RemoteStorageEntry
import kotlinx.coroutines.CoroutineScope

/**
 * What one row of the PC files sheet needs (see PcFilesSheetItem.kt): the listed [items], the
 * open folder, the download in progress and how to download; the outcome shows in
 * [snackbarHostState].
 */
class PcFilesSheetItem(
    val items: List<RemoteStorageEntry>,
    val currentPath: MutableState<String>,
    val downloadingPath: MutableState<String?>,
    val onDownloadFile: suspend (RemoteStorageEntry, String) -> Uri?,
    val scope: CoroutineScope,
    val snackbarHostState: SnackbarHostState,
    val context: Context,
) {
    fun isDirectoryEntry(entry: RemoteStorageEntry): Boolean = isFolderEntry(entry)
}

@Composable
internal fun PcFilesSheetRow(isFolder: Boolean, entry: RemoteStorageEntry, isDownloading: Boolean, context: Context) =
    FileEntryContent(isFolder, entry, isDownloading, context).invoke()

/**
 * Takes a listing of the PC's folder (a [PcFolder]): its entries' paths, or why it could not be
 * listed (the problem's string resource, as text); loading ends either way.
 */
class ListFilesCallback(
    private val problem: MutableState<String?>,
    private val entries: MutableState<List<String>>,
    private val loading: MutableState<Boolean>,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val folder = result as? PcFolder
        entries.value = folder?.entries.orEmpty().map { it.path }
        problem.value = if (folder == null) result?.toString() else folder.problem?.toString()
        loading.value = false
    }
}
