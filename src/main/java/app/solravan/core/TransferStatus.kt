/*
 * Models the transfer lifecycle as a sealed hierarchy, so a `when` over it can be exhaustive.
 * States without data are singletons. Done and Failed are data classes that carry a payload.
 */
package app.solravan.core

sealed class TransferStatus {
    object Waiting : TransferStatus()
    
    object Requested : TransferStatus()
    
    object Running : TransferStatus()
    
    object Paused : TransferStatus()
    
    /**
     * Holds the list of saved strings. An empty list is still a valid Done.
     */
    data class Done(
        val `saved`: List<kotlin.String>) : TransferStatus() {
        companion object
    }
    
    /**
     * Carries the failure reason as free text, not as a typed error.
     */
    data class Failed(
        val `reason`: kotlin.String) : TransferStatus() {
        companion object
    }
    
    object Cancelled : TransferStatus()
    
    companion object
}
