package app.solravan.android.ui.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.layer.GraphicsLayer

/**
 * Live glass backdrop: a graphics layer plus its origin and whether content
 * has been recorded into it.
 */
class GlassBackdrop(val layer: GraphicsLayer) {
    /** The backdrop's top-left offset. */
    var origin by mutableStateOf(Offset.Zero)

    /** `false` until content has been recorded into the layer. */
    var recorded by mutableStateOf(false)
}
