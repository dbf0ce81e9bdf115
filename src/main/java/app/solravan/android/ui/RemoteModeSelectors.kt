/*
 * Writes a picked PC id into two caller-owned Compose states and clears both when the owning
 * effect leaves composition. Selectors 0 and 1 write identical values. Selector 2 differs only in
 * writing RemoteMode.Touchpad as the status.
 */
package app.solravan.android.ui

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.solravan.android.ui.remote.RemoteMode

/**
 * Selectors 0 to 2 update [statusState] and then store the picked PC id in
 * [selectionState]; any other selector is a DisposableEffect over both states.
 */
class RemoteModeSelectors(
    private val statusState: MutableState<kotlin.Any?>,
    private val selectionState: MutableState<kotlin.Any?>,
    private val selector: Byte,
) : Function1<kotlin.Any?, kotlin.Any?> {
    override fun invoke(argument: kotlin.Any?): kotlin.Any =
        when (selector.toInt()) {
            0 -> {
                val micPc = argument as String
                // Because statusState is typed Any?, it can hold a Boolean here and a RemoteMode
                // after selector 2, so anything reading it must handle both types.
                statusState.value = false
                selectionState.value = micPc
                Unit
            }

            1 -> {
                val micPc = argument as String
                statusState.value = false
                selectionState.value = micPc
                Unit
            }

            2 -> {
                val micPc = argument as String
                statusState.value = RemoteMode.Touchpad
                selectionState.value = micPc
                Unit
            }

            else -> {
                val event = argument as DisposableEffectScope
                // On dispose, the status is reset to false and the selection to null, so another
                // selector call is needed before a PC is selected again.
                event.onDispose {
                    statusState.value = false
                    selectionState.value = null
                }
            }
        }
}
