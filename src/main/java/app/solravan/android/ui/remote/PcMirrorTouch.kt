package app.solravan.android.ui.remote

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChange
import app.solravan.android.core.Core
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.hypot

/**
 * Handles one gesture on the mirrored PC view and forwards it as mirror input (DOWN/MOVE/UP).
 * One finger: press, drag and tap. Two fingers: scroll or pinch-to-zoom; a short two-finger tap
 * sends a right click. A double tap resets the zoom or enters full screen.
 */
internal suspend fun AwaitPointerEventScope.pcMirrorTouch(
    core: Core,
    pcId: String,
    tapSlop: Float,
    scrollStepPx: Float,
    lastTapUpTimeMs: Ref.LongRef,
    lastTapPos: Ref.LongRef,
    currentAspect: androidx.compose.runtime.MutableState<Float>,
    zoom: androidx.compose.runtime.MutableState<PcZoom>,
    currentIsFullScreen: androidx.compose.runtime.MutableState<Boolean>,
    enteredViaButton: androidx.compose.runtime.MutableState<Boolean>,
    sawPhysicalLandscapeSinceEnter: androidx.compose.runtime.MutableState<Boolean>,
    overlayVisible: androidx.compose.runtime.MutableState<Boolean>,
    overlayRevealTick: androidx.compose.runtime.MutableIntState,
    currentOnFullScreenChange: androidx.compose.runtime.MutableState<(Boolean) -> Unit>,
) {
    val bw = size.width.toFloat()
    val bh = size.height.toFloat()
    // Clamped to 1 so the viewport math never works with a zero or negative box size.
    val boxW = if (bw < 1f) 1f else bw
    val boxH = if (bh < 1f) 1f else bh
    val aspect = currentAspect.value
    val vp = PcMirrorMath.computeVideoViewport(boxW, boxH, aspect)
    // requireUnconsumed = false lets the gesture start even if another handler already consumed
    // the down.
    val first = awaitFirstDown(requireUnconsumed = false)
    val downTime = System.currentTimeMillis()

    // Map a box-space position to 0..1 video coordinates, undoing the current zoom.
    fun pointOf(pos: androidx.compose.ui.geometry.Offset): Pair<Float, Float> {
        var docX = pos.x
        var docY = pos.y
        val zz = zoom.value
        if (zz.scale > 1f) {
            val vw = if (vp.width < 1f) 1f else vp.width
            val vh = if (vp.height < 1f) 1f else vp.height
            // Inverts the zoom transform, where a screen x is (docX - left) * scale + left + zz.x
            // * vw. With left 0, vw 1000, scale 2 and zz.x -0.5, a touch at 500 maps back to doc
            // 500, which is 0.5 of the video.
            docX = (pos.x - vp.left - zz.x * vw) / zz.scale + vp.left
            docY = (pos.y - vp.top - zz.y * vh) / zz.scale + vp.top
        }
        val vw2 = if (vp.width < 1f) 1f else vp.width
        val vh2 = if (vp.height < 1f) 1f else vp.height
        return kotlin.math.min(1f, kotlin.math.max(0f, (docX - vp.left) / vw2)) to
            kotlin.math.min(1f, kotlin.math.max(0f, (docY - vp.top) / vh2))
    }

    var first_x = 0.5f
    var first_y = 0.5f
    var pinned = false
    // Only a first touch inside the video rectangle is pinned. A touch in the letterbox area sends
    // no touch events and no right click.
    if (first.position.x >= vp.left && first.position.x <= vp.left + vp.width &&
        first.position.y >= vp.top && first.position.y <= vp.top + vp.height
    ) {
        val (px, py) = pointOf(first.position)
        first_x = px
        first_y = py
        pinned = true
    }

    var downSent = false
    var phaseTwoFinger = false
    var twoFingerStarted = false
    var kind = TwoFingerKind.Undecided
    var scrollAccX = 0f
    var scrollAccY = 0f
    var zoomed = false
    var scrolled = false
    var maxPointers = 1
    var totalDelta = 0f
    var initialDistance = 0f
    var initialCentroid = androidx.compose.ui.geometry.Offset.Zero

    // Sends the press once, only for a touch that started inside the video.
    fun sendDown() {
        if (!downSent && pinned) {
            downSent = true
            core.sendPcMirrorInput(pcId, app.solravan.core.MirrorInputEvent.Touch(
                app.solravan.core.TouchPhase.DOWN, first_x, first_y,
            ))
        }
    }

    // Until the press is sent, wait at most 90 ms after the first down for the next event, so a
    // second finger can still turn the touch into a two-finger gesture.
    loop@ while (true) {
        val evt = if (!downSent && !phaseTwoFinger && pinned) {
            // The budget left from the 90 ms window, so 30 ms already spent leaves 60 ms. It is
            // kept at least 1 ms because withTimeoutOrNull with zero or less returns null without
            // waiting.
            withTimeoutOrNull((90L - (System.currentTimeMillis() - downTime)).coerceAtLeast(1L)) {
                awaitPointerEvent()
            }
        } else {
            awaitPointerEvent(PointerEventPass.Main)
        }
        // Null means the window ran out. The press is sent, which sets downSent, so later
        // iterations wait without a timeout.
        if (evt == null) {
            sendDown()
            continue@loop
        }

        val down = evt.changes.firstOrNull { it.pressed }
        val pointerCount = evt.changes.count { it.pressed }
        // The peak finger count, used later so a two-finger touch never counts as a single tap.
        if (pointerCount > maxPointers) maxPointers = pointerCount
        // The gesture ends when no finger stays pressed.
        if (pointerCount == 0 || down == null) break@loop
        when {
            pointerCount >= 2 -> {
                if (!twoFingerStarted) {
                    // 2nd finger landed this event; release the touch we already
                    // sent so the host sees a press cancel.
                    if (downSent) {
                        core.sendPcMirrorInput(pcId, app.solravan.core.MirrorInputEvent.Touch(
                            app.solravan.core.TouchPhase.UP, first_x, first_y,
                        ))
                    }
                    initialDistance = evt.calculateCentroidSize()
                    initialCentroid = evt.calculateCentroid()
                    twoFingerStarted = true
                }
                phaseTwoFinger = true
                // Decide once: a change of finger distance beyond the tap slop is a pinch, a move
                // of the centroid beyond it is a scroll.
                if (kind == TwoFingerKind.Undecided) {
                    val dist = evt.calculateCentroidSize()
                    val centroid = evt.calculateCentroid()
                    // Pinch is tested before scroll, so fingers that both spread and move past the
                    // slop count as a zoom.
                    kind = if (kotlin.math.abs(dist - initialDistance) > tapSlop) TwoFingerKind.Zoom
                    else if ((centroid - initialCentroid).getDistance() > tapSlop) TwoFingerKind.Scroll
                    else TwoFingerKind.Undecided
                }

                when (kind) {
                    TwoFingerKind.Undecided -> Unit
                    TwoFingerKind.Zoom -> {
                        // PINCH ZOOM: scale about the gesture focus and follow the centroid drag.
                        val c = evt.calculateCentroid()
                        // Drag is the centroid's move since the previous event. Subtracting it
                        // gives the previous centroid as the scale focus.
                        val drag = if (c == androidx.compose.ui.geometry.Offset.Unspecified)
                            androidx.compose.ui.geometry.Offset.Zero
                        else c - evt.calculateCentroid(useCurrent = false)
                        if (c.isSpecified) {
                            val z = zoom.value
                            val focusX = c.x - drag.x
                            val focusY = c.y - drag.y
                            val cur = evt.calculateCentroidSize()
                            val prev = evt.calculateCentroidSize(useCurrent = false)
                            // A zero spread on either side leaves the scale unchanged instead of
                            // dividing by zero.
                            val ratio = if (cur == 0f || prev == 0f) 1f else cur / prev
                            val vwCur = if (vp.width < 1f) 1f else vp.width
                            val vhCur = if (vp.height < 1f) 1f else vp.height
                            val safeRatio = if (ratio.isFinite() && ratio > 0f) ratio else 1f
                            val newScale = (z.scale * safeRatio).coerceIn(1f, 5f)
                            // Scales under 1.03 snap back to the default PcZoom, so a small
                            // leftover zoom never stays.
                            zoom.value = if (newScale < 1.03f) {
                                PcZoom()
                            } else {
                                PcZoom(
                                    newScale,
                                    PcMirrorMath.pinchShift(z, newScale, focusX, vp.left, vwCur, z.x, drag.x),
                                    PcMirrorMath.pinchShift(z, newScale, focusY, vp.top, vhCur, z.y, drag.y),
                                )
                            }
                            zoomed = true
                        }
                    }
                    TwoFingerKind.Scroll -> {
                        // TWO-FINGER DRAG → SCROLL, in scroll steps; moving the fingers up gives a
                        // positive vertical value.
                        val move = down.positionChange()
                        totalDelta += hypot(move.x, move.y)
                        // Y is inverted so upward finger motion gives a positive value. With
                        // scrollStepPx 40, a 20 px move up adds 0.5.
                        scrollAccY = (down.previousPosition.y - down.position.y) / scrollStepPx + scrollAccY
                        scrollAccX = (down.position.x - down.previousPosition.x) / scrollStepPx + scrollAccX
                        // Movement under 0.05 steps builds up until it passes the threshold. Each
                        // sent value is capped at ±10 steps.
                        if (abs(scrollAccX) > 0.05f || abs(scrollAccY) > 0.05f) {
                            // Scroll is reported at the touch's start point, not where the
                            // centroid has moved.
                            val sent = app.solravan.core.MirrorInputEvent.Scroll(
                                first_x, first_y,
                                scrollAccX.coerceIn(-10f, 10f),
                                scrollAccY.coerceIn(-10f, 10f),
                            )
                            core.sendPcMirrorInput(pcId, sent)
                            scrollAccX = 0f; scrollAccY = 0f
                            scrolled = true
                        }
                    }
                }
                // Consumed so other pointer handlers do not also act on two-finger input.
                evt.changes.forEach { it.consume() }
            }
            !phaseTwoFinger && pinned -> {
                // Single finger: the DOWN is held back until movement passes the tap slop (or the
                // wait above runs out). After that MOVE follows the finger, sent only on a change
                // of more than 0.002.
                val move = down.positionChange()
                totalDelta += hypot(move.x, move.y)
                // totalDelta adds up path length, not net displacement, so wiggling in place can
                // still pass the slop.
                if (totalDelta > tapSlop) sendDown()
                val (nx, ny) = if (downSent) pointOf(down.position)
                    else null to null
                if (nx != null && ny != null &&
                    (kotlin.math.abs(nx - first_x) > 0.002f || kotlin.math.abs(ny - first_y) > 0.002f)) {
                    first_x = nx
                    first_y = ny
                    core.sendPcMirrorInput(pcId, app.solravan.core.MirrorInputEvent.Touch(
                        app.solravan.core.TouchPhase.MOVE, first_x, first_y,
                    ))
                }
                evt.changes.forEach { it.consume() }
            }
        }
    }

    // Release: a one-finger touch always ends with DOWN (if not yet sent) and UP.
    if (pinned && !phaseTwoFinger) {
        // Sends the press first if it is still held back, so the host never receives an UP without
        // a DOWN.
        sendDown()
        core.sendPcMirrorInput(pcId, app.solravan.core.MirrorInputEvent.Touch(
            app.solravan.core.TouchPhase.UP, first_x, first_y,
        ))
    }

    // Emit right-click for a short two-finger tap (<= 280 ms, no scroll/zoom).
    val upTime = System.currentTimeMillis()
    val tapDuration = upTime - downTime
    if (phaseTwoFinger && !scrolled && !zoomed && tapDuration <= 280L && pinned) {
        core.remoteButton(pcId, "right", "click", null)
        // Cleared so the next one-finger tap cannot pair with this gesture as a double tap.
        lastTapUpTimeMs.element = 0L
        return
    }

    // Single-finger tap: short, mostly in place. A quick second tap near the first resets the
    // zoom, or enters fullscreen when not in it.
    if (maxPointers == 1 && tapDuration <= 280L && totalDelta <= tapSlop * 1.5f) {
        val gapMs = upTime - lastTapUpTimeMs.element
        val lastPos = lastTapPos.element
        // lastTapPos packs two floats into one Long, with the x bits in the high 32 bits and the y
        // bits in the low 32 bits.
        val lastDX = androidx.compose.ui.geometry.Offset(
            Float.fromBits((lastPos shr 32).toInt()),
            Float.fromBits((lastPos and 0xffffffffL).toInt()),
        )
        val dist = hypot(first.position.x - lastDX.x, first.position.y - lastDX.y)
        // A double tap needs at most 300 ms between releases and at most 3× the tap slop between
        // positions.
        if (gapMs <= 300L && dist <= tapSlop * 3f) {
            // Double-tap: reset the zoom if zoomed (back to the fitted view), otherwise enter
            // fullscreen. In fullscreen a double tap only reveals the overlay (handled below).
            if (zoom.value.scale > 1f) {
                // Cleared so a third quick tap starts a new pair rather than repeating the action.
                lastTapUpTimeMs.element = 0L
                zoom.value = PcZoom()
                return
            }
            if (!currentIsFullScreen.value) {
                lastTapUpTimeMs.element = 0L
                enterFullScreen(
                    enteredViaButton,
                    sawPhysicalLandscapeSinceEnter,
                    overlayVisible,
                    overlayRevealTick,
                    currentOnFullScreenChange,
                    viaButton = true,
                )
                return
            }
        }
        // This tap is recorded as the first half of a possible double tap.
        lastTapUpTimeMs.element = upTime
        lastTapPos.element = ((first.position.x.toBits().toLong() shl 32) or
                (first.position.y.toBits().toLong() and 0xffffffffL))
        // A plain tap in fullscreen reveals the floating overlay; outside fullscreen it does nothing.
        if (currentIsFullScreen.value) bumpOverlay(overlayVisible, overlayRevealTick)
    } else {
        // Reset so one long tap does not become a phantom double-tap.
        lastTapUpTimeMs.element = 0L
    }
}
