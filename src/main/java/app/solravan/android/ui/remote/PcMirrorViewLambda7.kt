/*
 * Measure block that sizes a child to a viewport fitted to a fixed aspect ratio, then places the
 * child inside the full incoming bounds. PcMirrorMath.computeVideoViewport receives the maximum
 * width and height, with any value below 1 raised to 1. It returns a rectangle whose size fixes
 * the child's constraints and whose left and top become the child's offset.
 */
package app.solravan.android.ui.remote

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

class PcMirrorViewLambda7(aspect: Float) : Function3<Any?, Any?, Any?, Any?> {
    val `$aspect`: Float = aspect

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val measureScope = p1 as MeasureScope
        val measurable = p2 as Measurable
        val constraints = p3 as Constraints
        var fitted = PcMirrorMath.computeVideoViewport(
            if (constraints.maxWidth < 1) {
                1f
            } else {
                constraints.maxWidth.toFloat()
            },
            if (constraints.maxHeight < 1) {
                1f
            } else {
                constraints.maxHeight.toFloat()
            },
            `$aspect`
        )
        val roundToInt = fitted.width.roundToInt()
        val rangeTo = 1..if (constraints.maxWidth < 1) {
            1
        } else {
            constraints.maxWidth
        }
        // Rounded sizes are clamped to the range 1 to max, so the fixed constraints stay valid.
        // For example, a fitted width of 0.4 rounds to 0 and becomes 1.
        val coerceIn = roundToInt.coerceIn(rangeTo.first, rangeTo.last)
        val roundToInt2 = fitted.height.roundToInt()
        val rangeTo2 = 1..if (constraints.maxHeight < 1) {
            1
        } else {
            constraints.maxHeight
        }
        val coerceIn2 = roundToInt2.coerceIn(rangeTo2.first, rangeTo2.last)
        val measuredPlaceable = measurable.measure(
            Constraints.fixed(coerceIn, coerceIn2)
        )
        val maxWidth2 = constraints.maxWidth
        val maxHeight = constraints.maxHeight
        // The layout claims the whole maximum area rather than only the video, which leaves the
        // space around the viewport empty.
        return measureScope.layout(
            maxWidth2,
            maxHeight
        ) {
            // Place the video at the viewport's offset inside the full area.
            measuredPlaceable.place(fitted.left.roundToInt(), fitted.top.roundToInt())
        }
    }
}
