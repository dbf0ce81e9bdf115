/*
 * Four normalized corner points of a quadrilateral; ordered() reassigns them to corner positions
 * by their coordinates.
 */
package app.solravan.android.camera

internal data class QuadCorners(
  val topLeft: PointF2D,
  val topRight: PointF2D,
  val bottomRight: PointF2D,
  val bottomLeft: PointF2D,
) {
  fun ordered(): QuadCorners {
    val points = listOf(topLeft, topRight, bottomRight, bottomLeft)
    val tl = points.minBy { it.x + it.y }
    val br = points.maxBy { it.x + it.y }
    // The filter compares by identity. When it leaves other than two points, the middle two points
    // by x+y are used instead.
    val others = points.filter { it !== tl && it !== br }
    val trbl =
      if (others.size == 2) {
        others
      } else {
        points.sortedBy { it.x + it.y }.subList(1, 3)
      }
    val tr = trbl.minBy { it.y - it.x }
    val bl = trbl.maxBy { it.y - it.x }
    return QuadCorners(tl, tr, br, bl)
  }
}
