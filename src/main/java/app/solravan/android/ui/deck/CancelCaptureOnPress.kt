/*
 * Turns a deck tile press into a short haptic tap followed by a coroutine that runs
 * CancelCameraCapture with the tile, device, core and both shared access states, which are passed
 * through rather than read here.
 */
package app.solravan.android.ui.deck

import android.view.HapticFeedbackConstants
import android.view.View

import androidx.compose.runtime.MutableState

import app.solravan.android.core.CancelCameraCapture
import app.solravan.android.core.Core
import app.solravan.android.core.Device
import app.solravan.core.DeckTile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Press handler for a deck tile: haptic feedback, then the
  * tile's job is launched in the scope. */
class CancelCaptureOnPress(
    private val view: View,
    private val scope: CoroutineScope,
    private val core: Core,
    private val device: Device,
    private val tile: DeckTile,
    private val accessState: MutableState<Core.RemoteAccess?>,
    private val commandsDenied: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        // launch returns at once, so invoke never waits for the job, and a second press starts a
        // second coroutine alongside the first.
        scope.launch(block = CancelCameraCapture(core, device, tile, accessState, commandsDenied))
    }
}
