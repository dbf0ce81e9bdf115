package app.solravan.android.ui.desk

import android.view.KeyEvent

import app.solravan.android.core.Core
import app.solravan.android.core.Device
import app.solravan.android.media.PcMedia
import app.solravan.core.MediaAction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Pauses or resumes the PC player when one is reported, else toggles playback through the deck link. */
internal fun togglePlayback(
    summary: PcMedia.Summary?,
    core: Core,
    device: Device,
    playing: Boolean,
    scope: CoroutineScope,
) {
    // The PC player gets an explicit PLAY or PAUSE picked from the caller's playing flag. The deck
    // fallback sends the single play/pause key and ignores that flag.
    if (summary != null) {
        core.pcMedia.command(device.id, summary.playerId, if (playing) MediaAction.PAUSE else MediaAction.PLAY)
    } else {
        scope.launch { core.sendMediaKey(device, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) }
    }
}
