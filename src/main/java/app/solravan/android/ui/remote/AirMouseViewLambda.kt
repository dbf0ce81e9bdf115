/*
 * Restarts the air-mouse composable. Each call from the composer passes the captured device name,
 * label, core, sensitivity, joiner, event callback and modifier to PcMirrorMath.AirMouseView,
 * together with freshly computed changed flags.
 */
package app.solravan.android.ui.remote

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier

import app.solravan.android.core.Core

internal class AirMouseViewLambda(
     val deviceName: String,
     val label: String,
     val core: Core,
     val sensitivity: Float,
     val joiner: UtteranceJoiner,
     val onEvent: Function1<Any?, Unit>,
     val modifier: Modifier,
     flags: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ) {
        // The flags are built from a constant, so every call gives AirMouseView the same value.
        val updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1572865)
        PcMirrorMath.AirMouseView(
            deviceName,
            label,
            core,
            sensitivity,
            joiner,
            onEvent,
            modifier,
            composer,
            updateChangedFlags
        )
    }
}
