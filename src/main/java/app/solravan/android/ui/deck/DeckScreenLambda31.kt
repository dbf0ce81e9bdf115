/*
 * Recomposition callback that replays one of two composable calls with the arguments captured at
 * construction. Kind 0 calls DeckBanner with two strings and a click callback; any other kind
 * calls AndroidView with a view factory, a modifier and an update callback. The composer comes
 * from invoke, but the stored changed flags are forwarded, not the value passed in.
 */
package app.solravan.android.ui.deck

import android.content.Context
import android.view.View
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView_androidKt

// Shared lambda: kind 0 recomposes DeckBanner, any other kind recomposes AndroidView.
class DeckScreenLambda31(
    val textOrFactory: Any?,
    val textOrModifier: Any?,
    val callback: Function<*>,
    changed: Int,
    defaults: Int,
    val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    /**
     * Bit 0 is set on this value before it goes through updateChangedFlags to the callee.
     */
    val changedFlags: Int = changed
    /**
     * Widening it back with toInt() gives the same number only while the callers pass values
     * from 0 to 127.
     */
    val defaultsMask: Byte = defaults.toByte()

    /**
     * The second argument is cast to Int only as a check and is never used; a non-Int value throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        val composer = composerValue as GapComposer
        changedValue as Int
        when (kind.toInt()) {
            0 -> DeckBanner(
                this.textOrFactory as String,
                this.textOrModifier as String,
                this.callback as Function0<Unit>,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags or 1),
                this.defaultsMask.toInt(),
            )
            else -> AndroidView_androidKt.AndroidView(
                this.textOrFactory as Function1<Context, View>,
                this.textOrModifier as Modifier,
                this.callback as Function1<View, Unit>,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags or 1),
                this.defaultsMask.toInt(),
            )
        }
        return Unit
    }
}
