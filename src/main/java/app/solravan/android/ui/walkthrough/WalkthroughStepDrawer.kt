package app.solravan.android.ui.walkthrough

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

/**
 * Draws the five-cell progress honeycomb on the left and the current step's
 * illustration, built from hexagon cells, on the right of a divider line.
 */
class WalkthroughStepDrawer(
    private val step: WalkthroughStep,
    private val filledColor: Color,
    private val emptyColor: Color,
    private val accentColor: Color,
    private val strokeColor: Color,
    private val path: AndroidPath,
    private val iconColor: Color,
    private val ticks: List<Boolean>,
    private val highlighted: Boolean,
    private val activeIndex: Int,
    private val progress: State<Float>,
) : (DrawScope) -> Unit {
    /**
     * Draws the five progress cells first, then the divider, then one illustration chosen by step.
     * The same path object is handed to every hex and glyph helper. Each branch paints its
     * connecting lines before its cells so that later cells cover the lines' ends.
     */
    override fun invoke(drawScope: DrawScope): Unit = with(drawScope) {
        val artWidth = size.width
        val h = size.height
        val stroke = 2.dp.toPx()
        val fineStroke = 1.5.dp.toPx()
        // The progress honeycomb is centred at 22% of the width and at half the height. Every
        // other size is in dp, so the art keeps its scale while the anchor points scale with the
        // canvas.
        val artCenterX = artWidth * 0.22f
        val artCenterY = h * 0.5f
        val cellR = 13.dp.toPx()
        // The horizontal pitch is 1.62 radii and the row pitch is 1.42 radii. With the 13dp
        // radius, neighbours are about 21.1dp apart and the rows are about 18.5dp apart.
        val cdx = cellR * 1.62f
        val cdy = cellR * 1.42f
        val stepIndex = step.index

        // Indices 0 to 2 form the top row. Index 3 falls half a pitch right of cell 0, and every
        // other index lands half a pitch right of cell 1. That staggering interlocks the two rows.
        fun cellAt(i: Int): Offset = when (i) {
            0 -> Offset(artCenterX - cdx, artCenterY - cdy * 0.5f)
            1 -> Offset(artCenterX, artCenterY - cdy * 0.5f)
            2 -> Offset(artCenterX + cdx, artCenterY - cdy * 0.5f)
            3 -> Offset(artCenterX - cdx * 0.5f, artCenterY + cdy * 0.5f)
            else -> Offset(artCenterX + cdx * 0.5f, artCenterY + cdy * 0.5f)
        }

        // A cell counts as done below step.index and as current at it. For index 2, cells 0 and 1
        // get checks, cell 2 gets a ring and a dot, and cells 3 and 4 stay empty. An index of 5 or
        // more marks all five cells done, and a negative index leaves them all empty.
        for (i in 0 until 5) {
            val pos = cellAt(i)
            val isDone = i < stepIndex
            val isCurrent = i == stepIndex
            val fill = if (isDone || isCurrent) filledColor else emptyColor
            val edge = if (isDone || isCurrent) accentColor else strokeColor
            drawHexCell(path, pos, cellR, fill, edge, stroke)
            if (isCurrent) {
                // A translucent outline sits 3.5dp outside the current cell, with a dot at its
                // centre.
                drawHexRing(path, pos, cellR + 3.5.dp.toPx(), accentColor.copy(alpha = 0.55f), fineStroke)
                drawCircle(accentColor, radius = 3.dp.toPx(), center = pos)
            } else if (isDone) {
                drawCheckGlyph(path, pos, cellR * 0.45f, accentColor, stroke)
            }
        }

        // The divider sits at 44% of the width and spans the middle 72% of the height.
        val divX = artWidth * 0.44f
        drawLine(
            color = strokeColor.copy(alpha = 0.45f),
            start = Offset(divX, h * 0.14f),
            end = Offset(divX, h * 0.86f),
            strokeWidth = 1.dp.toPx(),
            cap = StrokeCap.Round,
        )

        // Every step illustration is laid out around this point, at 72% of the width on the
        // vertical centre line.
        val gx = artWidth * 0.72f
        val gy = artCenterY

        when (step) {
            WalkthroughStep.Welcome -> {
                // The two outer cells sit 46dp either side of the centre. Each connector runs from
                // the right edge of one cell to the left edge of the next, for example from
                // gx−26dp to gx−14dp.
                val lCell = 20.dp.toPx()   // phone
                val cCell = 14.dp.toPx()
                val rCell = 20.dp.toPx()   // monitor
                val lc = Offset(gx - 46.dp.toPx(), gy)
                val rc = Offset(gx + 46.dp.toPx(), gy)
                val cc = Offset(gx, gy)
                drawLine(accentColor, Offset(lc.x + lCell, gy), Offset(cc.x - cCell, gy), stroke, cap = StrokeCap.Round)
                drawLine(accentColor, Offset(cc.x + cCell, gy), Offset(rc.x - rCell, gy), stroke, cap = StrokeCap.Round)
                drawHexCell(path, lc, lCell, filledColor, accentColor, stroke)
                drawPhoneGlyph(lc, lCell * 0.48f, iconColor, stroke)
                drawHexCell(path, cc, cCell, filledColor, accentColor, stroke)
                drawHexRing(path, cc, cCell + 3.dp.toPx(), accentColor.copy(alpha = 0.5f), fineStroke)
                drawCircle(accentColor, radius = 3.dp.toPx(), center = cc)
                drawHexCell(path, rc, rCell, filledColor, accentColor, stroke)
                drawMonitorGlyph(rc, rCell * 0.52f, iconColor, stroke)
            }
            WalkthroughStep.Permissions -> {
                val hubCell = 18.dp.toPx()
                val tickR = 9.5.dp.toPx()
                val tickDist = 34.dp.toPx()
                // Seven spokes are spaced 360/7 ≈ 51.4° apart. The −90° offset puts the first
                // spoke straight up, because screen y grows downward. Any entry missing from ticks
                // reads as false through getOrElse, so a shorter list leaves the remaining spokes
                // unlit.
                for (t in 0 until 7) {
                    val angle = Math.toRadians((t * (360.0 / 7.0)) - 90.0)
                    val tx = gx + (cos(angle) * tickDist).toFloat()
                    val ty = gy + (sin(angle) * tickDist).toFloat()
                    val live = ticks.getOrElse(t) { false }
                    val edge = if (live) accentColor else strokeColor
                    drawLine(edge, Offset(gx, gy), Offset(tx, ty), fineStroke)
                    val fill = if (live) filledColor else emptyColor
                    val ed = if (live) accentColor else strokeColor
                    drawHexCell(path, Offset(tx, ty), tickR, fill, ed, fineStroke)
                    if (live) drawCircle(accentColor, radius = 2.5.dp.toPx(), center = Offset(tx, ty))
                }
                // The hub is painted after the spokes so it hides their inner ends.
                drawHexCell(path, Offset(gx, gy), hubCell, filledColor, accentColor, stroke)
                val hr = hubCell * 0.52f
                // The path is cleared first, since the helpers have just used it. The six points
                // run top, right shoulder, right flank, bottom, left flank, left shoulder, scaled
                // by 52% of the hub radius.
                path.reset()
                path.moveTo(gx, gy - hr)
                path.lineTo(gx + hr * 0.78f, gy - hr * 0.55f)
                path.lineTo(gx + hr * 0.65f, gy + hr * 0.25f)
                path.lineTo(gx, gy + hr)
                path.lineTo(gx - hr * 0.65f, gy + hr * 0.25f)
                path.lineTo(gx - hr * 0.78f, gy - hr * 0.55f)
                path.close()
                drawPath(path, accentColor, style = Stroke(width = stroke, join = StrokeJoin.Round))
            }
            WalkthroughStep.Pair -> {
                val pCell = 22.dp.toPx()   // phone
                val mCell = 22.dp.toPx()   // monitor
                val baseOff = 38.dp.toPx()
                // The two cells slide from 38dp off centre at progress 0 to 19dp at progress 1. At
                // progress 0.5 the shift is 9.5dp, giving an offset of 28.5dp. Values outside 0 to
                // 1 are not clamped, so the cells move past either end.
                val shift = progress.value * (baseOff - 19.dp.toPx())
                val vOff = baseOff - shift
                val lVec = Offset(gx - vOff, gy)
                val rVec = Offset(gx + vOff, gy)
                // The highlighted flag colours only the link and the monitor cell. The phone cell
                // is always drawn filled.
                val edge = if (highlighted) accentColor else strokeColor
                val fFill = if (highlighted) filledColor else emptyColor
                drawLine(edge, lVec, rVec, stroke)
                drawHexCell(path, lVec, pCell, filledColor, accentColor, stroke)
                drawPhoneGlyph(lVec, pCell * 0.45f, iconColor, stroke)
                drawHexCell(path, rVec, mCell, fFill, edge, stroke)
                drawMonitorGlyph(rVec, mCell * 0.48f, iconColor, stroke)
                // The small centre cell is drawn last so its check sits on top of the link line.
                if (highlighted) {
                    val vCell = 11.dp.toPx()
                    drawHexCell(path, Offset(gx, gy), vCell, filledColor, accentColor, stroke)
                    drawCheckGlyph(path, Offset(gx, gy), vCell * 0.45f, accentColor, stroke)
                }
            }
            WalkthroughStep.PowerLevel -> {
                val sHex = 18.dp.toPx()
                val sGap = 36.dp.toPx()
                // Three cells are spaced 36dp apart and climb 7dp per cell from left to right. A
                // cell counts as past up to and including activeIndex, so −1 fills none and 2 or
                // more fills all three.
                for (s in 0 until 3) {
                    val sx = gx + (s - 1) * sGap
                    val sy = gy + (1 - s) * 7.dp.toPx()
                    val isLatest = s == activeIndex
                    val isPast = s <= activeIndex
                    val fill = if (isPast) filledColor else emptyColor
                    val ed = if (isPast) accentColor else strokeColor
                    drawHexCell(path, Offset(sx, sy), sHex, fill, ed, stroke)
                    if (isLatest) {
                        drawHexRing(path, Offset(sx, sy), sHex + 3.5.dp.toPx(), accentColor.copy(alpha = 0.6f), fineStroke)
                    }
                    val sw = 5.dp.toPx()
                    val step2 = 4.5.dp.toPx()
                    // Cell s holds s+1 bars, 4.5dp apart. Starting half a stack below sy centres
                    // the bars on sy: for s=2 they sit at sy+4.5, sy and sy−4.5.
                    val yTop = sy + s * step2 * 0.5f
                    for (b in 0..s) {
                        val ly = yTop - b * step2
                        val bEd = if (isPast) accentColor else strokeColor
                        drawLine(bEd, Offset(sx - sw, ly), Offset(sx + sw, ly), stroke, cap = StrokeCap.Round)
                    }
                }
            }
            WalkthroughStep.Done -> {
                val lHex = 13.dp.toPx()
                val petalR = 25.dp.toPx()
                // Five petal cells sit every 72° on a 25dp ring, with the first at the top. The
                // 19dp centre cell is drawn after them and overlaps their inner edges.
                for (p in 0 until 5) {
                    val angle = Math.toRadians((p * 72.0) - 90.0)
                    val px = gx + (cos(angle) * petalR).toFloat()
                    val py = gy + (sin(angle) * petalR).toFloat()
                    drawHexCell(path, Offset(px, py), lHex, filledColor, accentColor, fineStroke)
                }
                val cHex = 19.dp.toPx()
                drawHexCell(path, Offset(gx, gy), cHex, filledColor, accentColor, stroke)
                drawHexRing(path, Offset(gx, gy), cHex + 3.5.dp.toPx(), accentColor.copy(alpha = 0.6f), fineStroke)
                // The check is drawn 20% thicker than the normal stroke.
                drawCheckGlyph(path, Offset(gx, gy), cHex * 0.48f, accentColor, stroke * 1.2f)
            }
        }
    }
}
