/*
 * Builds the draw lambdas used by the deck UI: one strokes a named icon in a single color, the
 * other paints a crosshair whose position comes from two fractional state values. Both factory
 * functions construct the same private Function1 class. That class stores its two inputs as Any
 * beside a kind tag, then casts them back according to the tag when invoked. Icon drawing derives
 * one stroke width from the canvas width and reuses a caller-supplied AndroidPath, rewinding it
 * before each shape that needs a freeform outline.
 */
package app.solravan.android.ui.deck

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * Returns the icon variant behind the plain function type, so callers never see the private class.
 * The same path object is mutated on every draw, so it belongs to this lambda for as long as the
 * lambda is in use.
 */
internal fun deckIconDrawScope(
    name: String,
    color: Color,
    path: AndroidPath,
): Function1<DrawScope, Unit> = DeckDrawLambda(name, color, path)

/**
 * Returns the crosshair variant. The two states are read at draw time, not here, so later changes
 * to them move the crosshair without a new lambda being built.
 */
internal fun deckPositionCrosshairDrawScope(
    xFraction: MutableFloatState,
    yFraction: MutableFloatState,
    color: Color,
): Function1<DrawScope, Unit> = DeckDrawLambda(xFraction, yFraction, color)

/**
 * Draws either a deck icon (kind 0) or the position crosshair (kind 1).
 */
private class DeckDrawLambda private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
    private val color: Color,
) : Function1<DrawScope, Unit> {
    // Icon form: tags kind 0 and places name in first and path in second, which is the order
    // invokeIcon casts them back in.
    constructor(name: String, color: Color, path: AndroidPath) : this(0, name, path, color)

    // Crosshair form: tags kind 1 with the x state in first and the y state in second. These two
    // constructors are the only way to build an instance, so kind is always 0 or 1 and always
    // matches the payload types.
    constructor(
        xFraction: MutableFloatState,
        yFraction: MutableFloatState,
        color: Color,
    ) : this(1, xFraction, yFraction, color)

    // Called once per draw pass with the current DrawScope; it only dispatches on the tag set at
    // construction.
    override fun invoke(scope: DrawScope) {
        // Only kind 0 selects the icon; every other value, which in practice is just 1, falls to
        // the crosshair.
        when (kind) {
            0 -> invokeIcon(scope)
            else -> invokeCrosshair(scope)
        }
    }

    // Places two concentric filled circles at a point given as fractions of the canvas size.
    private fun invokeCrosshair(scope: DrawScope) {
        @Suppress("UNCHECKED_CAST")
        val xFraction = first as MutableFloatState

        @Suppress("UNCHECKED_CAST")
        val yFraction = second as MutableFloatState

        // The fraction scales the canvas width. For example, a 400 px wide canvas with xFraction
        // 0.25 gives px = 100. Fractions outside 0..1 put the center off the canvas rather than
        // being clamped. Reading floatValue inside the draw block lets a state change trigger a
        // redraw.
        val px = scope.size.width * xFraction.floatValue
        val py = scope.size.height * yFraction.floatValue
        // Both circles share this center, so they stay concentric.
        val center = Offset(px, py)
        // Outer halo at 28% of the color's alpha. The radius in dp is converted through the
        // scope's density, so at density 2 it is 52 px.
        scope.drawCircle(color.copy(alpha = 0.28f), radius = with(scope) { 26.dp.toPx() }, center = center)
        // Inner dot at full color and a smaller radius, 16 px at density 2. It is drawn second so
        // it sits on top of the halo.
        scope.drawCircle(color, radius = with(scope) { 8.dp.toPx() }, center = center)
    }

    // Draws the glyph chosen by name, scaled to the current canvas size. The shared stroke width
    // and the path are reused across every branch.
    private fun invokeIcon(scope: DrawScope) {
        @Suppress("UNCHECKED_CAST")
        val name = first as String

        @Suppress("UNCHECKED_CAST")
        val path = second as AndroidPath

        // Entering the scope as receiver lets the draw calls and size below resolve against the
        // canvas being drawn.
        with(scope) {
                val w = size.width
                val h = size.height
                // The stroke width tracks the width alone. A 100 px wide canvas gives sw = 9.5 px,
                // so non-square canvases keep a width-based line weight in both directions.
                val sw = w * 0.095f
                // Round caps and joins soften path corners and arc ends. The separate drawLine
                // calls pass sw and a round cap directly, so they match this stroke.
                val stroke = Stroke(
                    width = sw,
                    cap = StrokeCap.Round,
                    join = StrokeJoin.Round,
                )
                // Several names share one branch, for example "windows" and "switch_window". Any
                // name not listed, including an empty string, reaches the fallback glyph at the
                // end.
                when (name) {
                    "volume_up" -> {
                        // The shared cone helper receives the path and the scaling lambdas. The
                        // arcs below are then added on top of whatever it draws.
                        drawSpeakerCone(color, stroke, path, { sx(w, it) }, { sy(h, it) })
                        // Compose measures angles clockwise from the positive x axis. A start of
                        // -45 with a sweep of 90 therefore covers the right-hand side of the oval,
                        // from upper right to lower right.
                        drawArc(
                            color,
                            startAngle = -45f,
                            sweepAngle = 90f,
                            useCenter = false,
                            topLeft = pt(w, h, 12f, 8f),
                            size = Size(sx(w, 5f), sy(h, 8f)),
                            style = stroke,
                        )
                        // A second, larger right-facing arc with the same angles, offset further
                        // right. The down variant below keeps only one arc.
                        drawArc(
                            color,
                            startAngle = -45f,
                            sweepAngle = 90f,
                            useCenter = false,
                            topLeft = pt(w, h, 14f, 5f),
                            size = Size(sx(w, 7f), sy(h, 14f)),
                            style = stroke,
                        )
                    }
                    "volume_down" -> {
                        drawSpeakerCone(color, stroke, path, { sx(w, it) }, { sy(h, it) })
                        // Single arc only, at a slightly different left edge than the inner arc of
                        // the up variant.
                        drawArc(
                            color,
                            startAngle = -45f,
                            sweepAngle = 90f,
                            useCenter = false,
                            topLeft = pt(w, h, 12.5f, 8f),
                            size = Size(sx(w, 5f), sy(h, 8f)),
                            style = stroke,
                        )
                    }
                    "volume_off" -> {
                        drawSpeakerCone(color, stroke, path, { sx(w, it) }, { sy(h, it) })
                        // This line and the next cross to form an X beside the cone.
                        drawLine(color, pt(w, h, 16f, 9f), pt(w, h, 21f, 15f), sw, cap = StrokeCap.Round)
                        drawLine(color, pt(w, h, 21f, 9f), pt(w, h, 16f, 15f), sw, cap = StrokeCap.Round)
                    }
                    "desktop" -> {
                        // Rounded outline for the screen, with the corner radius scaled separately
                        // on each axis.
                        drawRoundRect(
                            color,
                            topLeft = pt(w, h, 3f, 4f),
                            size = Size(sx(w, 18f), sy(h, 12f)),
                            cornerRadius = CornerRadius(sx(w, 2f), sy(h, 2f)),
                            style = stroke,
                        )
                        // Horizontal base line, followed by a vertical stand joining it to the
                        // bottom of the screen.
                        drawLine(color, pt(w, h, 8f, 20f), pt(w, h, 16f, 20f), sw, cap = StrokeCap.Round)
                        drawLine(color, pt(w, h, 12f, 16f), pt(w, h, 12f, 20f), sw, cap = StrokeCap.Round)
                    }
                    "windows", "switch_window" -> {
                        // The front window is an outlined rounded rectangle. The rear window is an
                        // open path added below.
                        drawRoundRect(
                            color,
                            topLeft = pt(w, h, 3f, 7f),
                            size = Size(sx(w, 13f), sy(h, 12f)),
                            cornerRadius = CornerRadius(sx(w, 2f), sy(h, 2f)),
                            style = stroke,
                        )
                        // The path persists between invocations and across branches. Without
                        // rewind, each draw would append new contours to those from earlier
                        // frames.
                        path.rewind()
                        path.moveTo(sx(w, 8f), sy(h, 7f))
                        path.lineTo(sx(w, 8f), sy(h, 5f))
                        path.lineTo(sx(w, 21f), sy(h, 5f))
                        path.lineTo(sx(w, 21f), sy(h, 15f))
                        path.lineTo(sx(w, 16f), sy(h, 15f))
                        drawPath(path, color, style = stroke)
                    }
                    "terminal" -> {
                        // Open three-point chevron. It is not closed, so the stroke shows only its
                        // two sides.
                        path.rewind()
                        path.moveTo(sx(w, 4f), sy(h, 7f))
                        path.lineTo(sx(w, 10f), sy(h, 12f))
                        path.lineTo(sx(w, 4f), sy(h, 17f))
                        drawPath(path, color, style = stroke)
                        drawLine(color, pt(w, h, 12f, 17f), pt(w, h, 20f, 17f), sw, cap = StrokeCap.Round)
                    }
                    "app", "rocket" -> {
                        // All four cells share one size and corner. Only their top-left corners
                        // differ, giving a two-by-two grid.
                        val cellSize = Size(sx(w, 7f), sy(h, 7f))
                        val cellCorner = CornerRadius(sx(w, 1.5f), sy(h, 1.5f))
                        drawRoundRect(
                            color,
                            topLeft = pt(w, h, 4f, 4f),
                            size = cellSize,
                            cornerRadius = cellCorner,
                            style = stroke,
                        )
                        drawRoundRect(
                            color,
                            topLeft = pt(w, h, 13f, 4f),
                            size = cellSize,
                            cornerRadius = cellCorner,
                            style = stroke,
                        )
                        drawRoundRect(
                            color,
                            topLeft = pt(w, h, 4f, 13f),
                            size = cellSize,
                            cornerRadius = cellCorner,
                            style = stroke,
                        )
                        drawRoundRect(
                            color,
                            topLeft = pt(w, h, 13f, 13f),
                            size = cellSize,
                            cornerRadius = cellCorner,
                            style = stroke,
                        )
                    }
                    "keyboard" -> {
                        drawRoundRect(
                            color,
                            topLeft = pt(w, h, 2f, 5f),
                            size = Size(sx(w, 20f), sy(h, 14f)),
                            cornerRadius = CornerRadius(sx(w, 2f), sy(h, 2f)),
                            style = stroke,
                        )
                        drawLine(color, pt(w, h, 8f, 15f), pt(w, h, 16f, 15f), sw, cap = StrokeCap.Round)
                        // One scaled unit serves as the key radius. These circles use the default
                        // fill style, unlike the stroked camera lens.
                        val kc = sx(w, 1f)
                        drawCircle(color, kc, pt(w, h, 6f, 10f))
                        drawCircle(color, kc, pt(w, h, 10f, 10f))
                        drawCircle(color, kc, pt(w, h, 14f, 10f))
                        drawCircle(color, kc, pt(w, h, 18f, 10f))
                    }
                    "play_pause", "play" -> {
                        // The closed triangle makes the stroke join all three corners with round
                        // joins.
                        path.rewind()
                        path.moveTo(sx(w, 6f), sy(h, 4.5f))
                        path.lineTo(sx(w, 19f), sy(h, 12f))
                        path.lineTo(sx(w, 6f), sy(h, 19.5f))
                        path.close()
                        drawPath(path, color, style = stroke)
                    }
                    "skip_previous" -> {
                        // The triangle points left, with a vertical bar drawn at the left after
                        // it. The skip_next branch mirrors this layout.
                        path.rewind()
                        path.moveTo(sx(w, 19f), sy(h, 5f))
                        path.lineTo(sx(w, 9f), sy(h, 12f))
                        path.lineTo(sx(w, 19f), sy(h, 19f))
                        path.close()
                        drawPath(path, color, style = stroke)
                        drawLine(color, pt(w, h, 5f, 5f), pt(w, h, 5f, 19f), sw, cap = StrokeCap.Round)
                    }
                    "skip_next" -> {
                        // Right-pointing triangle with its bar on the right.
                        path.rewind()
                        path.moveTo(sx(w, 5f), sy(h, 5f))
                        path.lineTo(sx(w, 15f), sy(h, 12f))
                        path.lineTo(sx(w, 5f), sy(h, 19f))
                        path.close()
                        drawPath(path, color, style = stroke)
                        drawLine(color, pt(w, h, 19f, 5f), pt(w, h, 19f, 19f), sw, cap = StrokeCap.Round)
                    }
                    "mic", "mic_off" -> {
                        drawRoundRect(
                            color,
                            topLeft = pt(w, h, 9f, 3f),
                            size = Size(sx(w, 6f), sy(h, 10f)),
                            cornerRadius = CornerRadius(sx(w, 3f), sy(h, 3f)),
                            style = stroke,
                        )
                        // A start of 0 with a sweep of 180 runs clockwise from 3 o'clock through 6
                        // o'clock, giving the lower half of the oval that cups the capsule.
                        drawArc(
                            color,
                            startAngle = 0f,
                            sweepAngle = 180f,
                            useCenter = false,
                            topLeft = pt(w, h, 5f, 6f),
                            size = Size(sx(w, 14f), sy(h, 11f)),
                            style = stroke,
                        )
                        drawLine(color, pt(w, h, 12f, 17f), pt(w, h, 12f, 21f), sw, cap = StrokeCap.Round)
                        drawLine(color, pt(w, h, 8f, 21f), pt(w, h, 16f, 21f), sw, cap = StrokeCap.Round)
                        // The mic branch is shared, and only "mic_off" adds the diagonal slash
                        // over the same glyph.
                        if (name == "mic_off") {
                            drawLine(color, pt(w, h, 4f, 4f), pt(w, h, 20f, 20f), sw, cap = StrokeCap.Round)
                        }
                    }
                    "camera", "screenshot" -> {
                        drawRoundRect(
                            color,
                            topLeft = pt(w, h, 3f, 7f),
                            size = Size(sx(w, 18f), sy(h, 12f)),
                            cornerRadius = CornerRadius(sx(w, 2f), sy(h, 2f)),
                            style = stroke,
                        )
                        // The lens is a stroked circle centered inside the body. The short line
                        // above it sits over the body's top edge.
                        drawCircle(color, sx(w, 3.2f), pt(w, h, 12f, 13f), style = stroke)
                        drawLine(color, pt(w, h, 9f, 4.5f), pt(w, h, 15f, 4.5f), sw, cap = StrokeCap.Round)
                    }
                    "video" -> {
                        drawRoundRect(
                            color,
                            topLeft = pt(w, h, 3f, 6f),
                            size = Size(sx(w, 12f), sy(h, 12f)),
                            cornerRadius = CornerRadius(sx(w, 2f), sy(h, 2f)),
                            style = stroke,
                        )
                        // Closed quadrilateral attached to the right side of the body, narrow
                        // where it meets the body and wide at its right end.
                        path.rewind()
                        path.moveTo(sx(w, 15f), sy(h, 10f))
                        path.lineTo(sx(w, 21f), sy(h, 7f))
                        path.lineTo(sx(w, 21f), sy(h, 17f))
                        path.lineTo(sx(w, 15f), sy(h, 14f))
                        path.close()
                        drawPath(path, color, style = stroke)
                    }
                    "music" -> {
                        // An open path draws the stem and the beam; the two note heads are
                        // separate stroked circles.
                        path.rewind()
                        path.moveTo(sx(w, 9f), sy(h, 18f))
                        path.lineTo(sx(w, 9f), sy(h, 6f))
                        path.lineTo(sx(w, 19f), sy(h, 4f))
                        path.lineTo(sx(w, 19f), sy(h, 16f))
                        drawPath(path, color, style = stroke)
                        drawCircle(color, sx(w, 2.5f), pt(w, h, 6.5f, 18f), style = stroke)
                        drawCircle(color, sx(w, 2.5f), pt(w, h, 16.5f, 16f), style = stroke)
                    }
                    "lock" -> {
                        drawRoundRect(
                            color,
                            topLeft = pt(w, h, 5f, 11f),
                            size = Size(sx(w, 14f), sy(h, 10f)),
                            cornerRadius = CornerRadius(sx(w, 2f), sy(h, 2f)),
                            style = stroke,
                        )
                        // Starting at 180 and sweeping 180 runs from 9 o'clock over the top to 3
                        // o'clock, giving the shackle's rounded top. The two vertical lines after
                        // it connect the arc's ends down to the body.
                        drawArc(
                            color,
                            startAngle = 180f,
                            sweepAngle = 180f,
                            useCenter = false,
                            topLeft = pt(w, h, 8f, 4f),
                            size = Size(sx(w, 8f), sy(h, 8f)),
                            style = stroke,
                        )
                        drawLine(color, pt(w, h, 8f, 8f), pt(w, h, 8f, 11f), sw, cap = StrokeCap.Round)
                        drawLine(color, pt(w, h, 16f, 8f), pt(w, h, 16f, 11f), sw, cap = StrokeCap.Round)
                    }
                    "star" -> {
                        // Ten-vertex closed outline that alternates outer and inner points.
                        path.rewind()
                        path.moveTo(sx(w, 12f), sy(h, 3f))
                        path.lineTo(sx(w, 14.8f), sy(h, 8.8f))
                        path.lineTo(sx(w, 21f), sy(h, 9.7f))
                        path.lineTo(sx(w, 16.5f), sy(h, 14.1f))
                        path.lineTo(sx(w, 17.6f), sy(h, 20.3f))
                        path.lineTo(sx(w, 12f), sy(h, 17.4f))
                        path.lineTo(sx(w, 6.4f), sy(h, 20.3f))
                        path.lineTo(sx(w, 7.5f), sy(h, 14.1f))
                        path.lineTo(sx(w, 3f), sy(h, 9.7f))
                        path.lineTo(sx(w, 9.2f), sy(h, 8.8f))
                        path.close()
                        drawPath(path, color, style = stroke)
                    }
                    "spark", "bolt" -> {
                        // Closed six-point zigzag outline shared by "spark" and "bolt".
                        path.rewind()
                        path.moveTo(sx(w, 13f), sy(h, 2f))
                        path.lineTo(sx(w, 4f), sy(h, 14f))
                        path.lineTo(sx(w, 11f), sy(h, 14f))
                        path.lineTo(sx(w, 10f), sy(h, 22f))
                        path.lineTo(sx(w, 20f), sy(h, 10f))
                        path.lineTo(sx(w, 13f), sy(h, 10f))
                        path.close()
                        drawPath(path, color, style = stroke)
                    }
                    "text" -> {
                        drawLine(color, pt(w, h, 4f, 6f), pt(w, h, 20f, 6f), sw, cap = StrokeCap.Round)
                        drawLine(color, pt(w, h, 12f, 6f), pt(w, h, 12f, 19f), sw, cap = StrokeCap.Round)
                        drawLine(color, pt(w, h, 9f, 19f), pt(w, h, 15f, 19f), sw, cap = StrokeCap.Round)
                    }
                    "folder" -> {
                        path.rewind()
                        path.moveTo(sx(w, 3f), sy(h, 6f))
                        path.lineTo(sx(w, 9f), sy(h, 6f))
                        path.lineTo(sx(w, 11f), sy(h, 8f))
                        path.lineTo(sx(w, 21f), sy(h, 8f))
                        path.lineTo(sx(w, 21f), sy(h, 19f))
                        path.lineTo(sx(w, 3f), sy(h, 19f))
                        path.close()
                        drawPath(path, color, style = stroke)
                    }
                    "globe" -> {
                        // Circle, then an equator line, then a narrow oval for the meridian, all
                        // stroked.
                        drawCircle(color, sx(w, 9f), pt(w, h, 12f, 12f), style = stroke)
                        drawLine(color, pt(w, h, 3f, 12f), pt(w, h, 21f, 12f), sw, cap = StrokeCap.Round)
                        // This oval is narrower than it is tall and centered on the same point as
                        // the circle.
                        drawOval(
                            color,
                            topLeft = pt(w, h, 8f, 3f),
                            size = Size(sx(w, 8f), sy(h, 18f)),
                            style = stroke,
                        )
                    }
                    "bell" -> {
                        // The bell body is an open path: straight sides joined by one cubic curve
                        // across the top.
                        path.rewind()
                        path.moveTo(sx(w, 6f), sy(h, 16f))
                        path.lineTo(sx(w, 6f), sy(h, 10f))
                        path.cubicTo(
                            sx(w, 6f),
                            sy(h, 6.5f),
                            sx(w, 18f),
                            sy(h, 6.5f),
                            sx(w, 18f),
                            sy(h, 10f),
                        )
                        path.lineTo(sx(w, 18f), sy(h, 16f))
                        // After the right side reaches the base height, these two lines retrace
                        // along that height, extending the base past both sides of the body.
                        path.lineTo(sx(w, 4f), sy(h, 16f))
                        path.lineTo(sx(w, 20f), sy(h, 16f))
                        drawPath(path, color, style = stroke)
                        drawLine(color, pt(w, h, 10f, 19.5f), pt(w, h, 14f, 19.5f), sw, cap = StrokeCap.Round)
                    }
                    "pause" -> {
                        // The pause bars use a stroke 15% heavier than the rest, for example
                        // 10.925 px when sw is 9.5 px.
                        drawLine(color, pt(w, h, 8f, 5f), pt(w, h, 8f, 19f), sw * 1.15f, cap = StrokeCap.Round)
                        drawLine(color, pt(w, h, 16f, 5f), pt(w, h, 16f, 19f), sw * 1.15f, cap = StrokeCap.Round)
                    }
                    else -> {
                        // Fallback glyph: a vertical line descending from the top into the center.
                        drawLine(color, pt(w, h, 12f, 3f), pt(w, h, 12f, 11f), sw, cap = StrokeCap.Round)
                        // Starting at -55 and sweeping 290 leaves a 70-degree gap from -125 to
                        // -55, centered on -90 (12 o'clock), which is where the vertical line
                        // enters.
                        drawArc(
                            color,
                            startAngle = -55f,
                            sweepAngle = 290f,
                            useCenter = false,
                            topLeft = pt(w, h, 5f, 5f),
                            size = Size(sx(w, 14f), sy(h, 14f)),
                            style = stroke,
                        )
                    }
                }
            }
    }
}
