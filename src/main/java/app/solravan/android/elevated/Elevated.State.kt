package app.solravan.android.elevated

sealed interface State {
    data object NotSetUp: State
    data object Starting: State
    data object Waiting: State
    data object Running: State
    data class Failed(val reason: Reason): State
}
