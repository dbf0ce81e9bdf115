/*
 * Builds the cached draw step for a rounded panel with a 1 dp border. Sizes are converted to
 * pixels with the scope's density, then a RoundedBorderDrawer is registered to draw behind the
 * content.
 */
package app.solravan.android.ui.theme

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke

/** Builds a rounded fill with a 1 dp border. */
class BorderBuilder(
    private val cornerRadiusDp: Float, private val fillColor: Color, private val borderColor: Color
) : Function1<CacheDrawScope, DrawResult> {
    override fun invoke(scope: CacheDrawScope): DrawResult {
        val radius = scope.density * cornerRadiusDp
        val cornerRadius = CornerRadius(radius, radius)
        val strokeWidth = scope.density * 1f
        // The stroke is centred on its path, so the border is shifted by half a stroke and shrunk
        // by a whole stroke to stay inside the bounds; at density 2.5 a 100x40 px area gets a 1.25
        // inset and a 97.5x37.5 border.
        val inset = 0.5f * strokeWidth
        val topLeft = Offset(inset, inset)
        val width = (scope.size.width - strokeWidth).coerceAtLeast(0f)
        val height = (scope.size.height - strokeWidth).coerceAtLeast(0f)
        val borderSize = Size(width, height)
        val stroke = Stroke(width = strokeWidth)
        return scope.onDrawBehind(RoundedBorderDrawer(fillColor, cornerRadius, borderColor, topLeft, borderSize, stroke, (1 shl 0).toByte()))
    }
}
