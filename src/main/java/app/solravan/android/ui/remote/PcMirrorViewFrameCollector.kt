/*
 * Receives mirrored-screen packets from a flow and hands each packet for one PC to queuePacket,
 * along with the codec, lock and surface captured at construction. When queuePacket returns true,
 * it sets a Compose state flag on the main dispatcher so the UI can see that a frame was rendered.
 * The captured values are fixed for the life of each instance.
 */
package app.solravan.android.ui.remote

import android.media.MediaCodec
import android.view.Surface
import androidx.compose.runtime.MutableState
import app.solravan.android.core.Core
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class PcMirrorViewFrameCollector(pcId: String, targetSurface: Surface, renderedLocal: AtomicBoolean, effectiveCodec: String, core: Core, hasRenderedFrame: MutableState<Boolean>, codecLock: Any, created: MediaCodec) : FlowCollector<Core.PcMirrorPacket> {
    val `$pcId`: String = pcId
    val `$targetSurface`: Surface = targetSurface
    val `$renderedLocal`: AtomicBoolean = renderedLocal
    val `$effectiveCodec`: String = effectiveCodec
    val `$core`: Core = core
    val `$hasRenderedFrame`: MutableState<Boolean> = hasRenderedFrame
    val `$codecLock`: Any = codecLock
    val `$created`: MediaCodec = created

    override suspend fun emit(value: Core.PcMirrorPacket) {
        // Packets for other PCs, or packets that arrive after the target surface stops being
        // valid, are dropped without any other effect.
        if (value.pcId == `$pcId` && `$targetSurface`.isValid()) {
            val surface = `$targetSurface`
            if (queuePacket(`$effectiveCodec`, `$core`, `$pcId`, `$codecLock`, `$created`, surface, value, `$renderedLocal`)) {
                // The rendered flag only moves from false to true here. Setting it again on later
                // frames leaves the value unchanged.
                withContext(Dispatchers.Main) {
                    `$hasRenderedFrame`.value = true
                }
            }
        }
    }
}
