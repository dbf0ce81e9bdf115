package app.solravan.android.elevated

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import kotlinx.coroutines.sync.withLock

/**
 * Attaches to the shell helper listening on [port], authenticating with [token].
 *
 * Returns whether the helper is running afterwards.
 */
@Keep
public suspend fun Elevated.attachFromShell(port: Int, token: String, appContext: Context): Boolean {
    if (port !in 1 until 65536) return false
    if (!(ShizukuShellRules.TOKEN matches token)) return false
    // `context` is lateinit, so reading it fails until init has run.
    if (runCatching { context }.isFailure) init(appContext)
    return lock.withLock {
        if (!running) {
            // Close any stale socket before reconnecting.
            try {
                socket?.close()
            } catch (e: Throwable) { /* ignored */ }
            runCatching { connectSocketLocked(port, token) }.onFailure {
                Log.w("Elevated", "couldn't attach to shell helper", it)
            }.isSuccess
        } else true
    }
}
