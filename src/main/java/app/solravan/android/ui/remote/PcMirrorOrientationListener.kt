package app.solravan.android.ui.remote

import android.app.Activity
import android.content.Context
import android.view.OrientationEventListener

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * The [OrientationEventListener] that drives the automatic fullscreen
 * enter/exit state machine for [PcMirrorView].
 *
 * The no-arg `enable()`/`disable()` calls on the super are no-ops when
 * [OrientationEventListener.canDetectOrientation] is false; if that's
 * the case, `onOrientationChanged` never fires and the state machine is
 * inert.
 *
 * @param initialRequestedOrientation The `requestedOrientation` in place
 *                                    before the view mounted; restored when
 *                                    the landscape suppression clears
 *                                    outside fullscreen.
 * @param autoRotateEnabled          Updated with the system auto-rotate
 *                                    setting on every reading.
 * @param currentIsFullScreen         TRUE iff the view is in fullscreen.
 * @param sawPhysicalLandscapeSinceEnter True once physical landscape has
 *                                    been seen while in fullscreen.
 * @param suppressAutoEnterInLandscape While true, landscape readings do not
 *                                    enter fullscreen; cleared by the next
 *                                    portrait reading.
 * @param enteredViaButton           True when fullscreen was entered via the
 *                                    manual "Full screen" button; a portrait
 *                                    reading then exits only after landscape
 *                                    was seen.
 * @param overlayVisible             Overlay chrome visibility, handed to
 *                                    `enterFullScreen`.
 * @param overlayRevealTick          Reveal-timer counter, handed to
 *                                    `enterFullScreen`.
 * @param currentOnFullScreenChange  The `onFullScreenChange` lambda as seen
 *                                    at the CURRENT composition; always
 *                                    read its value, never capture it.
 */
internal class PcMirrorOrientationListener(
    private val context: Context,
    private val initialRequestedOrientation: Int,
    private val autoRotateEnabled: MutableState<Boolean>,
    private val currentIsFullScreen: MutableState<Boolean>,
    private val sawPhysicalLandscapeSinceEnter: MutableState<Boolean>,
    private val suppressAutoEnterInLandscape: MutableState<Boolean>,
    private val enteredViaButton: MutableState<Boolean>,
    private val overlayVisible: MutableState<Boolean>,
    private val overlayRevealTick: MutableIntState,
    private val currentOnFullScreenChange: MutableState<(Boolean) -> Unit>,
) : OrientationEventListener(context) {

    /**
     * Readings are in degrees, or ORIENTATION_UNKNOWN when no usable reading exists (e.g. the
     * device lies flat).
     */
    override fun onOrientationChanged(orientation: Int) {
        // An unknown reading changes nothing, not even the observed auto-rotate state.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return
        val autoRotateOn = isSystemAutoRotateOn(context)
        // Refresh the observed auto-rotate state on every reading.
        autoRotateEnabled.value = autoRotateOn
        // Both landscape bands are inclusive: 90 and 270 enter, while 59 and 121 do not. A reading
        // in neither band and not physical portrait changes no state.
        val isEnter = orientation in 60..120 || orientation in 240..300
        if (isEnter) {
            // Already full-screen? Just record the physical landscape.
            if (currentIsFullScreen.value) {
                // This flag lets a button-entered fullscreen exit on a later portrait reading.
                sawPhysicalLandscapeSinceEnter.value = true
                return
            }
            // With system auto-rotate off, landscape never enters fullscreen from here.
            if (autoRotateOn && !suppressAutoEnterInLandscape.value) {
                enterFullScreen(
                    enteredViaButton,
                    sawPhysicalLandscapeSinceEnter,
                    overlayVisible,
                    overlayRevealTick,
                    currentOnFullScreenChange,
                    false,
                )
            }
        } else if (PcMirrorMath.isPhysicalPortrait(orientation)) {
            // A PORTRAIT reading clears the landscape suppression,
            // even if we are not in full-screen.
            if (suppressAutoEnterInLandscape.value) {
                // This is cleared before the exit gate below runs, so exitFullScreen receives the
                // state already false.
                suppressAutoEnterInLandscape.value = false
                // Only restore the initial orientation if we are NOT in fullscreen.
                if (!currentIsFullScreen.value
                    && autoRotateOn
                    && context is Activity
                ) {
                    // Only an Activity can take a requested orientation. With any other Context
                    // the current request is left as is.
                    context.requestedOrientation = initialRequestedOrientation
                }
            }

            // Exit-fullscreen gate: a button-entered fullscreen is left
            // only once physical landscape has been seen.
            if (autoRotateOn
                && currentIsFullScreen.value
                && (!enteredViaButton.value || sawPhysicalLandscapeSinceEnter.value)
            ) {
                exitFullScreen(
                    suppressAutoEnterInLandscape,
                    enteredViaButton,
                    sawPhysicalLandscapeSinceEnter,
                    currentOnFullScreenChange,
                    false,
                )
            }
        }
    }
}
