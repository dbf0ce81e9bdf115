package app.solravan.android.ui.home

import androidx.compose.animation.core.Animatable
import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope

class AnimatedGraphicsLayerBlock(
    val animatable: Animatable<*, *>,
    val classId: Byte,
) : Function1<ReusableGraphicsLayerScope, Unit> {

    override fun invoke(graphicsLayer: ReusableGraphicsLayerScope) {
        // Id 0 drives rotation; any other id applies predictive-back scaling. The animated value
        // must be a Number or the cast throws.
        when (classId.toInt()) {
            0 -> {
                graphicsLayer.rotationZ = (animatable.value as Number).toFloat()
            }
            else -> {
                val raw = (animatable.value as Number).toFloat()
                val sx = ModalBottomSheetKt.calculatePredictiveBackScaleX(graphicsLayer, raw)
                val sy = ModalBottomSheetKt.calculatePredictiveBackScaleY(graphicsLayer, raw)
                // A zero sy would divide to infinity, so it falls back to 1. Example: sx 0.9 and
                // sy 0.96 give scaleY 0.9375.
                val aspectRatio = if (sy == 0f) 1f else (sx / sy)
                graphicsLayer.scaleY = aspectRatio
                graphicsLayer.transformOrigin = ModalBottomSheetKt.PredictiveBackChildTransformOrigin
            }
        }
    }
}
