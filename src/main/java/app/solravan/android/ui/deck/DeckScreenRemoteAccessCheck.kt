/*
 * Fills the shared access state for one device: Offline without an online link, otherwise the
 * result of core.remoteCheck, polled again every 1.5 seconds while it stays Denied.
 */
package app.solravan.android.ui.deck

import androidx.compose.runtime.MutableState

import app.solravan.android.core.Core
import app.solravan.android.core.Device
import app.solravan.core.Link

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Resolves whether this device may send commands.
  */
class DeckScreenRemoteAccessCheck(
    private val device: Device,
    private val core: Core,
    private val state: MutableState<Core.RemoteAccess>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val d = device
        val id = d.id
        val link = d.link
        if (link !is Link.Online) {
            state.value = Core.RemoteAccess.Offline
        } else {
            state.value = core.remoteCheck(id)
            // Re-check periodically while access is denied
            // and the link is up.
            while (state.value == Core.RemoteAccess.Denied && link is Link.Online) {
                // link is read once before the loop, so polling ends only when remoteCheck returns
                // something other than Denied or the coroutine is cancelled during delay.
                delay(1500L)
                state.value = core.remoteCheck(id)
            }
        }
    }
}
