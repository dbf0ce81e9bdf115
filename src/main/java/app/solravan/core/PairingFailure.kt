/*
 * Enumerates ways pairing can fail: four fixed singleton cases and Other, which carries a
 * free-text message.
 */
package app.solravan.core

sealed class PairingFailure{
    object Unreachable : PairingFailure()
    object Rejected : PairingFailure()
    object Declined : PairingFailure()
    object Expired : PairingFailure()
    data class Other(
        val message: String
    ) : PairingFailure() {
        companion object
    }

    companion object
}
