package app.solravan.android.core

import android.util.Log

/** Turns auto-reconnect for one PC on or off; a failure is logged. */
suspend fun Core.setReconnect(pcId: String, on: Boolean) {
    // Waits for the start job first; with no node the call does nothing.
    startJob?.join()
    node?.let { n ->
        runCatching { n.setReconnect(pcId, on) }
            .onFailure { Log.w("Solravan", "set reconnect failed", it) }
    }
}

/** Flip the per-PC Microphone toggle; a failure is logged. */
suspend fun Core.setMicToggle(pcId: String, enabled: Boolean) {
    startJob?.join()
    node?.let { n ->
        runCatching { n.setDeviceToggle(pcId, "mic", enabled) }
            .onFailure { Log.w("Solravan", "can't change the microphone toggle", it) }
    }
}

/** Flip the per-PC Storage toggle, then queue a notification op. */
suspend fun Core.setStorageToggle(pcId: String, enabled: Boolean) {
    startJob?.join()
    node?.let { n ->
        // Failures of the toggle are ignored.
        runCatching { n.setDeviceToggle(pcId, "storage", enabled) }

        // Queued even when the toggle call failed, since that failure is ignored.
        enqueueNotificationOp { syncFileProvider() }
    }
}
