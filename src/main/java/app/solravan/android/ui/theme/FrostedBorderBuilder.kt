package app.solravan.android.ui.theme

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke

/** Builds a rounded fill with a 1 dp border, toning the border down when frosted. */
class FrostedBorderBuilder(
    private val cornerRadiusDp: Float, private val fillColor: Color, private val frosted: Boolean,
    private val borderColor: Color
) : Function1<CacheDrawScope, DrawResult> {
    override fun invoke(scope: CacheDrawScope): DrawResult {
        // Sizes are in dp and scaled to pixels by density. For example, 12 dp at density 2.5 gives
        // a 30 px radius.
        val radius = scope.density * cornerRadiusDp
        val cornerRadius = CornerRadius(radius, radius)
        val strokeWidth = scope.density * 1f
        // A stroke is centred on its path, so a half-stroke inset keeps the 1 dp line inside the
        // node. At density 2, the border rect starts at (1, 1) and is 2 px smaller each way.
        val inset = strokeWidth * 0.5f
        val topLeft = Offset(inset, inset)
        // Clamped so a node smaller than the stroke gets an empty border rect instead of a
        // negative size.
        val width = (scope.size.width - strokeWidth).coerceAtLeast(0f)
        val height = (scope.size.height - strokeWidth).coerceAtLeast(0f)
        val borderSize = Size(width, height)
        // Weighted brightness of the fill colour.
        val isDark = fillColor.red * 0.299f + fillColor.green * 0.587f + fillColor.blue * 0.114f < 0.5f
        var border = borderColor
        // When frosted, cap the border alpha, or fall back to a faint white border.
        if (frosted) {
            // Zero alpha means no border colour was given. Dark fills get the lower cap, and a
            // border already below the cap keeps its alpha.
            if (border.alpha > 0f) border = border.copy(alpha = border.alpha.coerceAtMost(if (isDark) 0.14f else 0.22f))
            else border = Color.White.copy(alpha = if (isDark) 0.10f else 0.22f)
        }
        val stroke = Stroke(width = strokeWidth)
        // classId 0 selects the drawer's first branch.
        return scope.onDrawBehind(RoundedBorderDrawer(fillColor, cornerRadius, border, topLeft, borderSize, stroke, 0.toByte()))
    }
}
