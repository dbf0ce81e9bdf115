package app.solravan.android.core

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.foundation.text.bringSelectionEndIntoView
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The job a focused text field launches (kind 4, the only one its caller builds): brings the end
 * of [value]'s selection into view through [requester], from the field's laid-out text.
 */
internal class CoreStart1(
    private val requester: BringIntoViewRequester,
    private val value: TextFieldValue,
    private val fieldState: LegacyTextFieldState,
    private val layoutResult: TextLayoutResultProxy,
    private val offsetMapping: OffsetMapping,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        requester.bringSelectionEndIntoView(value, fieldState.textDelegate, layoutResult.value, offsetMapping)
}
