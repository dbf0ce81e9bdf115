/*
 * Resolves a pending remote request to a known device id, clears the record, deck, desk and webcam
 * PC ids, and stores the requested mode with the remote target.
 */
package app.solravan.android.ui

import androidx.compose.runtime.MutableState

import app.solravan.android.core.CoreState
import app.solravan.android.ui.remote.RemoteMode

/** Requested remote target by PC id, one-shot after consumed. */
private fun RemoteTargetEffect(
    requestedRemotePc: String?,
    state: CoreState,
    requestedRemoteMode: RemoteMode?,
    onRemoteConsumed: () -> Unit,
    recordPcIdState: MutableState<String?>,
    deckPcIdState: MutableState<String?>,
    deskPcIdState: MutableState<String?>,
    webcamPcIdState: MutableState<String?>,
    remoteInitialModeState: MutableState<RemoteMode?>,
    remotePcIdState: MutableState<String?>,
) {
    if (requestedRemotePc != null) {
        val id = if (requestedRemotePc == "first") {
            // "first" picks the first known device.
            state.devices.firstOrNull()?.id
        } else {
            state.device(requestedRemotePc)?.id
        }
        // If the id cannot be resolved, nothing changes and onRemoteConsumed is skipped, so the
        // same request is tried again on the next call.
        if (id != null) {
            recordPcIdState.value = null
            deckPcIdState.value = null
            deskPcIdState.value = null
            webcamPcIdState.value = null
            // The mode is copied even when it is null, so it replaces any mode left from an
            // earlier request.
            remoteInitialModeState.value = requestedRemoteMode
            remotePcIdState.value = id
            onRemoteConsumed()
        }
    }
}
