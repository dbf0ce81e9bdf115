/*
 * Suspend block that starts or stops the PC mirror stream so that it matches whether the view is
 * showing. The asked state records that a start was requested. Because of this, stopPcMirror runs
 * only while a request is outstanding, and asked is cleared afterward. Each run first resets
 * hasRenderedFrame, so the UI waits for a fresh frame.
 */
package app.solravan.android.ui.remote

import android.util.Log
import androidx.compose.runtime.MutableState
import app.solravan.android.core.Core
import kotlinx.coroutines.CoroutineScope

class PcMirrorViewStartLambda(
    showing: Boolean,
    core: Core,
    pcId: String,
    maxSize: Int,
    bitrate: Int,
    watch: String,
    hasRenderedFrame: MutableState<Boolean>,
    asked: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    val `$asked`: MutableState<Boolean> = asked
    val `$bitrate`: Int = bitrate
    val `$core`: Core = core
    val `$pcId`: String = pcId
    val `$hasRenderedFrame`: MutableState<Boolean> = hasRenderedFrame
    /**
     * maxSize is kept as a Short, and startPcMirror receives it in that form.
     */
    val `$maxSize`: Short = maxSize.toShort()
    val `$showing`: Boolean = showing
    val `$watch`: String = watch

    override suspend fun invoke(scope: CoroutineScope) {
        `$hasRenderedFrame`.value = false
        if (!`$showing`) {
            if (`$asked`.value) {
                Log.i("PcMirrorView", "stopPcMirror, not on screen")
                `$core`.stopPcMirror(`$pcId`)
                `$asked`.value = false
            }
            return
        }
        // asked is set before the start call. A later run with the view hidden will then stop the
        // stream even if this start call throws.
        `$asked`.value = true
        Log.i(
            "PcMirrorView",
            "startPcMirror maxSize=" + `$maxSize` + " fps=30 bitrate=" + `$bitrate`
        )
        `$core`.startPcMirror(
            `$pcId`,
            `$maxSize`,
            `$bitrate`,
            `$watch`
        )
    }
}
