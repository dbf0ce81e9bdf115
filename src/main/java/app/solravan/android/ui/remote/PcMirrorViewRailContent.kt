/*
 * Composable rail body that lays out the mirror buttons in a fixed order: an optional toggle, a
 * command, a second toggle, then three more commands. Each click handler is remembered with the
 * objects it captures as keys, so it is rebuilt only when one of them changes. The four command
 * buttons share core, target and callback and differ only in the integer passed, 1 to 4.
 */
package app.solravan.android.ui.remote

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import app.solravan.android.core.Core
import app.solravan.android.ui.MainActivityLambda68

/* Rail buttons; the first toggle is shown only when a level is present. */
class PcMirrorViewRailContent(
    private val level: Float?,
    private val toggleLabel: String,
    private val toggleState: MutableState<Boolean>,
    private val firstCommandLabel: String,
    private val callback: Function1<Any?, Unit>,
    private val core: Core,
    private val target: String,
    private val secondToggleLabel: String,
    private val secondToggleState: MutableState<Boolean>,
    private val secondCommandLabel: String,
    private val secondCommandSubLabel: String,
    private val thirdCommandLabel: String,
    private val fourthCommandLabel: String
) : @Composable (ColumnScope, Dp) -> Unit {
  @Composable
  override fun invoke(
      scope: ColumnScope,
      dp: Dp
  ) {
    // Toggle buttons read the state's value during composition, so a change to it recomposes this
    // body and redraws the button.
    if ((level != null)) {
      RailButton(
          toggleLabel,
          dp,
          toggleState.value,
          onClick =
              remember(toggleState) {
                MainActivityLambda68(toggleState, 28)
              })
    }
    RailButton(
        firstCommandLabel,
        dp,
        onClick =
            remember(core, target, callback) {
              // The constant 1 needs no key, since it never changes between compositions.
              RemoteScreenLambda4(core, target, callback, 1)
            })

    RailButton(
        secondToggleLabel,
        dp,
        secondToggleState.value,
        onClick =
            remember(secondToggleState) {
              // The same builder as the first toggle, told apart only by 29 instead of 28.
              MainActivityLambda68(secondToggleState, 29)
            })

    // Only this command button also passes a second label.
    RailButton(
        secondCommandLabel,
        dp,
        second = secondCommandSubLabel,
        onClick =
            remember(core, target, callback) {
              RemoteScreenLambda4(core, target, callback, 2)
            })

    RailButton(
        thirdCommandLabel,
        dp,
        onClick =
            remember(core, target, callback) {
              RemoteScreenLambda4(core, target, callback, 3)
            })

    RailButton(
        fourthCommandLabel,
        dp,
        onClick =
            remember(core, target, callback) {
              RemoteScreenLambda4(core, target, callback, 4)
            })
  }
}
