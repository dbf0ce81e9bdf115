package app.solravan.android.core

import app.solravan.core.PairingFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Sends the pairing answer; a positive answer that could not be sent fails a confirmed pairing.
 */
class CoreConfirmCodeLambda(private val core: Core, private val matches: Boolean) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(`this`: CoroutineScope) {
		// Any exception from the core, or a missing node, counts as not sent.
		val sent = runCatching { core.node?.let { it.pairingConfirm(matches); true } ?: false }.getOrDefault(false)
		if (matches && !sent) {
			val failed = PairingState.Failed(PairingFailure.Other("the answer didn't reach the core"))
			// Only a pairing still Confirmed is failed; any other state reached meanwhile is left
			// alone.
			core._state.update { if (it.pairing is PairingState.Confirmed) it.copy(pairing = failed) else it }
		}
	}
}
