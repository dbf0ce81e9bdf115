package app.solravan.android.ui.watch

import android.media.MediaPlayer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * State of playing a watch file on this phone.
 */
class LocalPlayback {
    /** Whether this device is playing right now. */
    var playing by mutableStateOf(false)
    /**
     * Only playing is Compose state; changes to the fields below don't trigger recomposition.
     */
    var resumeAtMs: Long? = null      // position to resume playback at, in milliseconds
    var tookOver = false
    var player: MediaPlayer? = null
}
