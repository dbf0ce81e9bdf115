/*
 * Draws one of three shapes into a DrawScope, chosen by kind: a rounded rectangle in a state-held
 * colour, a full rectangle in a fixed colour at a state-held alpha, or a check glyph centred in
 * the area. packedValue carries the corner radius for kind 0 and the colour bits otherwise.
 */
package app.solravan.android.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

import app.solravan.android.ui.walkthrough.drawCheckGlyph

class MainActivityKtExternalSyntheticLambda3 : Function1<DrawScope, Unit> {
    val kind: Byte
    val packedValue: Long
    val source: Any?

    constructor(packedValue: Long, state: State<*>) {
        kind = 1
        this.packedValue = packedValue
        source = state
    }

    override fun invoke(scope: DrawScope) {
        val target = source
        when (kind.toInt()) {
            0 -> {
                val state = target as State<*>
                val color = state.value as Color
                // A zero alpha skips the draw call entirely.
                if (color.alpha > 0.0f) {
                    scope.drawRoundRect(color = color, cornerRadius = CornerRadius(packedValue))
                }
            }
            1 -> {
                val state = target as State<*>
                // Clamps so a state value of 1.3 draws at full alpha and -0.2 draws at alpha 0.
                val alpha = (state.value as Number).toFloat().coerceIn(0.0f, 1.0f)
                scope.drawRect(color = Color(packedValue.toULong()), alpha = alpha)
            }
            else -> {
                val path = target as AndroidPath
                val centre = Offset(scope.size.width * 0.5f, scope.size.height * 0.5f)
                // In a 100 by 60 area the glyph sits at (50, 30) with radius 25.2, which is 0.42
                // of the shorter side.
                val radius = scope.size.minDimension * 0.42f
                val strokeWidth = with(scope) { Dp(2.0f).toPx() }
                drawCheckGlyph(scope, path, centre, radius, Color(packedValue.toULong()), strokeWidth)
            }
        }
    }

    constructor(source: Any?, packedValue: Long, kind: Byte) {
        this.kind = kind
        this.source = source
        this.packedValue = packedValue
    }
}
