/*
 * Composes one cell of a lazy deck grid. It looks up the tile by index, builds or reuses a press
 * callback that cancels camera capture, and hands it with the live deck state and the link status
 * to DeckTileButton. When the caller left the change flags for the item scope or index unknown,
 * the composer fills them in. The whole cell is skipped when nothing relevant changed.
 */
package app.solravan.android.ui.deck

import android.view.View

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import app.solravan.android.core.Core
import app.solravan.android.core.Device
import app.solravan.core.DeckState
import app.solravan.core.DeckTile
import app.solravan.core.Link

import kotlinx.coroutines.CoroutineScope

class DeckTileGridItem(
    private val view: View,
    private val accessState: MutableState<Core.RemoteAccess?>,
    private val commandsDenied: MutableState<Boolean>,
    private val core: Core,
    private val device: Device,
    private val liveState: DeckState,
    private val items: List<DeckTile>,
    private val scope: CoroutineScope,
    private val isLandscape: Boolean,
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var changed = changed
        // A zero bit pair means the caller did not know whether itemScope changed, so the composer
        // is asked and 0x4 (changed) or 0x2 (same) is recorded; index uses the 0x30 pair the same
        // way.
        if (changed and 0x6 == 0) {
            changed = changed or if (composer.changed(itemScope)) 0x4 else 0x2
        }
        if (changed and 0x30 == 0) {
            changed = changed or if (composer.changed(index)) 0x20 else 0x10
        }
        // When this is false, skipToGroupEnd keeps the previous output; items[index] throws if
        // index is out of range.
        if (composer.shouldExecute(changed and 0x93 != 0x92, changed and 0x1)) {
            val tile = items[index]
            // Must be matched by endReplaceGroup on the same path.
            composer.startReplaceGroup(1059306368)
            val d = device
            val online = d.link is Link.Online
            // Any changed capture, or an empty slot on first composition, rebuilds the callback;
            // otherwise the remembered instance is reused, so DeckTileButton gets the same object
            // across recompositions.
            val onCancel = composer.changedInstance(view) or composer.changedInstance(scope) or
                composer.changed(core) or composer.changed(d) or composer.changed(tile) or
                composer.changed(accessState) or composer.changed(commandsDenied)
            var remembered = composer.rememberedValue()
            if (onCancel || remembered == Composer.Empty) {
                val core2 = core
                remembered =
                    CancelCaptureOnPress(
                        view,
                        scope,
                        core2,
                        d,
                        tile,
                        accessState,
                        commandsDenied,
                    )
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onPress = remembered as Function0<Unit>
            // online is recomputed from the device link each time the group runs, not remembered.
            DeckTileButton(tile, liveState, isLandscape, online, onPress, composer, 0x0)
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
