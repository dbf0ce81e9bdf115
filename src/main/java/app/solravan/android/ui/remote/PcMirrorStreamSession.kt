package app.solravan.android.ui.remote

import android.media.MediaCodec
import android.view.Surface

import androidx.compose.runtime.MutableState

import app.solravan.android.core.Core
import app.solravan.android.core.PcFileDownloadBlock
import app.solravan.android.core.PcFileListBlock

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Decoding session for one mirror surface. Launches two helper jobs onto the calling
 * coroutine scope, replays the cached keyframe of this PC so a frame can show before the
 * next live packet arrives, then feeds the live packets to the decoder. Both helper jobs
 * are cancelled when the session ends.
 */
internal class PcMirrorStreamSession(
    private val core: Core,
    private val pcId: String,
    private val targetSurface: Surface,
    private val codecLock: Any,
    private val created: MediaCodec,
    private val hasRenderedFrame: MutableState<Boolean>,
    private val effectiveCodec: String,
) {
    suspend fun CoroutineScope.start() {
        // One flag shared by both helper jobs, the keyframe replay and the live collector; it
        // starts false for every session.
        val codecConfig = AtomicBoolean(false)
        val downloadJob = launch(block = PcFileDownloadBlock(targetSurface, codecConfig, codecLock, created, hasRenderedFrame))
        val fileListJob = launch(block = PcFileListBlock(codecConfig, core, pcId))
        try {
            // A cached keyframe from a different PC is ignored, so another machine's frame is
            // never replayed onto this surface.
            val kf = core.lastPcMirrorKeyframe?.takeIf { it.pcId == pcId }
            if (kf != null && targetSurface.isValid) {
                val ok = queuePacket(
                    effectiveCodec, core, pcId, codecLock, created,
                    targetSurface, kf, codecConfig,
                )
                // Set only when the replayed packet was queued; the Compose state is written on
                // the Main dispatcher.
                if (ok) withContext(Dispatchers.Main) { hasRenderedFrame.value = true }
            }
            // Suspends for the rest of the session, until the flow ends or the scope is cancelled.
            core.pcMirrorPackets.collect(PcMirrorPacketCollector(pcId, targetSurface, codecConfig, effectiveCodec, core, hasRenderedFrame, codecLock, created))
        } finally {
            // Runs on normal end, failure or cancellation, so neither helper job outlives the
            // session on the caller's scope.
            fileListJob.cancel(); downloadJob.cancel()
        }
    }
}
