/*
 * Resolves a pending webcam request to a known device id and makes the webcam the only selected
 * target. It clears the remote, deck, desk and record PC ids and copies the auto-start, height and
 * camera options into their initial states.
 */
package app.solravan.android.ui

import androidx.compose.runtime.MutableState

import app.solravan.android.core.CoreState

/** Requested webcam target by PC id, one-shot after consumed. */
private fun WebcamTargetEffect(
    requestedWebcamPc: String?,
    state: CoreState,
    requestedWebcamAutoStart: Boolean,
    requestedWebcamHeight: Int?,
    requestedWebcamCamera: String?,
    onWebcamConsumed: () -> Unit,
    remotePcIdState: MutableState<String?>,
    deckPcIdState: MutableState<String?>,
    deskPcIdState: MutableState<String?>,
    recordPcIdState: MutableState<String?>,
    webcamAutoStartState: MutableState<Boolean?>,
    webcamInitialHeightState: MutableState<Int?>,
    webcamInitialCameraState: MutableState<String?>,
    webcamPcIdState: MutableState<String?>,
) {
    if (requestedWebcamPc != null) {
        val id = if (requestedWebcamPc == "first") {
            // "first" picks the first known device.
            state.devices.firstOrNull()?.id
        } else {
            state.device(requestedWebcamPc)?.id
        }
        // If the id cannot be resolved, no state changes and onWebcamConsumed is not called, so
        // the request stays pending.
        if (id != null) {
            remotePcIdState.value = null
            deckPcIdState.value = null
            deskPcIdState.value = null
            recordPcIdState.value = null
            // Each option is copied as given, so a null height or camera replaces an earlier
            // value. Auto-start is never null here, even though its state allows null.
            webcamAutoStartState.value = requestedWebcamAutoStart
            webcamInitialHeightState.value = requestedWebcamHeight
            webcamInitialCameraState.value = requestedWebcamCamera
            webcamPcIdState.value = id
            onWebcamConsumed()
        }
    }
}
