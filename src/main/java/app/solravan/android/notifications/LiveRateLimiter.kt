package app.solravan.android.notifications

import android.os.SystemClock
import app.solravan.core.Notification

/**
 * Paces the notifications the listener sends to the node. A notification without live progress
 * goes out at once. A live one goes out at most once a second per key: an update inside the
 * window is held (only the newest one) and sent when the window ends, and a completed progress
 * always goes out at once.
 *
 * [send] hands a notification to the node, [schedule] runs a runnable after a delay in ms and
 * [unschedule] drops a scheduled one; [clock] gives monotonic milliseconds.
 */
class LiveRateLimiter(
    val send: (Notification) -> Unit,
    val schedule: (Runnable, Long) -> Unit,
    val unschedule: (Runnable) -> Unit,
    val clock: () -> Long = LiveRateLimiter2.INSTANCE,
) {
    /** What was last sent for one key, and what waits to be sent after it. */
    class Entry {
        var lastSentAtMs: Long = 0L
        var pending: Notification? = null
        var runnable: Runnable? = null
    }

    /** Per notification key; every read and write holds the limiter's lock. */
    val entries = HashMap<String, Entry>()

    /** Sends [notification] now, or holds it until its key's window ends. */
    @Synchronized
    fun submit(notification: Notification) {
        val now = clock()
        // Entries with nothing held or scheduled are dropped once their window has passed.
        entries.values.removeAll { it.runnable == null && it.pending == null && now - it.lastSentAtMs >= WINDOW_MS }
        val key = notification.key
        val live = notification.live
        if (live == null) {
            cancel(key)
            send(notification)
            return
        }
        val progress = live.progress
        val max = live.max
        val complete = !live.indeterminate && progress != null && max != null && max > 0u && progress >= max
        val entry = entries[key]
        if (entry != null && !complete) {
            val elapsed = now - entry.lastSentAtMs
            if (elapsed < WINDOW_MS) {
                entry.pending = notification
                if (entry.runnable == null) {
                    val runnable = Runnable { flush(key) }
                    entry.runnable = runnable
                    schedule(runnable, (WINDOW_MS - elapsed).coerceAtLeast(1L))
                }
                return
            }
        }
        entry?.runnable?.let(unschedule)
        entries[key] = Entry().apply { lastSentAtMs = now }
        send(notification)
    }

    /** Sends what is held for [key], if anything; run when its window ends. */
    @Synchronized
    fun flush(key: String) {
        val entry = entries[key] ?: return
        entry.runnable = null
        val pending = entry.pending ?: return
        entry.pending = null
        entry.lastSentAtMs = clock()
        send(pending)
    }

    /** Forgets [key]: what is held for it is dropped and its scheduled send cancelled. */
    @Synchronized
    fun cancel(key: String) {
        entries.remove(key)?.runnable?.let(unschedule)
    }

    /** Forgets every key, as [cancel] does for one. */
    @Synchronized
    fun clear() {
        for (entry in entries.values) entry.runnable?.let(unschedule)
        entries.clear()
    }

    companion object {
        const val WINDOW_MS = 1000L
    }
}

/** The limiter's default clock: milliseconds since boot, deep sleep included. */
class LiveRateLimiter2 : () -> Long {
    override fun invoke(): Long = SystemClock.elapsedRealtime()

    companion object {
        @JvmField
        val INSTANCE = LiveRateLimiter2()
    }
}
