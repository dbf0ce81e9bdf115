package app.solravan.android.ui.remote

import androidx.compose.runtime.MutableState

/* Leaves full-screen mode; every variant does the same thing. */
class PcMirrorViewExitFullScreenAction(
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
    private val fourthState: MutableState<*>
) : () -> Unit {
  /**
   * Always passes true as the final flag; the four states are forwarded in constructor order.
   */
  override fun invoke(): Unit = exitFullScreen(firstState, secondState, thirdState, fourthState, true)
}
