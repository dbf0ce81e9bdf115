package app.solravan.android.ui.watch

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush

/** Seeks ten seconds back from [previousRef] for kind 0, otherwise ten seconds forward. */
class WatchActionLambda(
    val action: (Long) -> Unit,
    val previousRef: Long,
    val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        val callback = action
        val value = previousRef
        when (kind) {
            // Steps are 10000 from the position captured at creation. For example, 4000 gives
            // -6000, and clamping is left to the action.
            0.toByte() -> callback.invoke(value - 10000L)
            else -> callback.invoke(value + 10000L)
        }
    }
}

/** Creates the shader of [brush] for [size]. */
class BrushShaderLambda(
    val brush: ShaderBrush,
    val size: Size,
) : () -> Shader {
    /**
     * Builds a new shader for the given size on each call.
     */
    override fun invoke(): Shader = brush.createShader(size)
}
