/*
 * Picks one of three pointer behaviours for the mirror viewport, checked in order: a non-null
 * watch wins over touchpad mode, and touchpad mode needs both the flag and a non-null sensitivity.
 * The touchpad path passes scope, core and sensitivity to PcMirrorMath.touchpadGestures, and its
 * two-finger callback shows the overlay and bumps the reveal counter. The fallback builds a new
 * PcMirrorTouchGesture for each gesture. Every gesture shares the slop, pan threshold and two
 * timing refs made once per invoke, plus the caller's Compose states.
 */
package app.solravan.android.ui.remote

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import app.solravan.android.core.Core

import kotlin.jvm.internal.Ref

/**
 * Pointer handler for the mirror viewport.
 *  - When [watch] is set: taps are forwarded to [onTap].
 *  - Touchpad mode: delegated to [PcMirrorMath.touchpadGestures].
 *  - Otherwise: each gesture is handled as direct touch by
 *    [PcMirrorTouchGesture].
 */
internal class PcMirrorGestureHandler(
    private val watch: String?,
    private val touchpadActive: Boolean,
    private val touchpadSensitivity: Float?,
    private val pcId: String,
    private val core: Core,
    private val onStatus: (String) -> Unit,
    private val onTap: () -> Unit,
    private val overlayVisible: MutableState<Boolean>,
    private val overlayRevealTick: MutableIntState,
    private val currentAspect: MutableState<Float>,
    private val zoom: MutableState<Float>,
    private val currentIsFullScreen: MutableState<Boolean>,
    private val enteredViaButton: MutableState<Boolean>,
    private val sawPhysicalLandscapeSinceEnter: MutableState<Boolean>,
    private val currentOnFullScreenChange: MutableState<(Boolean) -> Unit>,
) : PointerInputEventHandler {
    override suspend fun invoke(scope: PointerInputScope) {
        when {
            // Only taps are detected here, and drags and other gestures get no handling.
            watch != null -> scope.detectTapGestures(onTap = { onTap() })
            // A true touchpadActive with a null sensitivity falls through to direct touch.
            touchpadActive && touchpadSensitivity != null -> PcMirrorMath.touchpadGestures(
                scope = scope,
                pcId = pcId,
                core = core,
                sensitivity = touchpadSensitivity,
                onStatus = onStatus,
                onTwoFingerSwipeTouch = { -> overlayVisible.value = true; overlayRevealTick.intValue++ },
            )
            else -> run {
                val viewConfig = scope.viewConfiguration
                val touchSlop  = viewConfig.touchSlop
                val density    = scope.density
                // The pan threshold is 16 dp converted to pixels, floored at 1. For example,
                // density 2.5 gives 40 px.
                val pan1Px: Float = (density * 16f).let { if (it < 1f) 1f else it }
                // These refs are created outside awaitEachGesture so their values carry over from
                // one gesture to the next. panningMs starts at zero.
                val stopwatch  = Ref.LongRef()
                val panningMs  = Ref.LongRef().apply { element = 0L }
                scope.awaitEachGesture {
                    // A new instance is built for each gesture, so its own state resets while the
                    // shared refs and states persist.
                    PcMirrorTouchGesture(
                        core = core, pcId = pcId, touchSlop = touchSlop, pan1Px = pan1Px,
                        stopwatch = stopwatch, panningMs = panningMs,
                        currentAspect = currentAspect, zoom = zoom,
                        currentIsFullScreen = currentIsFullScreen,
                        enteredViaButton = enteredViaButton,
                        sawPhysicalLandscapeSinceEnter = sawPhysicalLandscapeSinceEnter,
                        overlayVisible = overlayVisible,
                        overlayRevealTick = overlayRevealTick,
                        currentOnFullScreenChange = currentOnFullScreenChange,
                    ).onPointerEvent(this)
                }
            }
        }
    }
}
