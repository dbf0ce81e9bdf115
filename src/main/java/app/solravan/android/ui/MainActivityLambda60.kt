/*
 * Both branches reset pairing in Core and hide pairing before they touch the walkthrough
 * preferences. Starting hides the guide, applies MainActivityLambda2 with byte 4 and then sets
 * thirdState to true. Skipping writes false to secondState and thirdState and applies byte 6
 * instead.
 */
package app.solravan.android.ui

import app.solravan.android.core.resetPairing
import androidx.compose.runtime.MutableState
import app.solravan.android.core.Core

/** Resets pairing and updates the walkthrough; variant 0 starts it, any other variant skips it. */
class MainActivityLambda60(
    val core: Core,
    val preferences: Preferences,
    val firstState: MutableState<Any?>,
    val secondState: MutableState<Any?>,
    val thirdState: MutableState<Any?>,
    val variant: Byte
) : Function0<Unit> {

    override fun invoke() {
        when (variant.toInt()) {
            0 -> {
                core.resetPairing()
                setPairingVisible(firstState, false)
                setGuideVisible(secondState, false)
                preferences.updateWalkthrough(MainActivityLambda2(4.toByte()))
                thirdState.value = true
            }
            else -> {
                core.resetPairing()
                setPairingVisible(firstState, false)
                // Here the second state is written directly instead of going through
                // setGuideVisible.
                secondState.value = false
                thirdState.value = false
                preferences.updateWalkthrough(MainActivityLambda2(6.toByte()))
            }
        }
    }
}
