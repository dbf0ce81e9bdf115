/*
 * Calls FullScreenRail_AjpBEmI again with the captured width, count, modifier and content, taking
 * the composer from the first argument and ignoring the second.
 */
package app.solravan.android.ui.remote

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

// Restarts FullScreenRail on recomposition
internal class PcMirrorViewKtExternalSyntheticLambda54(
    val width: Float,
    val count: Int,
    val modifier: Modifier,
    val content: ComposableLambdaImpl,
    changed: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as GapComposer
        // The flags come from the constant 3073 on every call, so they are the same for each run.
        val updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(3073)
        FullScreenRail_AjpBEmI(width, count, modifier, content, composer, updateChangedFlags)
        return Unit
    }
}
