/*
 * A no-argument action that calls bumpOverlay on the shared overlay state and then inverts
 * choiceMade. Both classId branches run the same two steps in the same order.
 */
package app.solravan.android.ui.remote

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

class PcMirrorViewLambda67(overlayShown: MutableState<Boolean>, overlayTick: MutableIntState, choiceMade: MutableState<Boolean>, classId: Byte) : Function0<Any?> {
    val classId: Byte = classId
    val `$overlayShown`: MutableState<Boolean> = overlayShown
    val `$overlayTick`: MutableIntState = overlayTick
    val `$choiceMade`: MutableState<Boolean> = choiceMade

    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                bumpOverlay(`$overlayShown`, `$overlayTick`)
                // The new value is derived from the current one, so two invocations in a row
                // return choiceMade to its starting value.
                this.`$choiceMade`.value = !this.`$choiceMade`.value
            }
            else -> {
                bumpOverlay(`$overlayShown`, `$overlayTick`)
                `$choiceMade`.value = !`$choiceMade`.value
            }
        }
        return Unit
    }
}
