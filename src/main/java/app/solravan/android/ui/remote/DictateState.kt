/*
 * Four dictation states; because the interface is sealed, a `when` over DictateState must handle
 * each one.
 */
package app.solravan.android.ui.remote

sealed interface DictateState {
    data class Idle(val lastTyped: String?) : DictateState

    data class Listening(val partial: String) : DictateState

    data class Typing(val text: String) : DictateState

    data class Error(val kind: DictateError) : DictateState
}
