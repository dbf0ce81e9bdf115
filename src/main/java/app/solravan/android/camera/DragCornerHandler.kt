/*
 * Turns drag events into moves of the selected corner in image coordinates clamped to 0.01–0.99,
 * then reports the new quad through onChange.
 */
package app.solravan.android.camera

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.ranges.coerceIn

/** Moves the selected corner with the finger, clamped just inside the image bounds. */
private class DragCornerHandler(
    private val onChange: (QuadCorners) -> Unit,
    private val originX: Float,
    private val scaleX: Float,
    private val originY: Float,
    private val scaleY: Float,
    private val selectedCorner: MutableState<Int>,
    private val quad: MutableState<QuadCorners>,
) : ((PointerInputChange, Offset) -> Unit) {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        change.consume()
        // With originX 100 and scaleX 800, x 500 maps to 0.5 and x 50 maps to -0.06, which is
        // clamped to 0.01. Scale is floored at 1 so the division never uses zero.
        val imgX = ((change.position.x - originX) / scaleX.coerceAtLeast(1f)).coerceIn(0.01f, 0.99f)
        val imgY = ((change.position.y - originY) / scaleY.coerceAtLeast(1f)).coerceIn(0.01f, 0.99f)
        val updated = PointF2D(imgX, imgY)
        val idx = selectedCorner.value
        val q = quad.value
        // Indices follow NearestCornerSelector's order. An unset index such as -1 leaves the quad
        // unchanged but still calls onChange.
        quad.value = when (idx) {
            0 -> q.copy(topLeft = updated)
            1 -> q.copy(topRight = updated)
            2 -> q.copy(bottomRight = updated)
            3 -> q.copy(bottomLeft = updated)
            else -> q
        }
        onChange(quad.value)
    }
}
