/*
 * Implements a no-argument action over one captured MutableState, chosen by classId. Most branches
 * set the state to null, true or false, or flip a Boolean. One moves a path string up one folder,
 * one increments a counter, and one posts the stored text as a recorder marker before clearing it.
 */
package app.solravan.android.ui

import androidx.compose.runtime.MutableState
import app.solravan.android.recorder.RecorderService
import app.solravan.android.recorder.RecorderService.Companion.addMarker

/** No-argument lambdas over one captured state; [classId] selects the body to run. */
class MainActivityKtExternalSyntheticLambda68(
    private val state: MutableState<Any?>,
    private val classId: Byte,
) : Function0<Unit> {
    /** For callers holding a typed state; each branch writes only the type its state holds. */
    @Suppress("UNCHECKED_CAST")
    constructor(state: MutableState<*>, classId: Number) : this(state as MutableState<Any?>, classId.toByte())

    override fun invoke() {
        when (classId.toInt()) {
            0 -> state.value = null
            1 -> state.value = null
            2 -> state.value = null
            3 -> state.value = true
            // Toggle branches cast the current value to Boolean, so they require a non-null
            // Boolean state and throw otherwise.
            4 -> state.value = !(state.value as Boolean)
            5 -> state.value = false
            6 -> state.value = false
            7 -> state.value = null
            8 -> state.value = true
            9 -> state.value = null
            10 -> state.value = null
            11 -> state.value = null
            12 -> state.value = true
            13 -> state.value = !(state.value as Boolean)
            14 -> state.value = !(state.value as Boolean)
            15 -> state.value = null
            16 -> state.value = null
            17 -> state.value = true
            18 -> state.value = false
            19 -> state.value = false
            20 -> state.value = false
            21 -> state.value = true
            22 -> state.value = !(state.value as Boolean)
            23 -> {
                // Moves the path up to its parent folder, or to "" at the top.
                val value = state.value as String
                // Backslashes become slashes and outer slashes are trimmed first, so "C:\a\b\"
                // becomes "C:/a/b".
                val path = value.replace('\\', '/').trim('/')
                val lastSlash = path.lastIndexOf('/')
                // For "C:/a/b" the last slash is at 4, giving "C:/a"; a path with no slash, such
                // as "a", gives -1 and becomes "".
                state.value = if (lastSlash > 0) path.substring(0, lastSlash) else ""
            }
            // Any Number is accepted but the result is stored as an Int, so a state holding 4
            // becomes 5.
            24 -> state.value = (state.value as Number).toInt() + 1
            25 -> state.value = !(state.value as Boolean)
            26 -> {
                RecorderService._session
                // The marker is added from the current text before the state is cleared to "".
                addMarker(state.value as String)
                state.value = ""
            }
            27 -> state.value = !(state.value as Boolean)
            28 -> state.value = !(state.value as Boolean)
            else -> state.value = !(state.value as Boolean)
        }
    }
}
