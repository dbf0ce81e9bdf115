package app.solravan.android.ui.deck

import android.view.View
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.solravan.android.core.Core
import app.solravan.android.core.Device
import app.solravan.core.DeckState
import app.solravan.core.DeckTile
import kotlinx.coroutines.CoroutineScope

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

/** The content type of a deck page's tiles, as the lowered grid ([DeckScreenLambda29]) names it. */
typealias DeckScreenInlinedItems4 = DeckScreenItems

/** One tile of a deck page's grid ([DeckTileGridItem]), as the lowered grid builds it with untyped states. */
@Suppress("UNCHECKED_CAST", "FunctionName")
internal fun DeckScreenInlinedItems5(
    view: View,
    accessState: MutableState<*>,
    commandsDenied: MutableState<*>,
    core: Core,
    device: Device,
    liveState: DeckState,
    items: List<DeckTile>,
    scope: CoroutineScope,
    isLandscape: Boolean,
) = DeckTileGridItem(
    view, accessState as MutableState<Core.RemoteAccess?>, commandsDenied as MutableState<Boolean>,
    core, device, liveState, items, scope, isLandscape,
)
