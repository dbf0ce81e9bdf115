/*
 * Seek handler that clamps the requested position and then seeks either the local player or, when
 * there is no LocalPlayback, the file on the device through core. Afterwards it increments
 * refresh.
 */
package app.solravan.android.ui.watch

import android.media.MediaPlayer
import androidx.compose.runtime.MutableIntState
import app.solravan.android.core.Core
import app.solravan.core.MediaAction

/** Seeks the local player, or the PC when there is no local playback, and bumps [refresh]. */
class SeekPlayback(
    val maxMillis: Long,
    val playback: LocalPlayback?,
    val core: Core,
    val deviceId: String,
    val fileName: String,
    val refresh: MutableIntState,
) : (Long) -> Unit {
    override fun invoke(position: Long) {
        // For example, with maxMillis 90000, a request for -4000 becomes 0 and one for 95000
        // becomes 90000.
        val target = position.coerceIn(0, maxMillis)
        if (playback != null) {
            val localPlayer = playback.player
            if (localPlayer != null) {
                runCatching {
                    localPlayer.seekTo(target, MediaPlayer.SEEK_CLOSEST)
                }
            }
        } else {
            core.command(deviceId, fileName, MediaAction.SEEK, target.coerceAtLeast(0).toULong())
        }
        refresh.intValue++
    }
}
