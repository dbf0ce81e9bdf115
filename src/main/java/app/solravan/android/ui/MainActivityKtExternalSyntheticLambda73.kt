/*
 * Resets three captured states in one step: one is set to false and the other two to null; classId
 * picks which of them gets false.
 */
package app.solravan.android.ui

import androidx.compose.runtime.MutableState

/** Clears three captured states; [classId] selects which one is reset to false. */
class MainActivityKtExternalSyntheticLambda73(
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>,
    private val thirdState: MutableState<Any?>,
    private val classId: Byte,
) : Function0<Unit> {

    override fun invoke() {
        when (classId.toInt()) {
            // Variant 0 writes false to the first state; the other variant writes false to the
            // third state instead.
            0 -> {
                firstState.value = false
                secondState.value = null
                thirdState.value = null
            }
            else -> {
                firstState.value = null
                secondState.value = null
                thirdState.value = false
            }
        }
    }
}
