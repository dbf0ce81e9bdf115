/*
 * Applies one Float state to a Compose graphics-layer or cache-draw scope, chosen by kind: 0 and 2
 * scale both axes, 1 draws behind content, and any other kind rotates.
 */
package app.solravan.android.ui

import androidx.compose.runtime.State
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.unit.dp

class GraphicsStateAction(
    val state: State<Float>,
    val kind: Byte,
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        when (kind.toInt()) {
            0 -> (scope as ReusableGraphicsLayerScope).apply {
                // Reading the state once gives scaleX and scaleY the same value in this update.
                val scale = state.value
                scaleX = scale
                scaleY = scale
            }
            // The draw modifier needs the DrawResult returned by onDrawBehind.
            1 -> return (scope as CacheDrawScope).run {
                // The size is a 24 by 24 dp square converted to pixels with this scope's density,
                // for example 63 by 63 px at density 2.625.
                onDrawBehind(MainActivityKtExternalSyntheticLambda3(state, androidx.compose.ui.geometry.Size(24.dp.toPx(), 24.dp.toPx()).packedValue, 0))
            }
            2 -> (scope as ReusableGraphicsLayerScope).apply {
                scaleX = state.value
                scaleY = state.value
            }
            else -> (scope as ReusableGraphicsLayerScope).rotationZ = state.value
        }
        // The graphics-layer cases only mutate the scope, so only kind 1 returns a value other
        // than Unit.
        return Unit
    }
}
