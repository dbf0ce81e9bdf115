package app.solravan.android.ui.remote

import androidx.compose.foundation.text.KeyboardActionRunner
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue

import app.solravan.android.core.Core

// Text field edits are diffed against the previous text and sent as keystrokes:
// backspaces for the removed characters, then the added text as typed input.
// A single letter or digit typed while modifiers are held goes out as one key chord.
internal class RemoteScreenInputLambda(
    private val list: SnapshotStateList<Any?>,
    private val core: Core,
    private val s: String,
    private val function: (Any?) -> Unit,
    private val state: MutableState<Any?>,
    private val classId: Byte
) : Function1<Any?, Unit> {
    /**
     * classId 0 handles edits to the field's value; any other id handles the keyboard's action
     * key.
     */
    override fun invoke(input: Any?) {
        when (classId.toInt()) {
            0 -> {
                val tfv = input as TextFieldValue
                // The old text is read before state is updated at the end, so the diff compares
                // against the text last sent.
                val old = (state.value as TextFieldValue).annotatedString.text
                val new = tfv.annotatedString.text
                val diff = PcMirrorMath.typingDiff(old, new)
                val backspaces = diff.backspaces
                val added = diff.added
                if (list.isNotEmpty() && backspaces == 0 && added.length == 1 &&
                    added[0].isLetterOrDigit()
                ) {
                    // Held modifiers plus one letter or digit: send it as a single key chord.
                    core.remoteKey(s, added.lowercase(), list.toList(), function)
                    // Modifiers apply to one keystroke only, so the list is emptied once the chord
                    // is sent.
                    list.clear()
                } else {
                    // Delete the removed characters, then type what was added.
                    repeat(backspaces) { i ->
                        core.remoteKey(
                            s, "backspace",
                            if (i == 0) list.toList() else emptyList(), function
                        )
                    }
                    // Added text is queued as one operation rather than per character, and carries
                    // no modifiers.
                    if (added.isNotEmpty()) {
                        core.remoteKey(s, added, function)
                    }
                    // Held modifiers go only with the first backspace. The list is kept when the
                    // edit changed nothing, so the modifiers stay held for the next keystroke.
                    if (backspaces > 0 || added.isNotEmpty()) list.clear()
                    state.value = tfv
                }
            }
            else -> {
                // Enter is sent with any held modifiers. Then the field is emptied, so the next
                // diff starts from an empty string.
                input as KeyboardActionRunner
                core.remoteKey(s, "enter", list.toList(), function)
                list.clear()
                state.value = TextFieldValue("")
            }
        }
    }
}
