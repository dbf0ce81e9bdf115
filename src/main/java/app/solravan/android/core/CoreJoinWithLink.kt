package app.solravan.android.core

import app.solravan.core.SolravanNode
import app.solravan.core.PairingFailure
import kotlinx.coroutines.flow.update

class CoreJoinWithLink(
    private val core: Core,
    private val link: String,
) {

    suspend operator fun invoke(node: SolravanNode) {
        // Joining is published before the call. Only a SolravanException turns it into Failed,
        // and this class never sets a success state.
        core._state.update { it.copy(pairing = PairingState.Joining) }
        try {
            node.pairingJoin(link)
        } catch (e: app.solravan.core.SolravanException) {
            val failure = when (e) {
                is app.solravan.core.SolravanException.InvalidPairingLink -> PairingFailure.Other("not a SolraVan code")
                is app.solravan.core.SolravanException.Denied -> PairingFailure.Rejected
                else -> PairingFailure.Unreachable
            }
            core._state.update { it.copy(pairing = PairingState.Failed(failure)) }
        }
    }
}
