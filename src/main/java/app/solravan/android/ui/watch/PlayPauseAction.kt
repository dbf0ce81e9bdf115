/*
 * Click handler for the overlay's play/pause button. With a LocalPlayback it toggles that player
 * directly and copies the player's resulting state into playback.playing. Without one, it sends
 * PLAY or PAUSE for the file to the device through core.pcMedia, choosing by the isPlaying value
 * it was built with. Either way it increments refresh.
 */
package app.solravan.android.ui.watch

import androidx.compose.runtime.MutableIntState
import app.solravan.android.core.Core
import app.solravan.core.MediaAction

/** Toggles the local player, or sends play/pause to the PC when there is no local playback. */
class PlayPauseAction(
    val playback: LocalPlayback?,
    val core: Core,
    val deviceId: String,
    val fileName: String,
    val isPlaying: Boolean,
    val refresh: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        if (playback != null) {
            val localPlayer = playback.player
            if (localPlayer != null) {
                // A failing pause or start is swallowed here, and the state read below falls back
                // to false if reading isPlaying throws.
                runCatching {
                    if (localPlayer.isPlaying) {
                        localPlayer.pause()
                    } else {
                        localPlayer.start()
                    }
                }
                playback.playing = runCatching { localPlayer.isPlaying }.getOrDefault(false)
            }
        } else {
            core.pcMedia.command(
                deviceId,
                fileName,
                if (isPlaying) MediaAction.PAUSE else MediaAction.PLAY,
            )
        }
        refresh.intValue++
    }
}
