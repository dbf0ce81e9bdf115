/*
 * Paints a rounded panel in a draw-behind step. The fill always covers the whole draw area, and
 * the border is stroked only over the inset rectangle the caller computed.
 */
package app.solravan.android.ui.theme

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/** Draws a rounded fill and, when the border colour is visible, a stroked rounded border. */
class RoundedBorderDrawer(
    private val fillColor: Color, private val cornerRadius: CornerRadius, private val borderColor: Color,
    private val borderTopLeft: Offset, private val borderSize: Size, private val borderStroke: Stroke,
    private val classId: Byte
) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        // Both branches make the same two calls, so classId 0 from FrostedBorderBuilder and 1 from
        // BorderBuilder draw alike.
        when (classId.toInt()) {
            0 -> {
                // No topLeft or size is given, so the fill spans the full area but uses the
                // border's corner radius.
                scope.drawRoundRect(color = fillColor, cornerRadius = cornerRadius)
                // A fully transparent border colour, alpha 0, skips the stroke pass.
                if (borderColor.alpha > 0f) {
                    scope.drawRoundRect(
                        color = borderColor, topLeft = borderTopLeft, size = borderSize,
                        cornerRadius = cornerRadius, style = borderStroke,
                    )
                }
                return
            }
            else -> {
                scope.drawRoundRect(color = fillColor, cornerRadius = cornerRadius)
                if (borderColor.alpha > 0f) {
                    scope.drawRoundRect(
                        color = borderColor, topLeft = borderTopLeft, size = borderSize,
                        cornerRadius = cornerRadius, style = borderStroke,
                    )
                }
                return
            }
        }
    }
}
