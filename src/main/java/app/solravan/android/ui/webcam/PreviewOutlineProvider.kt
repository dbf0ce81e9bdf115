/*
 * Clips a view to a Compose Shape: the view's size is given to the shape, and the resulting
 * rectangle, rounded rectangle or generic path is copied into the platform Outline used for
 * clipping.
 */
package app.solravan.android.ui.webcam

import android.view.ViewOutlineProvider
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * [ViewOutlineProvider] that clips a [android.view.View] to the
 * given Compose [Shape].
 */
internal class PreviewOutlineProvider(
    private val shape: Shape,
    private val layoutDirection: LayoutDirection,
    private val density: Density,
) : ViewOutlineProvider() {
    override fun getOutline(view: android.view.View, outline: android.graphics.Outline) {
        // Size is read from the view's current pixel width and height, so a 320x240 view yields
        // Size(320f, 240f).
        val size = androidx.compose.ui.geometry.Size(view.width.toFloat(), view.height.toFloat())
        when (val o = shape.createOutline(size, layoutDirection, density)) {
            is androidx.compose.ui.graphics.Outline.Rectangle -> {
                outline.setRect(0, 0, view.width, view.height)
            }
            is androidx.compose.ui.graphics.Outline.Rounded -> {
                // A path keeps each corner's own radius, which a single-radius setRoundRect call
                // could not express.
                val path = androidx.compose.ui.graphics.Path().apply {
                    addRoundRect(o.roundRect)
                }
                outline.setConvexPath(path.asAndroidPath())
            }
            is androidx.compose.ui.graphics.Outline.Generic -> {
                outline.setConvexPath(o.path.asAndroidPath())
            }
        }
    }
}
