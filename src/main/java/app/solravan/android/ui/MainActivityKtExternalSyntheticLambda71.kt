/*
 * Renders the content for one Tab inside an animated container. It maps ordinal 0 to the home
 * screen and ordinal 1 to the settings screen, and wraps each in the shared SaveableStateHolder
 * under its own key, so each tab keeps its saved state while the other is shown. The captured
 * states are split between the two screen lambdas, MainActivityKtExternalSyntheticLambda84 and 85;
 * the common ones go to both, so changes on one tab show on the other.
 */
package app.solravan.android.ui

import android.content.Context
import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.ui.input.key.`Key$$ExternalSyntheticOutline0`
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.ui.theme.Appearance
import app.solravan.android.ui.walkthrough.StartupWalkthroughResolution

/** Animated tab content: shows the home or settings screen under its own saveable state key. */
class MainActivityKtExternalSyntheticLambda71(
    private val stateHolder: SaveableStateHolderImpl,
    private val core: Core,
    private val context: Context,
    private val walkthroughResolution: StartupWalkthroughResolution,
    private val appearance: Appearance,
    private val preferences: Preferences,
    private val coreState: CoreState,
    private val commonState1: MutableState<Any?>,
    private val homeState1: MutableState<Any?>,
    private val homeState2: MutableState<Any?>,
    private val homeState3: MutableState<Any?>,
    private val homeState4: MutableState<Any?>,
    private val homeState5: MutableState<Any?>,
    private val homeState6: MutableState<Any?>,
    private val homeState7: MutableState<Any?>,
    private val homeState8: MutableState<Any?>,
    private val homeState9: MutableState<Any?>,
    private val commonState2: MutableState<Any?>,
    private val commonState3: MutableState<Any?>,
    private val commonState4: MutableState<Any?>,
    private val homeState10: MutableState<Any?>,
    private val homeState11: MutableState<Any?>,
    private val homeState12: MutableState<Any?>,
    private val homeState13: MutableState<Any?>,
    private val homeState14: MutableState<Any?>,
    private val commonState5: MutableState<Any?>,
    private val settingsState1: MutableState<Any?>,
    private val settingsState2: MutableState<Any?>,
    private val settingsState3: MutableState<Any?>,
    private val settingsState4: MutableState<Any?>,
) : Function4<Any?, Any?, Any?, Any?, Unit> {

    // All four arguments arrive untyped and are cast to the scope, Tab, composer and change flags;
    // a wrong type throws ClassCastException.
    override fun invoke(scope: Any?, tabArg: Any?, composerArg: Any?, changedArg: Any?) {
        scope as AnimatedContentScopeImpl
        val tab = tabArg as Tab
        val composer = composerArg as GapComposer
        var changed = changedArg as Int
        // When the caller has not reported whether the tab changed, the composer compares the
        // tab's ordinal with the last one and records 32 if it changed or 16 if it did not.
        if ((changed and 0x30) == 0) {
            changed = changed or (if (composer.changed(tab.ordinal)) 32 else 16)
        }
        // The body runs only when the composer decides it must; otherwise the previous output is
        // kept by skipping to the end of the group.
        if (composer.shouldExecute((changed and 0x91) != 144, changed and 1)) {
            val ordinal = tab.ordinal
            if (ordinal != 0) {
                if (ordinal != 1) {
                    // A Tab ordinal other than 0 or 1 has no screen here and ends in a thrown
                    // exception built from the composer.
                    throw `Key$$ExternalSyntheticOutline0`.m(298282839, composer, false)
                }
                composer.startReplaceGroup(298540082)
                // The key "tab_settings" must stay stable and distinct from "tab_home", or the two
                // screens would share or lose their saved state.
                stateHolder.SaveableStateProvider(
                    "tab_settings",
                    rememberComposableLambda(
                        -1816921783,
                        MainActivityKtExternalSyntheticLambda85(
                            core, coreState, appearance, preferences, commonState1, context, commonState3,
                            commonState2, commonState4, settingsState1, settingsState2, settingsState3,
                            settingsState4, commonState5,
                        ),
                        composer,
                    ),
                    composer,
                    54,
                )
                // Each start of a replace group must be matched by this end before the branch
                // returns.
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(298280645)
                // The home screen gets the widest set of captured states, including the
                // walkthrough resolution that the settings screen does not receive.
                stateHolder.SaveableStateProvider(
                    "tab_home",
                    rememberComposableLambda(
                        -806472352,
                        MainActivityKtExternalSyntheticLambda84(
                            core, context, walkthroughResolution, appearance, preferences, coreState, commonState1,
                            homeState1, homeState2, homeState3, homeState4, homeState5, homeState6, homeState7,
                            homeState8, homeState9, commonState2, commonState3, commonState4, homeState10,
                            homeState11, homeState12, homeState13, homeState14, commonState5,
                        ),
                        composer,
                    ),
                    composer,
                    54,
                )
                composer.endReplaceGroup()
            }
        } else {
            // Skipped compositions still have to close their group, which this call does.
            composer.skipToGroupEnd()
        }
    }
}
