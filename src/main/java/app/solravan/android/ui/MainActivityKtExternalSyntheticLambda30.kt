/*
 * Shows a SnackbarHost bound to the stored SnackbarHostState when the composer lets the content
 * run, and otherwise skips its group. Every kind value runs identical code, so kind does not
 * change the output.
 */
package app.solravan.android.ui

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.GapComposer
import androidx.compose.material3.SnackbarHostKt

internal class MainActivityKtExternalSyntheticLambda30(val state: SnackbarHostState, val kind: Byte) :
    Function2<GapComposer, Int, Unit> {

    override fun invoke(composer: GapComposer, changed: Int) {
        when (kind.toInt()) {
            0 ->
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The final 6 is a defaults mask with bits 1 and 2 set, so SnackbarHost uses
                    // its own defaults for the two parameters passed as null.
                    SnackbarHostKt.SnackbarHost(state, null, null, composer, 6, 6)
                } else {
                    // Skipping leaves the group's earlier output in place instead of rebuilding
                    // it.
                    composer.skipToGroupEnd()
                }
            1 ->
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    SnackbarHostKt.SnackbarHost(state, null, null, composer, 6, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            2 ->
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    SnackbarHostKt.SnackbarHost(state, null, null, composer, 6, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            3 ->
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    SnackbarHostKt.SnackbarHost(state, null, null, composer, 6, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            4 ->
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    SnackbarHostKt.SnackbarHost(state, null, null, composer, 6, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            5 ->
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    SnackbarHostKt.SnackbarHost(state, null, null, composer, 6, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            else ->
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    SnackbarHostKt.SnackbarHost(state, null, null, composer, 6, 6)
                } else {
                    composer.skipToGroupEnd()
                }
        }
    }
}
