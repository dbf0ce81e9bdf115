package app.solravan.android.ui.deck

import androidx.compose.runtime.MutableState

import kotlin.math.roundToInt

/** A slider is one continuous gesture: move the float for
  * display every frame, but invoke the command only on a
  * change of the ROUNDED value. */
class DeckSliderCallback(
    private val function: (Int, Any?) -> Unit,
    private val sliderValue: MutableState<Float>,
    private val state: MutableState<Int>,
) : (Any?) -> Any? {
    override fun invoke(updated: Any?): Any? {
        sliderValue.value = updated as Float
        // Rounding to the nearest int: dragging 2.1 to 2.4 keeps bucket 2 with no call, and 2.6
        // moves to 3.
        val bucket = updated.roundToInt()
        if (bucket != state.value) {
            state.value = bucket
            function(bucket, null)
        }
        return Unit
    }
}
