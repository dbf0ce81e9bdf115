/*
 * Captures every argument of one App call, plus a flags value it does not keep, and replays them
 * into App in the same order when called with a composer and a change mask, so App can be run
 * again on its own.
 */
package app.solravan.android.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags

import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.ui.remote.RemoteMode
import app.solravan.android.ui.theme.Appearance

// Restarts the App composable with the arguments it was first called with.
internal class MainActivityKtExternalSyntheticLambda15(
    val core: Core,
    val state: CoreState,
    val appearance: Appearance,
    val preferences: Preferences,
    val label: String,
    val remoteMode: RemoteMode,
    val onFirstAction: Function0<Unit>,
    val firstText: String,
    val onSecondAction: Function0<Unit>,
    val secondText: String,
    val onThirdAction: Function0<Unit>,
    val thirdText: String,
    val enabled: Boolean,
    val count: Int?,
    val extraText: String,
    val onFinalAction: Function0<Unit>,
    val onChange: Function1<Any?, Unit>,
    flags: Int
) : Function2<GapComposer, Int, Unit> {

    override fun invoke(composer: GapComposer, changed: Int) {
        // The change mask handed to App is built from the constant 1, not from the changed value
        // passed in, so every replay gives App the same flags.
        val changedFlags = updateChangedFlags(1)
        App(
            core, state, appearance, preferences, label, remoteMode, onFirstAction, firstText, onSecondAction,
            secondText, onThirdAction, thirdText, enabled, count, extraText, onFinalAction, onChange,
            composer, changedFlags
        )
    }
}
