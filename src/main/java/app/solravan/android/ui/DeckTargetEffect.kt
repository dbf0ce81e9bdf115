/*
 * Resolves a pending Steam Deck request to a known device id and makes the deck the only selected
 * target, clearing the remote, record, desk and webcam PC ids.
 */
package app.solravan.android.ui

import androidx.compose.runtime.MutableState

import app.solravan.android.core.CoreState

/** Requested Steam Deck target by PC id, one-shot after consumed. */
private fun DeckTargetEffect(
    requestedDeckPc: String?,
    state: CoreState,
    onDeckConsumed: () -> Unit,
    remotePcIdState: MutableState<String?>,
    recordPcIdState: MutableState<String?>,
    deskPcIdState: MutableState<String?>,
    webcamPcIdState: MutableState<String?>,
    deckPcIdState: MutableState<String?>,
) {
    if (requestedDeckPc != null) {
        val id = if (requestedDeckPc == "first") {
            // "first" picks the first known device.
            state.devices.firstOrNull()?.id
        } else {
            state.device(requestedDeckPc)?.id
        }
        // If the id is unknown or the device list is empty, no state changes and onDeckConsumed is
        // not called, so the request stays pending for a later call.
        if (id != null) {
            remotePcIdState.value = null
            recordPcIdState.value = null
            deskPcIdState.value = null
            webcamPcIdState.value = null
            deckPcIdState.value = id
            onDeckConsumed()
        }
    }
}
