/*
 * Drag handler that moves one corner of a quadrilateral drawn over an image. A drag start picks
 * the corner nearest the touch. Each move writes that corner's clamped, normalized position into
 * currentQuad and reports it. A finished drag reports the reordered quad. activeCorner carries the
 * chosen corner between these callbacks.
 */
package app.solravan.android.camera

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * offsetX/offsetY and drawW/drawH place the image on screen, so a normalized 0..1 coordinate maps
 * to offset + value * size in pixels.
 */
internal class QuadCornerEditorPointerHandler(
  private val offsetX: Float,
  private val drawW: Float,
  private val offsetY: Float,
  private val drawH: Float,
  private val currentQuad: MutableState<QuadCorners>,
  private val activeCorner: MutableState<String?>,
  private val onQuadChanged: (QuadCorners) -> Unit,
) : PointerInputEventHandler {
  override suspend fun PointerInputScope.invoke() {
    // Only a drag that has selected a corner changes the quad; a cancel drops the selection
    // without reporting anything.
    detectDragGestures(
      onDragStart = { start ->
        // Grab the corner nearest to where the drag began.
        val quad = currentQuad.value
        val corners =
          listOf(
            "topLeft" to quad.topLeft,
            "topRight" to quad.topRight,
            "bottomRight" to quad.bottomRight,
            "bottomLeft" to quad.bottomLeft,
          )
        activeCorner.value =
          corners.minBy { (_, point) ->
            val dx = offsetX + point.x * drawW - start.x
            val dy = offsetY + point.y * drawH - start.y
            // Squared distances are compared without a square root because only their order
            // matters. For example, offsetX 10, drawW 200, corner x 0.5 and a touch at x 100 give
            // dx 10.
            dx * dx + dy * dy
          }.first
      },
      onDragEnd = {
        if (activeCorner.value != null) onQuadChanged(currentQuad.value.ordered())
        activeCorner.value = null
      },
      onDragCancel = { activeCorner.value = null },
      onDrag = { change, _ ->
        val corner = activeCorner.value ?: return@detectDragGestures
        change.consume()
        // Map the pointer position into the normalized image area.
        val point =
          PointF2D(
            ((change.position.x - offsetX) / drawW).coerceIn(0f, 1f),
            ((change.position.y - offsetY) / drawH).coerceIn(0f, 1f),
          )
        val quad = currentQuad.value
        val updated =
          when (corner) {
            "topLeft" -> quad.copy(topLeft = point)
            "topRight" -> quad.copy(topRight = point)
            "bottomRight" -> quad.copy(bottomRight = point)
            "bottomLeft" -> quad.copy(bottomLeft = point)
            else -> quad
          }
        currentQuad.value = updated
        onQuadChanged(updated)
      },
    )
  }
}
