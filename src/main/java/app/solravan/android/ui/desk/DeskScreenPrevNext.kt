package app.solravan.android.ui.desk

import android.view.KeyEvent

import app.solravan.android.core.Core
import app.solravan.android.core.Device
import app.solravan.android.media.PcMedia
import app.solravan.core.MediaAction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Previous track on the PC player when one is reported, else through the deck link. */
internal fun previousTrack(summary: PcMedia.Summary?, core: Core, device: Device, scope: CoroutineScope) {
    // With a player reported, the command targets its playerId directly and is not launched on
    // scope. Without one, sendMediaKey runs in a coroutine on scope.
    if (summary != null) {
        core.pcMedia.command(device.id, summary.playerId, MediaAction.PREVIOUS)
    } else {
        scope.launch { core.sendMediaKey(device, KeyEvent.KEYCODE_MEDIA_PREVIOUS) }
    }
}

/** Next track on the PC player when one is reported, else through the deck link. */
internal fun nextTrack(summary: PcMedia.Summary?, core: Core, device: Device, scope: CoroutineScope) {
    if (summary != null) {
        core.pcMedia.command(device.id, summary.playerId, MediaAction.NEXT)
    } else {
        scope.launch { core.sendMediaKey(device, KeyEvent.KEYCODE_MEDIA_NEXT) }
    }
}
