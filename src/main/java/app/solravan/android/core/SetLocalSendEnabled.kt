package app.solravan.android.core

import androidx.compose.foundation.internal.toClipEntry
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.getSelectedText

import app.solravan.core.SolravanException

import kotlinx.coroutines.delay

/** Turns LocalSend on or off, then updates multicast and syncs the LocalSend state.
 *  A failure of the node is reported as a message. */
suspend fun Core.setLocalSendEnabled(enabled: Boolean) {
    startJob?.join()
    node?.let { n ->
        try {
            // Only SolravanException is caught; any other exception skips the updates below.
            n.setLocalsendEnabled(enabled)
        } catch (e: SolravanException) {
            _messages.tryEmit(describe(e))
        }
        // Runs even if the node call threw a SolravanException, so multicast and state still
        // follow [enabled].
        updateLocalSendMulticast(enabled)
        syncLocalSendState()
    }
}

/**
 * Copies the selected text, if any, to the clipboard. With [isCopy], the selection also collapses
 * to its end and the handles are hidden.
 */
internal suspend fun TextFieldSelectionManager.copySelection(isCopy: Boolean) {
    var selectedText: AnnotatedString? = null
    if (!value.selection.collapsed) {
        selectedText = value.getSelectedText()
        if (isCopy) {
            // The end of the selection, however it was made: a selection 8..3 leaves the cursor at
            // 8.
            val newCursorOffset = value.selection.max
            val newValue =
                callHidden(
                    "createTextFieldValue-",
                    value.annotatedString,
                    // TextRange(newCursorOffset) as the method takes it: start and end packed in a Long.
                    newCursorOffset.toLong().let { (it shl 32) or it },
                ) as TextFieldValue
            onValueChange(newValue)
            callHidden("setHandleState", HandleState.None)
        }
    }

    // Copy AnnotatedString to clipboard
    if (selectedText != null) {
        clipboard?.setClipEntry(selectedText.toClipEntry())
    }
}

/** When [fullscreen] is set and the state is true, sets it to false after 3 seconds. */
suspend fun MutableState<Boolean>.hideAfterDelay(fullscreen: Boolean) {
    if (fullscreen && this@hideAfterDelay.value) {
        // Not rechecked after the wait, so the state becomes false whatever happened meanwhile.
        delay(3_000)
        this@hideAfterDelay.value = false
    }
}

/** Calls a private library method by name (a name ending in "-" matches any mangled suffix). */
private fun Any.callHidden(name: String, vararg args: Any?): Any? =
    generateSequence<Class<*>>(javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredMethods.firstOrNull { (it.name == name || name.endsWith("-") && it.name.startsWith(name)) && it.parameterCount == args.size } }.apply { isAccessible = true }.invoke(this, *args)
