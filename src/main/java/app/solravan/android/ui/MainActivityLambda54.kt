/*
 * Composes the features guide inside the scaffold padding and wires up callbacks that move between
 * the guide, pairing, walkthrough and tab states. Each callback gets its own composer slot and is
 * keyed on exactly the objects it captures, so it is rebuilt only when one of them changes. The
 * blocks must keep their order because slots are read by position. Highlighting a target, starting
 * the walkthrough and opening pairing all close the guide, through MainActivityLambda59, 60 and
 * 61; the refresh callback calls into Core.
 */
package app.solravan.android.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.ui.guide.FeaturesGuideScreenKt

/** Content of the features guide screen. */
class MainActivityLambda54(
    val coreState: CoreState,
    val guideState: MutableState<Any?>,
    val core: Core,
    val pairingState: MutableState<Any?>,
    val highlightTargetState: MutableState<Any?>,
    val tabState: MutableState<Any?>,
    val preferences: Preferences,
    val walkthroughState: MutableState<Any?>
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Uses the same changed-flag handling as the walkthrough body. Padding equality sets bit 2 or
     * bit 1, and masked flags equal to 18 allow a skip.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val paddingValues = p1 as PaddingValues
        val composer = p2 as GapComposer
        var changedFlags = p3 as Int
        if ((changedFlags and 6) == 0) {
            changedFlags = changedFlags or (if (composer.changed(paddingValues)) 4 else 2)
        }
        if (composer.shouldExecute((changedFlags and 0x13) != 18, changedFlags and 1)) {
            val changed = composer.changed(guideState)
            var guideValue = composer.rememberedValue()
            val empty = Composer.Empty
            if (changed || guideValue === empty) {
                // Closes the guide by writing false directly to its state.
                guideValue = { guideState.value = false }
                composer.updateRememberedValue(guideValue)
            }
            val guideAction = guideValue as Function0<*>

            val targetChanged = composer.changed(core) or composer.changed(pairingState) or
                    composer.changed(guideState) or composer.changed(highlightTargetState) or
                    composer.changed(tabState)
            var targetValue = composer.rememberedValue()
            if (targetChanged || targetValue === empty) {
                // Variant 0 resets pairing, hides pairing and the guide, stores the target in
                // highlightTargetState and switches tabState to the target's tab.
                val action = MainActivityLambda59(core, pairingState, guideState, highlightTargetState,
                        tabState, 0.toByte())
                composer.updateRememberedValue(action)
                targetValue = action
            }
            val showTarget = targetValue as Function1<*, *>

            val walkthroughChanged = composer.changed(core) or composer.changed(pairingState) or
                    composer.changed(guideState) or composer.changed(preferences) or
                    composer.changed(walkthroughState)
            var walkthroughValue = composer.rememberedValue()
            if (walkthroughChanged || walkthroughValue === empty) {
                // Variant 0 starts the walkthrough. walkthroughState is set to true only after the
                // walkthrough preferences are updated.
                val action = MainActivityLambda60(core, preferences, pairingState, guideState,
                        walkthroughState, 0.toByte())
                composer.updateRememberedValue(action)
                walkthroughValue = action
            }
            val startWalkthrough = walkthroughValue as Function0<*>

            val pairingChanged = composer.changed(guideState) or composer.changed(pairingState)
            var pairingValue = composer.rememberedValue()
            if (pairingChanged || pairingValue === empty) {
                // Hides the guide and shows pairing. It is keyed only on the two states it writes.
                pairingValue = MainActivityLambda61(guideState, pairingState, 0.toByte())
                composer.updateRememberedValue(pairingValue)
            }
            val openPairing = pairingValue as Function0<*>

            val coreChanged = composer.changed(core)
            var refreshValue = composer.rememberedValue()
            if (coreChanged || refreshValue === empty) {
                // Remembered per core, so the reference keeps its identity across recompositions.
                val reference = core::refreshNotificationAccess
                composer.updateRememberedValue(reference)
                refreshValue = reference
            }
            val refreshAccess = refreshValue as Function0<*>
            val modifier: Modifier = Modifier.fillMaxSize().padding(paddingValues)
            FeaturesGuideScreenKt.FeaturesGuideScreen(coreState, guideAction, showTarget, startWalkthrough,
                    openPairing, refreshAccess, modifier, composer, 0)
        } else {
            // When skipped, the previous composition of this group is kept.
            composer.skipToGroupEnd()
        }
    }
}
