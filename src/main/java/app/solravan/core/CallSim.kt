package app.solravan.core

/** One SIM line an outgoing call can be placed from. */
data class CallSim (
    /** The SIM's id. */
    var id: String,
    /** The display label of the SIM. */
    var label: String,
    /** Whether this is the default SIM. */
    var isDefault: Boolean
) {
    /**
     * The empty companion object lets CallSim.Companion extension functions be declared.
     */
    companion object {
    }
}
