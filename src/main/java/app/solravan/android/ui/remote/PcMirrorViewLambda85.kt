/*
 * Captures the size, selection, label, click action and content of a RailTile_AjpBEmI call, and
 * replays the call with the composer passed as the first argument.
 */
package app.solravan.android.ui.remote

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.internal.ComposableLambdaImpl

internal class PcMirrorViewLambda85(size: Float, selected: Boolean, label: String, onClick: Function0<Unit>, content: ComposableLambdaImpl, changed: Int) : Function2<Any?, Any?, Any?> {
    val size: Float = size
    val selected: Boolean = selected
    val label: String = label
    val onClick: Function0<Unit> = onClick
    val `$content`: ComposableLambdaImpl = content
    val `$changed`: Int = changed

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        // updateChangedFlags receives the stored changed value with its low bit forced on. The
        // second argument is never read.
        RailTile_AjpBEmI(size, selected, label, onClick, `$content`, composer, RecomposeScopeImplKt.updateChangedFlags(`$changed` or 1))
        return Unit
    }
}
