package app.solravan.android.ui.walkthrough

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import kotlin.math.cos
import kotlin.math.sin

// Small line drawings of the walkthrough art. Each one that takes a [Path] resets it first, so one
// Path object can be shared by every cell of a drawing.

/** Puts a pointy-top hexagon of circumradius [radius] around [center] into [path]. */
private fun Path.hexagon(center: Offset, radius: Float) {
    reset()
    for (k in 0 until 6) {
        val angle = Math.toRadians(60.0 * k - 90.0)
        val x = center.x + (cos(angle) * radius).toFloat()
        val y = center.y + (sin(angle) * radius).toFloat()
        if (k == 0) moveTo(x, y) else lineTo(x, y)
    }
    close()
}

/** A honeycomb cell: a hexagon filled with [fill] and outlined with [edge]. */
fun DrawScope.drawHexCell(path: Path, center: Offset, radius: Float, fill: Color, edge: Color, strokeWidth: Float) {
    path.hexagon(center, radius)
    drawPath(path, fill)
    drawPath(path, edge, style = Stroke(width = strokeWidth, join = StrokeJoin.Round))
}

/** A hexagon outline only, drawn around a cell to mark it. */
fun DrawScope.drawHexRing(path: Path, center: Offset, radius: Float, color: Color, strokeWidth: Float) {
    path.hexagon(center, radius)
    drawPath(path, color, style = Stroke(width = strokeWidth, join = StrokeJoin.Round))
}

/** A check mark that fits in a circle of [radius] around [center]. */
fun DrawScope.drawCheckGlyph(path: Path, center: Offset, radius: Float, color: Color, strokeWidth: Float) {
    path.reset()
    path.moveTo(center.x - radius * 0.8f, center.y + radius * 0.05f)
    path.lineTo(center.x - radius * 0.25f, center.y + radius * 0.6f)
    path.lineTo(center.x + radius * 0.85f, center.y - radius * 0.55f)
    drawPath(path, color, style = Stroke(width = strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round))
}

/** [drawCheckGlyph] for callers that hold the scope as a value. */
@JvmName("drawCheckGlyphOn")
fun drawCheckGlyph(scope: DrawScope, path: Path, center: Offset, radius: Float, color: Color, strokeWidth: Float) =
    scope.drawCheckGlyph(path, center, radius, color, strokeWidth)

/** A phone outline [size] high from its centre to its top edge, with a home-bar line. */
fun DrawScope.drawPhoneGlyph(center: Offset, size: Float, color: Color, strokeWidth: Float) {
    val halfW = size * 0.55f
    drawRoundRect(
        color,
        topLeft = Offset(center.x - halfW, center.y - size),
        size = Size(halfW * 2f, size * 2f),
        cornerRadius = CornerRadius(size * 0.25f),
        style = Stroke(width = strokeWidth),
    )
    val barY = center.y + size * 0.7f
    drawLine(color, Offset(center.x - halfW * 0.35f, barY), Offset(center.x + halfW * 0.35f, barY), strokeWidth, cap = StrokeCap.Round)
}

/** A monitor outline [size] wide from its centre to its side, on a short stand. */
fun DrawScope.drawMonitorGlyph(center: Offset, size: Float, color: Color, strokeWidth: Float) {
    val halfH = size * 0.62f
    val top = center.y - halfH - size * 0.15f
    drawRoundRect(
        color,
        topLeft = Offset(center.x - size, top),
        size = Size(size * 2f, halfH * 2f),
        cornerRadius = CornerRadius(size * 0.12f),
        style = Stroke(width = strokeWidth),
    )
    val bottom = top + halfH * 2f
    val foot = bottom + size * 0.35f
    drawLine(color, Offset(center.x, bottom), Offset(center.x, foot), strokeWidth, cap = StrokeCap.Round)
    drawLine(color, Offset(center.x - size * 0.4f, foot), Offset(center.x + size * 0.4f, foot), strokeWidth, cap = StrokeCap.Round)
}
