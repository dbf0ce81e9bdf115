/*
 * Handles the two special keys of the mirror keyboard field: kind 0 sends enter and empties the
 * text state, and any other kind acts as backspace. Backspace on an empty field sends a backspace
 * key to the PC; otherwise it only trims the local text and passes it to the same typing routine
 * used for normal input.
 */
package app.solravan.android.ui.remote

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import app.solravan.android.core.Core
import app.solravan.core.MirrorInputEvent

// kind 0: send enter and clear the field; otherwise: backspace
class PcMirrorViewKtExternalSyntheticLambda20(
    val core: Core,
    val pcId: String,
    val textState: MutableState<TextFieldValue>,
    val kind: Byte
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind.toInt()) {
            0 -> {
                core.sendPcMirrorInput(pcId, MirrorInputEvent.Key("enter"))
                // Clearing after sending means the next typed text starts from an empty field.
                textState.value = TextFieldValue("")
                return Unit
            }
            else -> {
                val text = textState.value.annotatedString.text
                if (text.length == 0) {
                    core.sendPcMirrorInput(pcId, MirrorInputEvent.Key("backspace"))
                } else {
                    // Drop the last code point, keeping surrogate pairs intact
                    val shortened = text.substring(0, text.offsetByCodePoints(text.length, -1))
                    // The caret goes to the end: for "hi" the shortened text is "h" and the
                    // selection is TextRange(1, 1).
                    val length = shortened.length
                    `PcMirrorView$lambda$80$type`(
                        core, pcId, textState,
                        TextFieldValue(shortened, TextRange(length, length))
                    )
                }
                return Unit
            }
        }
    }
}
