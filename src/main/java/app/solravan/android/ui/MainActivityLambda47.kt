/*
 * Composes the main screen's bottom tab dock from the current tab, the online-device count, the
 * unread count and the glass styling. The dock gets a select callback that writes the chosen tab
 * back into the shared tab state.
 */
package app.solravan.android.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.solravan.android.ui.theme.GlassBackdrop

/**
 * Bottom bar content of the main screen: the floating tab dock.
 */
class MainActivityLambda47(
    @JvmField val tab: MutableState<Tab>,
    @JvmField val unreadCount: Int,
    @JvmField val glassDark: Boolean,
    @JvmField val useLiquidGlass: Boolean,
    @JvmField val backdrop: GlassBackdrop,
    @JvmField val onlineCount: State<Int>,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless Compose reports that nothing changed and skipping is allowed. In
        // that case the whole group is skipped.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val state: MutableState<Tab> = tab
            val active: Tab = state.value
            // The select callback is remembered and rebuilt only when the tab state object itself
            // changes, so recompositions pass the dock the same lambda instance.
            val stateChanged: Boolean = composer.changed(state)
            var onSelect: Any? = composer.rememberedValue()
            if (stateChanged || onSelect === Composer.Empty) {
                onSelect = MainActivityLambda62(state, 0)
                composer.updateRememberedValue(onSelect)
            }
            // Reading onlineCount.value here subscribes this scope, so a change in the count
            // recomposes the dock.
            FloatingBottomPillDock(
                active,
                onSelect as (Tab) -> Unit,
                onlineCount.value,
                unreadCount,
                glassDark,
                useLiquidGlass,
                backdrop,
                composer,
                0,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
