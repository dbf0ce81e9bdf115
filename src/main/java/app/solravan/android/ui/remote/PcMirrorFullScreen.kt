package app.solravan.android.ui.remote

import android.view.Surface
import android.view.TextureView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// Full-screen state changes of the PC mirror, shared by its gesture, orientation and button
// handlers. The states are passed in, as the lowered handlers hold them.

/**
 * Shows the floating overlay and restarts its fade timer: the tick changes even when the overlay
 * is already visible.
 */
@Suppress("UNCHECKED_CAST")
fun bumpOverlay(overlayVisible: MutableState<*>, overlayRevealTick: MutableIntState) {
    (overlayVisible as MutableState<Boolean>).value = true
    overlayRevealTick.intValue++
}

/**
 * Enters full screen and records how: a button entry is left by rotation only after the device
 * has been seen in landscape since, which this entry resets.
 */
@Suppress("UNCHECKED_CAST")
fun enterFullScreen(
    enteredViaButton: MutableState<*>,
    sawPhysicalLandscapeSinceEnter: MutableState<*>,
    overlayVisible: MutableState<*>,
    overlayRevealTick: MutableIntState,
    currentOnFullScreenChange: MutableState<*>,
    viaButton: Boolean,
) {
    (enteredViaButton as MutableState<Boolean>).value = viaButton
    (sawPhysicalLandscapeSinceEnter as MutableState<Boolean>).value = false
    bumpOverlay(overlayVisible, overlayRevealTick)
    (currentOnFullScreenChange.value as (Boolean) -> Unit)(true)
}

/**
 * Leaves full screen. With [suppressInLandscape] (an exit the user asked for) landscape does not
 * enter full screen again until the device has been upright.
 */
@Suppress("UNCHECKED_CAST")
fun exitFullScreen(
    suppressAutoEnterInLandscape: MutableState<*>,
    enteredViaButton: MutableState<*>,
    sawPhysicalLandscapeSinceEnter: MutableState<*>,
    currentOnFullScreenChange: MutableState<*>,
    suppressInLandscape: Boolean,
) {
    if (suppressInLandscape) (suppressAutoEnterInLandscape as MutableState<Boolean>).value = true
    (enteredViaButton as MutableState<Boolean>).value = false
    (sawPhysicalLandscapeSinceEnter as MutableState<Boolean>).value = false
    (currentOnFullScreenChange.value as (Boolean) -> Unit)(false)
}

/** [bumpOverlay] under the name of the mirror view's local function. */
@Suppress("FunctionName")
fun `PcMirrorView$bumpOverlay`(overlayVisible: MutableState<*>, overlayRevealTick: MutableIntState) =
    bumpOverlay(overlayVisible, overlayRevealTick)

/** The mirror's TextureView listener: [SurfaceTextureHandler] holding its Surface in [surface]. */
@Suppress("UNCHECKED_CAST", "FunctionName")
internal fun PcMirrorViewSurfaceListener(surface: MutableState<Any?>): TextureView.SurfaceTextureListener =
    SurfaceTextureHandler(surface as MutableState<Surface?>)

/** The mirror's auto-rotate setting observer. */
internal typealias PcMirrorViewObserver = AutoRotateObserver
