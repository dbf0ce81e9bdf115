/*
 * Calls Choice again with the stored options list, the current value and the selection callback.
 * The stored changed bits are passed with bit 0 set, through updateChangedFlags.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package app.solravan.android.ui.settings

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.RecomposeScopeImplKt

class SettingsScreenLambda119(
    @JvmField val context: List<Pair<String, String>>,
    @JvmField val onEvent: String,
    @JvmField val previous: (String) -> Unit,
    changed: Int,
) : Function2<GapComposer, Int, Unit> {
    /**
     * Stored as a Short, so only the low 16 bits of changed are kept. For example, changed 6
     * becomes 7 once or 1 is applied.
     */
    @JvmField val previousState: Short = changed.toShort()

    override fun invoke(composer: GapComposer, changedFlags: Int) {
        Choice(
            context,
            onEvent,
            previous,
            composer,
            RecomposeScopeImplKt.updateChangedFlags(previousState.toInt() or 1),
        )
    }
}
