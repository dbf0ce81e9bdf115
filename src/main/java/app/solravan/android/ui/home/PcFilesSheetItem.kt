/*
 * Draws one lazy-list row for an entry of a shared PcFilesSheetItem state, reading its items,
 * currentPath, downloadingPath, snackbar host and coroutine scope. A tap either moves currentPath
 * into a folder, or sets downloadingPath, awaits onDownloadFile on scope, clears it and reports
 * through the snackbar; PcFilesSheetRow draws the row's contents.
 */
package app.solravan.android.ui.home

import android.content.Intent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role

import app.solravan.R

import kotlinx.coroutines.launch

/**
 * One row in the PC files sheet. Tapping a folder opens it; tapping a file downloads it
 * and reports the outcome in a snackbar. Rows are disabled while a download is running.
 */
context(_: LazyItemScope)
@Composable
private operator fun PcFilesSheetItem.invoke(item: Int) {
    val entry = items[item]
    val isFolder = isDirectoryEntry(entry)
    // A non-empty entry path wins; otherwise it is built from currentPath and the name, so "docs"
    // and "a.txt" give "docs/a.txt", while at the root it is just "a.txt".
    val entryPath = entry.path.ifEmpty { if (currentPath.value.isEmpty()) entry.name else "${currentPath.value}/${entry.name}" }
    val isDownloading = downloadingPath.value == entryPath
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the click lambda or coroutine.
    val savedFmt = stringResource(R.string.pc_files_saved, entry.name)
    val openLabel = stringResource(R.string.timeline_action_open)
    val failFmt = stringResource(R.string.pc_files_failed, entry.name)
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                enabled = downloadingPath.value == null,
                role = Role.Button,
                onClick = remember(isFolder, currentPath, entryPath, downloadingPath, onDownloadFile, entry, scope, savedFmt, openLabel, context, failFmt) {
                    {
                        if (isFolder) {
                            currentPath.value = entryPath
                        } else {
                            // Setting this before launching turns enabled false on every row at
                            // once, so no second tap starts until the coroutine clears it.
                            downloadingPath.value = entryPath
                            scope.launch {
                                val saved = onDownloadFile(entry, entryPath)
                                // Cleared before the snackbar is awaited, so rows re-enable at
                                // once; a null result from onDownloadFile counts as failure.
                                downloadingPath.value = null
                                if (saved != null) {
                                    if (snackbarHostState.showSnackbar(savedFmt, openLabel) == SnackbarResult.ActionPerformed) {
                                        // Any exception from startActivity, such as no app
                                        // handling the URI, is discarded.
                                        runCatching {
                                            context.startActivity(
                                                Intent(Intent.ACTION_VIEW, saved)
                                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION),
                                            )
                                        }
                                    }
                                } else {
                                    snackbarHostState.showSnackbar(failFmt)
                                }
                            }
                        }
                    }
                },
            ),
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.surfaceContainerHigh,
    ) {
        PcFilesSheetRow(isFolder, entry, isDownloading, context)
    }
}
