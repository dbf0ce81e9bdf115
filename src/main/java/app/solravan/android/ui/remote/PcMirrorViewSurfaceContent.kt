/*
 * Composable body for an animated-visibility block. It draws a rounded Surface and hands every
 * constructor value, in the same order, to PcMirrorViewSurfaceBody as its content. The panel holds
 * no state of its own. The boolean states, int states, level and texts are only passed through.
 */
package app.solravan.android.ui.remote

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.solravan.android.core.Core

/* Translucent rounded panel that hosts the mirror controls. */
class PcMirrorViewSurfaceContent(
    private val firstText: String,
    private val core: Core,
    private val secondText: String,
    private val thirdText: String,
    private val fourthText: String,
    private val firstState: MutableState<Boolean>,
    private val level: Float?,
    private val fifthText: String,
    private val secondState: MutableState<Boolean>,
    private val sixthText: String,
    private val thirdState: MutableState<Boolean>,
    private val seventhText: String,
    private val fourthState: MutableState<Boolean>,
    private val fifthState: MutableState<Boolean>,
    private val sixthState: MutableState<Boolean>,
    private val seventhState: MutableState<Boolean>,
    private val eighthState: MutableState<Boolean>,
    private val firstIntState: MutableIntState,
    private val secondIntState: MutableIntState,
    private val eighthText: String
) : @Composable (AnimatedVisibilityScope) -> Unit {
  /**
   * Many arguments share the types String and MutableState<Boolean>, so the compiler will not
   * catch a swapped pair. The order here must match the parameters of PcMirrorViewSurfaceBody.
   */
  @Composable
  override fun invoke(
      animatedVisibilityScope: AnimatedVisibilityScope
  ) {
    // The fill 0xCC14161B is ARGB with alpha 0xCC, about 80 percent opaque. The 1dp border is
    // white at 16 percent alpha. Content drawn inside defaults to white.
    Surface(
        shape = RoundedCornerShape(24.dp),
        color = Color(0xCC14161B),
        contentColor = Color.White,
        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.16f)),
        content =
            PcMirrorViewSurfaceBody(
                firstText, core, secondText, thirdText, fourthText, firstState, level, fifthText,
                secondState, sixthText, thirdState, seventhText, fourthState, fifthState, sixthState,
                seventhState, eighthState, firstIntState, secondIntState, eighthText))
  }
}
