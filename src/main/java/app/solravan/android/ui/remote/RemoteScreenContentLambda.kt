/*
 * Calls PcMirrorMath.RemoteScreen again with the device, core, float, callback, modifier and mode
 * captured at construction, passing along the composer it is given.
 */
package app.solravan.android.ui.remote

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier

import app.solravan.android.core.Core
import app.solravan.android.core.Device

internal class RemoteScreenContentLambda(
    private val device: Device,
    private val core: Core,
    private val float: Float,
    private val function0: Function0<*>,
    private val modifier: Modifier,
    private val remoteMode: RemoteMode,
    int: Int
) : Function2<GapComposer, Int, Unit> {

    override fun invoke(composer: GapComposer, int: Int) {

        // The Int passed to invoke is not used; the flags always come from the constant 1.
        var flags = RecomposeScopeImplKt.updateChangedFlags(1)
        PcMirrorMath.RemoteScreen(
            this.device, this.core, this.float, this.function0,
            this.modifier, this.remoteMode, composer, flags
        )
    }
}
