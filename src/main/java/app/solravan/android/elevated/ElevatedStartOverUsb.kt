/*
 * Starts elevated access either over USB or through Shizuku. The USB path returns the current
 * running flag without locking when held, already running or banking is paused. The Shizuku path
 * records a Failed state on a permission problem, otherwise saves the choice and starts under the
 * lock.
 */
package app.solravan.android.elevated

import androidx.core.content.edit

import app.solravan.android.banking.BankingPause

import kotlinx.coroutines.sync.withLock

// Starts over USB unless held, already running or banking is paused.
internal suspend fun Elevated.startOverUsbBody(): Boolean {
    if (held) return running
    if (running) return running
    if (BankingPause.isPaused(context)) return running
    return lock.withLock {
        // Checked again under the lock because another caller may have started it after the
        // unlocked check.
        if (running) return@withLock true
        startOverUsbLocked()
    }
}

// Asks Shizuku for permission, remembers the choice and starts through it.
internal suspend fun Elevated.startWithShizukuBody(): Boolean {
    val problem = ShizukuElevated.requestPermission()
    if (problem != null) {
        _state.value = Elevated.State.Failed(
            when (problem) {
                ShizukuElevated.Problem.NotRunning -> Elevated.Reason.ShizukuNotRunning
                ShizukuElevated.Problem.Denied -> Elevated.Reason.ShizukuDenied
                ShizukuElevated.Problem.Root -> Elevated.Reason.ShizukuRoot
            }
        )
        return false
    }
    prefs().edit {
        putBoolean("shizuku", true)
        putBoolean("root", false)
    }
    held = false
    val started = lock.withLock {
        // A session running but not through Shizuku is stopped first, so it restarts through
        // Shizuku.
        if (running && !shizukuActive) stopLocked()
        if (running) return@withLock true
        _state.value = Elevated.State.Starting
        tryStartWithShizukuLocked()
    }
    // A pending retry is no longer needed once started.
    if (started) cancelRetry()
    return started
}
