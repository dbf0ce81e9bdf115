/*
 * Sends Backspace to the PC when it is pressed while the local text field is empty, along with the
 * modifiers the user has selected. It returns true when it handles the key, which stops the event
 * going further.
 */
package app.solravan.android.ui.remote

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.input.TextFieldValue
import app.solravan.android.core.Core

class BackspaceKeyHandler(
    private val core: Core,
    private val pcId: String,
    private val activeMods: SnapshotStateList<String>,
    private val onStatus: (Core.RemoteAccess) -> Unit,
    private val typed: MutableState<TextFieldValue>,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Backspace on an empty field goes to the PC together with the active modifiers.
        return if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.Backspace && typed.value.text.isEmpty()) {
            core.remoteKey(pcId, "backspace", activeMods.toList(), onStatus)
            // toList took a copy for the call above, so clearing here is safe, and the modifiers
            // apply to this one key press only.
            activeMods.clear()
            true
        } else {
            // Other keys, key-up events and Backspace with text present return false, so the text
            // field still edits normally.
            false
        }
    }
}
