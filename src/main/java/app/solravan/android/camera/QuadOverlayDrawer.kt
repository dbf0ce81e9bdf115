/*
 * Draws the editable quad and its corner handles each time the draw lambda runs. It reads the
 * current quad state, so drags show up on the next frame.
 */
package app.solravan.android.camera

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class QuadOverlayDrawer(
    private val color: Color,
    private val handleColor: Color,
    private val quad: MutableState<QuadCorners>,
    private val originX: Float,
    private val scaleX: Float,
    private val originY: Float,
    private val scaleY: Float,
) : ((DrawScope) -> Unit) {
    override fun invoke(scope: DrawScope) = with(scope) {
        val q = quad.value
        // Uses the same origin and scale as the touch handlers, so drawn handles sit where taps
        // and drags are hit-tested.
        val tl = q.topLeft.toScreen(originX, scaleX, originY, scaleY)
        val tr = q.topRight.toScreen(originX, scaleX, originY, scaleY)
        val br = q.bottomRight.toScreen(originX, scaleX, originY, scaleY)
        val bl = q.bottomLeft.toScreen(originX, scaleX, originY, scaleY)

        val path = Path().apply {
            moveTo(tl.x, tl.y)
            lineTo(tr.x, tr.y)
            lineTo(br.x, br.y)
            lineTo(bl.x, bl.y)
            close()
        }

        // A fill at 20% alpha sits under a 3 dp outline; dp sizes become pixels through the
        // scope's density.
        drawPath(path, color.copy(alpha = 0.2f))
        drawPath(path, color, style = Stroke(width = 3.dp.toPx()))
        for (corner in listOf(tl, tr, br, bl)) {
            // Each handle is a 12 dp disc with a 6 dp handleColor dot on top.
            drawCircle(color, radius = 12.dp.toPx(), center = corner)
            drawCircle(handleColor, radius = 6.dp.toPx(), center = corner)
        }
    }
}
