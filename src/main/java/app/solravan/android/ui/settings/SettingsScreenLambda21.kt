/*
 * Draws either the notifications or the control settings section inside a lazy list item, chosen
 * by the byte field async. A value of 0 gives the notifications title and a SettingsScreenLambda34
 * with byte 0; any other value gives the control title and byte 1.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package app.solravan.android.ui.settings

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.StringResources_androidKt

import app.solravan.R
import app.solravan.android.core.CoreState

import androidx.compose.runtime.internal.ComposableLambdaKt

class SettingsScreenLambda21(
    @JvmField val selectedSection: MutableState<String>,
    @JvmField val context: CoreState,
    @JvmField val async: Byte,
) : Function3<LazyItemScopeImpl, GapComposer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScopeImpl, composer: GapComposer, flags: Int) {
        // The mask keeps two bits that feed shouldExecute. For example, flags 0x10 gives 16 and
        // the call (false, 0), while flags 0x13 gives 17 and the call (true, 1).
        val skipFlags = flags and 0x11
        when (async.toInt()) {
            0 -> if (composer.shouldExecute(skipFlags != 16, flags and 1)) {
                // Reading selectedSection.value during composition subscribes this item to that
                // state, so changing the selection recomposes the row. The second argument is true
                // only when the value equals the literal "notifications".
                Section(
                    StringResources_androidKt.stringResource(
                        R.string.settings_notifications,
                        composer,
                    0),
                    selectedSection.value == "notifications",
                    ComposableLambdaKt.rememberComposableLambda(
                        -2061002176, true,
                        SettingsScreenLambda34(context, 0.toByte()),
                        composer,
                    54),
                    composer,
                    384,
                    0,
                )
            } else {
                // When shouldExecute returns false, the group is skipped and its previous output
                // is kept.
                composer.skipToGroupEnd()
            }
            else -> if (composer.shouldExecute(skipFlags != 16, flags and 1)) {
                Section(
                    StringResources_androidKt.stringResource(
                        R.string.settings_control,
                        composer,
                    0),
                    selectedSection.value == "control",
                    ComposableLambdaKt.rememberComposableLambda(
                        1297858231, true,
                        SettingsScreenLambda34(context, 1.toByte()),
                        composer,
                    54),
                    composer,
                    384,
                    0,
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
