package app.solravan.android.ui.home

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope

class AnimatedGraphicsLayerBlock(
    val animatable: Animatable<*, *>,
    val classId: Byte,
) : Function1<GraphicsLayerScope, Unit> {

    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Id 0 drives rotation; the other id, the sheet's predictive-back scaling, was the library's
        // private ModalBottomSheet code and went. The animated value must be a Number or the cast throws.
        when (classId.toInt()) {
            0 -> {
                graphicsLayer.rotationZ = (animatable.value as Number).toFloat()
            }
        }
    }
}
