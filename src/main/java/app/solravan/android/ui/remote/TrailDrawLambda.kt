/*
 * Draws one of two overlays, chosen by which constructor built the object. One is a touch marker
 * at an optional Offset held in the state. The other is a filled and outlined quadrilateral from
 * normalized QuadCorners held in the state. The colour is stored as packed Long bits and rebuilt
 * as a Color on each draw, and the state is read on every call.
 */
package app.solravan.android.ui.remote

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.AndroidPath_androidKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

import app.solravan.android.camera.QuadCorners

class TrailDrawLambda : Function1<DrawScope, Unit> {
    val kind: Byte

    val color: Long

    val state: MutableState<*>

    /**
     * Putting the colour first selects kind 1, the quad outline. The overload below, with the
     * state first, selects kind 0, the touch marker.
     */
    constructor(color: Long, state: MutableState<*>) {
        this.kind = 1
        this.color = color
        this.state = state
    }

    constructor(state: MutableState<*>, color: Long) {
        this.kind = 0
        this.state = state
        this.color = color
    }

    /**
     * Any kind other than 0 draws the quad, and the state must then hold QuadCorners or the cast
     * fails.
     */
    override fun invoke(scope: DrawScope) {
        when (kind.toInt()) {
            0 -> {
                // Touch marker: halo and dot at the current offset, if any.
                val value = state.value as Offset?
                if (value != null) {
                    val packedValue = value.packedValue
                    // Draws a faint 28 dp halo at 22% opacity first, then a 6 dp dot at 65%
                    // opacity on top, both centred on the touch point.
                    scope.drawCircle(
                        Color(color.toULong()).copy(alpha = 0.22f),
                        with(scope) { Dp(28f).toPx() },
                        Offset(packedValue)
                    )
                    scope.drawCircle(
                        Color(color.toULong()).copy(alpha = 0.65f),
                        with(scope) { Dp(6f).toPx() },
                        Offset(packedValue)
                    )
                }
            }
            else -> {
                // Corners are normalized; scale them to the canvas size (packed as two floats) and outline the quad.
                val corners = (state.value as QuadCorners).ordered()
                val topLeft = corners.topLeft
                // The width sits in the high 32 bits of the size's packed value and the height in
                // the low 32. For example, on a 1000 by 500 canvas a corner at (0.1, 0.2) becomes
                // (100, 100).
                val topLeftX = Float.fromBits((scope.size.packedValue shr 32).toInt()) * topLeft.x
                val topLeftY = Float.fromBits((scope.size.packedValue and 0xffffffffL).toInt()) * topLeft.y
                // Repacks the scaled point with x in the high bits and y in the low bits. The path
                // calls below unpack it again.
                val topLeftOffset = (topLeftX.toRawBits().toLong() shl 32) or (topLeftY.toRawBits().toLong() and 0xffffffffL)
                val topRight = corners.topRight
                val topRightX = Float.fromBits((scope.size.packedValue shr 32).toInt()) * topRight.x
                val topRightY = Float.fromBits((scope.size.packedValue and 0xffffffffL).toInt()) * topRight.y
                val topRightOffset = (topRightX.toRawBits().toLong() shl 32) or (topRightY.toRawBits().toLong() and 0xffffffffL)
                val bottomRight = corners.bottomRight
                val bottomRightX = Float.fromBits((scope.size.packedValue shr 32).toInt()) * bottomRight.x
                val bottomRightY = Float.fromBits((scope.size.packedValue and 0xffffffffL).toInt()) * bottomRight.y
                val bottomRightOffset = (bottomRightX.toRawBits().toLong() shl 32) or (bottomRightY.toRawBits().toLong() and 0xffffffffL)
                val bottomLeft = corners.bottomLeft
                val bottomLeftX = Float.fromBits((scope.size.packedValue shr 32).toInt()) * bottomLeft.x
                val bottomLeftY = Float.fromBits((scope.size.packedValue and 0xffffffffL).toInt()) * bottomLeft.y
                val bottomLeftOffset = (bottomLeftX.toRawBits().toLong() shl 32) or (bottomLeftY.toRawBits().toLong() and 0xffffffffL)
                // Traces top-left, top-right, bottom-right, then bottom-left, and close joins the
                // last corner back to the first. The corners' order therefore decides whether the
                // outline crosses itself.
                val path = AndroidPath_androidKt.Path()
                path.moveTo(
                    Float.fromBits((topLeftOffset shr 32).toInt()),
                    Float.fromBits((topLeftOffset and 0xffffffffL).toInt())
                )
                path.lineTo(
                    Float.fromBits((topRightOffset shr 32).toInt()),
                    Float.fromBits((topRightOffset and 0xffffffffL).toInt())
                )
                path.lineTo(
                    Float.fromBits((bottomRightOffset shr 32).toInt()),
                    Float.fromBits((bottomRightOffset and 0xffffffffL).toInt())
                )
                path.lineTo(
                    Float.fromBits((bottomLeftOffset shr 32).toInt()),
                    Float.fromBits((bottomLeftOffset and 0xffffffffL).toInt())
                )
                path.close()
                // Fills the quad at 18% opacity first, then strokes its edge with a 3 dp line in
                // the full colour, so the border stays on top of the fill.
                scope.drawPath(
                    path,
                    Color(color.toULong()).copy(alpha = 0.18f)
                )
                scope.drawPath(
                    path,
                    Color(color.toULong()),
                    style = Stroke(with(scope) { Dp(3f).toPx() })
                )
            }
        }
    }
}
