/*
 * Handles a toggle in one of two ways chosen by classId, keeping a Boolean state and a callback in
 * step.
 */
package app.solravan.android.ui.remote

import androidx.compose.runtime.MutableState

internal class RemoteScreenToggleLambda(
    private val boolean: Boolean,
    private val function1: Function1<Boolean, *>,
    private val mutableState: MutableState<Boolean>,
    private val classId: Byte
) : Function0<Unit>{
    override fun invoke() {
        when(this.classId.toInt()) {
            0 -> {
                // For classId 0, a true boolean is first reported as false through function1, and
                // then mutableState is flipped.
                if (boolean) function1(false)
                this.mutableState.value = !(this.mutableState.value as Boolean)
            }

            else -> {
                // For other ids, turning on (boolean false) clears mutableState first; function1
                // then receives the inverse of boolean.
                if (!boolean) this.mutableState.value = false
                function1(!boolean)
            }
        }
    }
}
