/*
 * Sets loading, then asks onListFiles for currentPath's value and passes it a ListFilesCallback
 * tied to the same problem, entries and loading states.
 */
package app.solravan.android.ui.home

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

/** Lists the current PC folder, marking the sheet as loading first. */
private class HomeScreenPcFilesLoad(
    private var onListFiles: (String, ListFilesCallback) -> Unit,
    private var loading: MutableState<Boolean>,
    private var currentPath: MutableState<String>,
    private var problem: MutableState<String?>,
    private var entries: MutableState<List<String>>
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // This is set before the request, so loading is already true when the callback runs.
        loading.value = true
        onListFiles(
            currentPath.value,
            ListFilesCallback(problem, entries, loading)
        )
    }
}
