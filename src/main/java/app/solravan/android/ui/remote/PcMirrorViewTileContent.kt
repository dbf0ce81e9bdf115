/*
 * Composable rail body with four buttons and a closing tile. The first three send commands through
 * core and target. The first goes through PcMirrorViewLambda26 with 2, and the next two through
 * RemoteScreenLambda4 with 5 and 6, which follow the 1 to 4 used by PcMirrorViewRailContent. The
 * fourth works on its own boolean and int states, and the tile leaves full-screen mode. Each
 * handler is remembered, so it is rebuilt only when its keys change.
 */
package app.solravan.android.ui.remote

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import app.solravan.android.core.Core
import app.solravan.android.ui.desk.DeskScreenLambda17

/* Rail buttons followed by the tile that leaves full-screen mode. */
class PcMirrorViewTileContent(
    private val firstLabel: String,
    private val core: Core,
    private val target: String,
    private val secondLabel: String,
    private val callback: Function1<Any?, Unit>,
    private val thirdLabel: String,
    private val fourthLabel: String,
    private val fourthSubLabel: String,
    private val fourthButtonState: MutableState<Boolean>,
    private val tileLabel: String,
    private val firstFullScreenState: MutableState<Boolean>,
    private val secondFullScreenState: MutableState<Boolean>,
    private val thirdFullScreenState: MutableState<Boolean>,
    private val fourthFullScreenState: MutableState<Boolean>,
    private val fourthButtonIntState: MutableIntState
) : @Composable (ColumnScope, Dp) -> Unit {
  @Composable
  override fun invoke(
      scope: ColumnScope,
      dp: Dp
  ) {
    RailButton(
        firstLabel,
        dp,
        onClick =
            remember(core, target) {
              // This handler does not take callback, so callback is not one of its keys.
              PcMirrorViewLambda26(core, target, 2)
            })

    RailButton(
        secondLabel,
        dp,
        onClick =
            remember(core, target, callback) {
              RemoteScreenLambda4(core, target, callback, 5)
            })

    RailButton(
        thirdLabel,
        dp,
        onClick =
            remember(core, target, callback) {
              RemoteScreenLambda4(core, target, callback, 6)
            })

    // This button also passes a second label, fourthSubLabel.
    RailButton(
        fourthLabel,
        dp,
        second = fourthSubLabel,
        onClick =
            remember(fourthButtonState) {
              DeskScreenLambda17(fourthButtonState, fourthButtonIntState, 2)
            })

    // The tile's handler is keyed on all four full-screen states. It calls exitFullScreen with
    // those states and true, so clicking it matches PcMirrorViewExitFullScreenAction used anywhere
    // else.
    RailTile(
        dp,
        false,
        tileLabel,
        onClick =
            remember(firstFullScreenState, secondFullScreenState, thirdFullScreenState, fourthFullScreenState) {
              PcMirrorViewExitFullScreenAction(
                  firstFullScreenState, secondFullScreenState, thirdFullScreenState, fourthFullScreenState)
            },
        icon = PcMirrorMath.tileContent)
  }
}
