/*
 * Applies one of three kinds of update to a shared nullable state and an int counter, chosen by a
 * byte code, on each no-argument call: reset, toggle, or a hand-off of both holders to
 * bumpOverlay.
 */
package app.solravan.android.ui.desk

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

import app.solravan.android.ui.remote.bumpOverlay

/**
 * Updates a state and a counter; [variant] picks whether the state is cleared, toggled or
 * handed to the mirror view's overlay bump.
 */
class DeskScreenLambda17(
    private val flagState: MutableState<Any?>,
    private val counter: MutableIntState,
    private val variant: Byte
) : Function0<Unit> {

    override fun invoke() {
        return when (variant) {
            0.toByte() -> {
                // Reset stores null in the state and sets the counter to -1.
                flagState.value = null
                counter.intValue = -1
                Unit
            }

            1.toByte() -> {
                val current = flagState.value
                // Codes 1, 2 and the fallback toggle the same way. They need a non-null Boolean in
                // the state, so the cast throws until one is stored after a reset. For example,
                // false with counter 4 becomes true with counter 5.
                flagState.value = !(current as Boolean)
                counter.intValue = counter.intValue + 1
                Unit
            }

            2.toByte() -> {
                val current = flagState.value
                flagState.value = !(current as Boolean)
                counter.intValue = counter.intValue + 1
                Unit
            }

            3.toByte() -> {
                // Both holders are passed on, so its changes land in the same state the other
                // branches use.
                bumpOverlay(flagState, counter)
                Unit
            }

            else -> {
                val current = flagState.value
                flagState.value = !(current as Boolean)
                counter.intValue = counter.intValue + 1
                Unit
            }
        }
    }
}
