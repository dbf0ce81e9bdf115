/*
 * Turns each emitted string into a snackbar, and emit suspends until that snackbar is dismissed.
 */
package app.solravan.android.ui

import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.flow.FlowCollector

internal class AppMessageCollector(private val snackbar: SnackbarHostState) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        snackbar.showSnackbar(value)
    }
}
