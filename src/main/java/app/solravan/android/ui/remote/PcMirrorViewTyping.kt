package app.solravan.android.ui.remote

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.solravan.android.core.Core
import app.solravan.core.MirrorInputEvent

/**
 * The screen view's typing-bar edit, as its lowered handlers call it: sends the change to PC [pcId]
 * as keys (a backspace per removed character, then the added text) and keeps [value] in [state].
 */
@Suppress("FunctionName")
fun `PcMirrorView$lambda$80$type`(core: Core, pcId: String, state: MutableState<TextFieldValue>, value: TextFieldValue) {
    val diff = PcMirrorMath.typingDiff(state.value.text, value.text)
    repeat(diff.backspaces) { core.sendPcMirrorInput(pcId, MirrorInputEvent.Key("backspace")) }
    if (diff.added.isNotEmpty()) core.sendPcMirrorInput(pcId, MirrorInputEvent.Text(diff.added))
    state.value = value
}
