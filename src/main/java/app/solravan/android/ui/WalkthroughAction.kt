/*
 * Runs a walkthrough outcome chosen by kind: kinds 0 and 1 mark the walkthrough completed, any
 * other kind marks it not completed, and every kind then sets the shared state to true.
 */
package app.solravan.android.ui

import androidx.compose.runtime.MutableState

class WalkthroughAction(
    val preferences: Preferences,
    val state: MutableState<Boolean>,
    val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            0 -> {
                preferences.updateWalkthrough { it.copy(completed = true) }
                state.value = true
            }
            1 -> {
                preferences.updateWalkthrough { it.copy(completed = true) }
                state.value = true
            }
            else -> {
                // Only this branch stores completed = false, but the state flag still becomes true
                // as in the other branches.
                preferences.updateWalkthrough { it.copy(completed = false) }
                state.value = true
            }
        }
    }
}
