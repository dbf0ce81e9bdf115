package app.solravan.android.ui.settings

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.solravan.android.ui.theme.Seed

/**
 * Draws one seed swatch of the appearance settings: a disc in the seed's colour inside a ring
 * [ringWidth] dp wide in [ringColor] (a packed Color value).
 */
class `SettingsScreenKt$$ExternalSyntheticLambda60`(
    @JvmField val seed: Seed,
    @JvmField val ringWidth: Float,
    @JvmField val ringColor: Long,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = with(scope) {
        val ring = ringWidth.dp.toPx()
        val radius = size.minDimension / 2f
        drawCircle(Color(seed.color.toULong()), radius - ring)
        drawCircle(Color(ringColor.toULong()), radius - ring / 2f, style = Stroke(ring))
    }
}
