/*
 * Callable click handler that adds or removes one app's package in a shared selection set.
 */
package app.solravan.android.ui.settings

import androidx.compose.runtime.MutableState

internal class AppPickerToggle(
    private val on: Boolean,
    private val app: Choosable,
    private val selected: MutableState<Set<String>>,
) : () -> Unit {
    override fun invoke() {
        // `on` marks the app as already selected, so invoking removes it; otherwise it is added.
        selected.value = if (on) selected.value - app.pkg else selected.value + app.pkg
    }
}
