package app.solravan.android.elevated

import kotlinx.coroutines.delay

// Waits out the retry delay, then starts again unless held.
internal suspend fun Elevated.scheduleRetryBody(wait: Long) {
    delay(wait)
    // Cleared before start() so the finished wait is no longer recorded as a pending retry.
    retryJob = null
    if (!held) start()
}
