package app.solravan.android.core

import android.media.MediaCodec
import android.view.Surface
import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope

/**
 * Helper job of a PC screen session: renders the decoder's ready output buffers onto [surface]
 * every 12 ms ([PcFileDownloads.drainMirror]); [rendered] and [firstFrame] turn true once a frame
 * has been shown.
 */
class PcFileDownloadBlock(
    private val surface: Surface,
    private val rendered: AtomicBoolean,
    private val lock: Any,
    private val codec: MediaCodec,
    private val firstFrame: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(PcFileDownloads()) {
        scope.drainMirror(surface, rendered, lock, codec, firstFrame, ::drainOutputs)
    }

    /** Releases every ready output buffer to the surface, under [lock]; true when one was rendered. */
    private fun drainOutputs(lock: Any, surface: Surface, codec: MediaCodec, rendered: AtomicBoolean): Boolean =
        synchronized(lock) {
            if (!surface.isValid) return false
            var any = false
            try {
                val info = MediaCodec.BufferInfo()
                var index = codec.dequeueOutputBuffer(info, 0)
                while (index >= 0 || index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    if (index >= 0) {
                        codec.releaseOutputBuffer(index, true)
                        any = true
                    }
                    index = codec.dequeueOutputBuffer(info, 0)
                }
            } catch (e: IllegalStateException) {
                // The codec was stopped or released by the session meanwhile.
            }
            if (any) rendered.set(true)
            any
        }
}

/** Helper job of a PC screen session: asks PC [pcId] for a keyframe until a frame has been rendered ([retryKeyframes]). */
class PcFileListBlock(
    private val rendered: AtomicBoolean,
    private val core: Core,
    private val pcId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = retryKeyframes(scope, core, pcId, rendered)
}
