package app.solravan.android.core

import android.content.BroadcastReceiver
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.SpringSpec
import androidx.compose.runtime.MutableFloatState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.repeatOnLifecycle
import app.solravan.android.SolravanApplication
import app.solravan.core.SolravanNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Sets the ring flag of device [id] on the node.
 */
suspend fun SolravanNode.ringPeer(id: String, on: Boolean) = ring(id, on)

/**
 * Pins or unpins clipboard history entry [id] once the node has started, then refreshes the history.
 */
internal suspend fun Core.pinClipboardEntry(id: String, pinned: Boolean) {
    // Waits for any start in progress; if the node is still null afterwards the pin is skipped but
    // the history is refreshed anyway.
    startJob?.join()
    node?.pinClipboardHistory(id, pinned)
    refreshClipboardHistory()
}

/**
 * Animates to 1 when [on], otherwise to 0.8.
 */
suspend fun Animatable<Float, *>.animateToggle(on: Boolean, spec: SpringSpec<Float>) {
    animateTo(if (on) 1f else 0.8f, spec)
}

/**
 * Starts the core for a broadcast and waits up to 8 seconds for it to come up. Reports an update
 * when [updated] is set; [result] is always finished, also on failure.
 */
suspend fun SolravanApplication.startForBroadcast(updated: Boolean, result: BroadcastReceiver.PendingResult) {
    try {
        core.start()
        // On timeout this yields null and execution carries on, so the update report can run
        // before the core is up.
        withTimeoutOrNull(8000L) { core.startJob?.join() }
        if (updated) updater.onUpdated()
    } finally {
        // In finally so the pending broadcast is released even when start throws or the coroutine
        // is cancelled.
        result.finish()
    }
}

/**
 * Runs [block] with [state] each time the lifecycle reaches RESUMED, but only when [active].
 */
suspend fun LifecycleRegistry.whileResumed(
    active: Boolean,
    state: MutableFloatState,
    block: suspend CoroutineScope.(MutableFloatState) -> Unit,
) {
    if (active) {
        repeatOnLifecycle(Lifecycle.State.RESUMED) { block(state) }
    }
}
