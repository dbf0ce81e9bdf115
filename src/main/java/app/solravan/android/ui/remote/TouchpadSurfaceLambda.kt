/*
 * Restarts the touchpad composable. It passes the captured device name, core, sensitivity, event
 * callback and modifier to PcMirrorMath.TouchpadSurface, with changed flags built from the
 * constructor value.
 */
package app.solravan.android.ui.remote

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier

import app.solravan.android.core.Core

internal class TouchpadSurfaceLambda(
     val deviceName: String,
     val core: Core,
     val sensitivity: Float,
     val onEvent: Function1<Any?, Unit>,
     val modifier: Modifier,
     changed: Int,
) : Function2<GapComposer, Int, Unit> {
    /**
     * Only the low 16 bits of the constructor flags survive this conversion.
     */
    val changedFlags: Short = changed.toShort()

    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ) {
        val updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags.toInt() or 1)
        PcMirrorMath.TouchpadSurface(
            deviceName,
            core,
            sensitivity,
            onEvent,
            modifier,
            composer,
            updateChangedFlags
        )
    }
}
