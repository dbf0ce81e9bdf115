/*
 * Resets pairing in Core, sets three captured states to false and then moves the UI on; classId
 * picks one of two variants that differ only in the target value and the walkthrough update.
 */
package app.solravan.android.ui

import app.solravan.android.core.resetPairing
import androidx.compose.runtime.MutableState
import app.solravan.android.core.Core

/** Resets pairing and the related UI state; [classId] selects the variant. */
class MainActivityKtExternalSyntheticLambda66(
    private val core: Core,
    private val preferences: Preferences,
    private val stateToClear: MutableState<Any?>,
    private val firstClearedState: MutableState<Any?>,
    private val secondClearedState: MutableState<Any?>,
    private val targetState: MutableState<Any?>,
    private val classId: Byte,
) : Function0<Unit> {

    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                core.resetPairing()
                stateToClear.value = false
                firstClearedState.value = false
                secondClearedState.value = false
                // Variant 0 needs targetState to hold a Tab; the other variant writes true, so the
                // same slot carries a Boolean state there.
                targetState.value = Tab.Home
                // The walkthrough preference is updated last, with a
                // MainActivityKtExternalSyntheticLambda2 built from 5 here and 7 in the other
                // variant.
                preferences.updateWalkthrough(MainActivityKtExternalSyntheticLambda2(5.toByte()))
            }
            else -> {
                core.resetPairing()
                stateToClear.value = false
                firstClearedState.value = false
                secondClearedState.value = false
                targetState.value = true
                preferences.updateWalkthrough(MainActivityKtExternalSyntheticLambda2(7.toByte()))
            }
        }
    }
}
