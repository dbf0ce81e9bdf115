package app.solravan.android.core

import app.solravan.core.DiscoveredDevice
import app.solravan.core.PairingFailure
import app.solravan.core.SolravanException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Pairing steps the pairing screen and the walkthrough start.

/** Starts looking for PCs nearby; the pairing screen lists [discoveredDevices] while searching. */
fun Core.startNearbySearch() {
    _state.update { if (it.pairing is PairingState.Code || it.pairing is PairingState.Confirmed) it else it.copy(pairing = PairingState.Searching) }
}

/** The PCs the node sees nearby that are not paired yet; empty without a node. */
fun Core.discoveredDevices(): List<DiscoveredDevice> =
    runCatching { node?.discoveredDevices() }.getOrNull().orEmpty()

/** Asks the nearby PC [deviceId] to pair; its code arrives as [PairingState.Code]. */
fun Core.pairingStartNearby(deviceId: String) {
    _state.update { it.copy(pairing = PairingState.Joining) }
    scope.launch {
        startJob?.join()
        val n = node ?: return@launch
        try {
            n.pairingStartNearby(deviceId)
        } catch (e: SolravanException) {
            _messages.tryEmit(describe(e))
            _state.update { if (it.pairing == PairingState.Joining) it.copy(pairing = PairingState.Failed(PairingFailure.Unreachable)) else it }
        }
    }
}

/** Joins the PC of a scanned or opened `solravan://pair?` link. */
fun Core.joinPairingLink(link: String) {
    scope.launch {
        startJob?.join()
        val n = node ?: return@launch
        CoreJoinWithLink(this@joinPairingLink, link)(n)
    }
}
