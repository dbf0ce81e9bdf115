/*
 * Recompose callback that re-runs TouchpadView with the arguments captured when it was created, so
 * Compose can restart that group by itself.
 */
package app.solravan.android.ui.remote

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import app.solravan.android.core.Core

internal class RemoteScreenKtLambda14(
    val targetId: String,
    val targetName: String,
    val core: Core,
    val touchpadSpeed: Float,
    val utteranceJoiner: UtteranceJoiner,
    val onMessage: Function1<String?, Unit?>,
    val compact: Boolean,
    val dictationAvailable: Boolean,
    val onKeyboardToggle: Function1<Boolean?, Unit>,
    val modifier: Modifier,
    changedFlags: Int
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(
        composer: GapComposer,
        changed: Int
    ) {
        // The flags passed to TouchpadView come from updateChangedFlags applied to a fixed
        // constant rather than from changed, so each restart passes the same flags.
        val updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(805306369)
        PcMirrorMath.TouchpadView(
            targetId,
            targetName,
            core,
            touchpadSpeed,
            utteranceJoiner,
            onMessage,
            compact,
            dictationAvailable,
            onKeyboardToggle,
            modifier,
            composer,
            updateChangedFlags
        )
    }
}
