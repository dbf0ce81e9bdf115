/*
 * Three small state changes, chosen by the variant byte. Variant 0 hides the guide and shows
 * pairing, variant 1 stores "scan" in the first state, and any other value flips a Boolean held in
 * the first state. Every variant other than 0 also writes false to the second state.
 */
package app.solravan.android.ui

import androidx.compose.runtime.MutableState

class MainActivityLambda61(
    val firstState: MutableState<Any?>,
    val secondState: MutableState<Any?>,
    val variant: Byte
) : Function0<Unit> {

    override fun invoke() {
        when (variant.toInt()) {
            0 -> {
                setGuideVisible(firstState, false)
                setPairingVisible(secondState, true)
            }
            1 -> {
                firstState.value = "scan"
                secondState.value = false
            }
            else -> {
                // The cast throws if firstState holds anything other than a Boolean, null
                // included.
                firstState.value = !(firstState.value as Boolean)
                secondState.value = false
            }
        }
    }
}
