/*
 * Draws the device at an index as a PeerCard that gets only the ring and send-files actions, with
 * no guide highlight or PC controls.
 */
package app.solravan.android.ui.home

import android.net.Uri

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import app.solravan.android.core.CoreState
import app.solravan.android.core.Device

/** One peer card in the home device list. */
private class HomeScreenPeerItem(
    private val items: ArrayList<Device>,
    private val state: CoreState,
    private val onRing: (String, Boolean) -> Unit,
    private val onSendFiles: (String, List<Uri>) -> Unit
) {
    @Composable
    operator fun invoke(
        lazyListScope: LazyItemScope,
        index: Int
    ) {
        val device = items[index]
        // ringing is worked out again on each composition by looking up this device's id in the
        // shared state.ringingDevices.
        PeerCard(
            device,
            ringing = device.id in state.ringingDevices,
            onRing = onRing,
            onSendFiles = onSendFiles
        )
    }
}
