/*
 * Calls TimelineDialog with core and seven callbacks, so an instance can be invoked as a
 * composable. Arguments are passed by position, so this order must match TimelineDialog's
 * parameter list.
 */
package app.solravan.android.ui.home

import androidx.compose.runtime.Composable

import app.solravan.android.core.CoreState

private class TimelineDialogLambda(
    private val core: CoreState,
    private val onDismiss: (Any?, Any?, Any?, Any?, Any?) -> Unit,
    private val onKindSelected: (Any?) -> Unit,
    private val onQueryChanged: (Any?) -> Unit,
    private val onEntryOpened: (Any?) -> Unit,
    private val onDismissRequest: () -> Unit,
    private val onDeviceAction: (Any?, Any?) -> Unit,
    private val onConfirm: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        TimelineDialog(
            core,
            onDismiss,
            onKindSelected,
            onQueryChanged,
            onEntryOpened,
            onDismissRequest,
            onDeviceAction,
            onConfirm,
        )
    }
}
