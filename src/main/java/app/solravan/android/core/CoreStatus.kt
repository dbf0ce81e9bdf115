package app.solravan.android.core

/** Bring-up state of the core. */
sealed interface CoreStatus {
    data object Starting : CoreStatus
    /**
     * Only Ready carries a device id.
     */
    data class Ready(val deviceId: String) : CoreStatus
    /**
     * Holds the text explaining why bring-up failed.
     */
    data class Failed(val message: String) : CoreStatus
}
