/*
 * Follows one device's wake attempt until it comes online, leaves the Waking state or runs out of
 * tries.
 */
package app.solravan.android.core

import app.solravan.core.Link
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class WakeTimer(
    private val core: Core,
    private val id: String,
) {
    // Refreshes the node every 4 s while the device is still waking; after 15 tries it is marked timed out.
    suspend fun run() {
        core.startJob?.join()
        // If there is still no node after startup, nothing runs and the device stays Waking.
        val node = core.node ?: return
        repeat(15) {
            delay(4_000)
            val device = core._state.value.device(id) ?: return
            if (device.link is Link.Online || device.wakeState != WakeState.Waking) return
            runCatching { node.refresh() }
        }
        // This re-checks inside update because state may have changed since the last pass, so a
        // device that just came online is left alone.
        core._state.update { state ->
            val device = state.device(id)
            if (device != null && device.link !is Link.Online && device.wakeState == WakeState.Waking) {
                state.update(id) { it.copy(wakeState = WakeState.TimedOut) }
            } else {
                state
            }
        }
    }
}
