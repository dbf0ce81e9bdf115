/*
 * Maps the four quad corners to screen space and records which one lies closest to a tap, so a
 * later drag knows which corner to move.
 */
package app.solravan.android.camera

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.math.hypot

/** Picks the corner nearest the tapped point as the one being dragged. */
private class NearestCornerSelector(
    private val quad: MutableState<QuadCorners>,
    private val originX: Float,
    private val scaleX: Float,
    private val originY: Float,
    private val scaleY: Float,
    private val selectedCorner: MutableState<Int>,
) : ((Offset) -> Unit) {
    override fun invoke(offset: Offset) {
        val q = quad.value
        // The list order TL, TR, BR, BL sets indices 0–3, which DragCornerHandler uses to pick the
        // corner to copy.
        val corners = listOf(
            q.topLeft.toScreen(originX, scaleX, originY, scaleY),
            q.topRight.toScreen(originX, scaleX, originY, scaleY),
            q.bottomRight.toScreen(originX, scaleX, originY, scaleY),
            q.bottomLeft.toScreen(originX, scaleX, originY, scaleY),
        )
        var best = -1
        var bestDist = Float.MAX_VALUE
        corners.forEachIndexed { i, c ->
            val d = hypot((c.x - offset.x).toDouble(), (c.y - offset.y).toDouble()).toFloat()
            // Strict comparison keeps the lower index on ties. No distance limit applies, so a tap
            // far from the quad still selects its nearest corner.
            if (d < bestDist) {
                bestDist = d
                best = i
            }
        }
        selectedCorner.value = best
    }
}
