package app.solravan.android.core

import android.util.Log

/** Set away mode. */
suspend fun Core.setAwayMode(enabled: Boolean) {
    startJob?.join()
    node?.runCatching { setAwayMode(enabled) }
        ?.onFailure { Log.w("Solravan", "away mode not set to $enabled", it) }
}

/** Turns clipboard history on or off, then refreshes it. */
suspend fun Core.setClipboardHistoryEnabled(enabled: Boolean) {
    startJob?.join()
    node?.let { n ->
        runCatching { n.setClipboardHistoryEnabled(enabled) }
        // Runs even when the toggle call failed, since runCatching swallows that error.
        refreshClipboardHistory()
    }
}
