package app.solravan.android.ui.remote

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

// Restarts FullScreenRail on recomposition
internal class PcMirrorViewKtExternalSyntheticLambda54(
    val width: Float,
    count: Int,
    val modifier: Modifier,
    val content: ComposableLambdaImpl,
    changed: Int
) : (Any?, Any?) -> Any? {
    /**
     * Narrowed to a byte, so values outside -128..127 wrap before reaching FullScreenRail.
     */
    val count: Byte = count.toByte()

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as GapComposer
        // Fixed flags are used on restart instead of the captured changed value.
        val updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(3073)
        FullScreenRail_AjpBEmI(width, count.toInt(), modifier, content, composer, updateChangedFlags)
        return Unit
    }
}
