package app.solravan.android.ui.deck

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** The content type of a list item: the index is looked up (so it must be in range), the type is shared. */
class DeckScreenItems(
    private val items: List<*>,
    private val kind: Byte,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}

/** The pointer crosshair at ([x], [y]) as fractions of the canvas, in the packed colour [color]. */
class DeckScreenLambda15(
    private val x: MutableFloatState,
    private val y: MutableFloatState,
    private val color: Long,
) : (DrawScope) -> Unit {
    private val draw = deckPositionCrosshairDrawScope(x, y, Color(color.toULong()))

    override fun invoke(scope: DrawScope) = draw(scope)
}
