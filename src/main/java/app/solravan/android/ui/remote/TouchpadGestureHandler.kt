package app.solravan.android.ui.remote

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange

import app.solravan.android.core.Core

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.hypot

/**
 * Runs one gesture from first finger down until every finger lifts: one finger moves the pointer,
 * two or more scroll, quick taps click.
 */
internal suspend fun AwaitPointerEventScope.touchpadGestureHandler(
    lastSingleTapTime: Ref.LongRef,
    onTouch: (Offset?) -> Unit,
    core: Core,
    pcId: String,
    onStatus: (String) -> Unit,
    onDragging: (Boolean) -> Unit,
    tapSlop: Float,
    toReference: Float,
    sensitivity: Float,
    onTap: () -> Unit,
) {
    val down = awaitFirstDown()
    val downAt = System.currentTimeMillis()
    // A quick second tap that then moves becomes a held left button
    // (select-and-drag). Checked against how recently the previous single
    // tap landed, before `lastSingleTapTime` is updated for this one.
    var doubleTap = (downAt - lastSingleTapTime.element) <= 260L
    val ballistics = TouchpadBallistics()
    // Negative speed means no sample has been taken yet.
    ballistics.speed = -1f
    var peakFingers = 1
    var travel = 0f
    var scrollAccX = 0f
    var scrollAccY = 0f
    var dragging = false
    onTouch(down.position)
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Main)
        // Track the first pressed pointer as the primary finger.
        var primary: PointerInputChange? = null
        var pressed = 0
        for (change in event.changes) {
            if (change.pressed) {
                pressed++
                if (primary == null) primary = change
            }
        }
        // The gesture ends only when no pointer in the event is still pressed.
        if (pressed == 0 || primary == null) break
        val pos = primary.position
        // The finger count only ratchets upward during a gesture; a new
        // finger cancels a pending double-tap drag.
        if (pressed > peakFingers) {
            peakFingers = pressed
            doubleTap = false
            // Release a held left button once another finger comes down.
            if (dragging) {
                core.remoteButton(pcId, "left", "up", onStatus)
                onDragging(false)
                dragging = false
            }
        }
        if (pressed == 1 && peakFingers == 1) {
            onTouch(pos)
            val delta = primary.positionChange()
            val dist = hypot(delta.x, delta.y)
            travel += dist
            // A double-tap followed by a real drag commits to a held left
            // button rather than becoming a double-click.
            if (doubleTap && !dragging && travel > 0.6f * tapSlop) {
                dragging = true
                onDragging(true)
                core.remoteButton(pcId, "left", "down", onStatus)
            }
            if (dist > 0f) {
                // Clamping to 4 ms keeps a zero or tiny time step from dividing by zero or spiking
                // the speed.
                val dt = (primary.uptimeMillis - primary.previousUptimeMillis).coerceAtLeast(4)
                // Smoothed finger speed drives a pointer gain between 0.75x and 2.6x.
                var speed = dist * toReference / dt
                val previous = ballistics.speed
                // Moves 35% of the way toward the new sample, e.g. previous 2.0 and raw 4.0 give
                // 2.7.
                if (!(previous < 0f)) speed = (speed - previous) * 0.35f + previous
                ballistics.speed = speed
                val t = ((speed - 0.4f) / 5.6f).coerceIn(0f, 1f)
                // Smoothstep from speed 0.4 (t=0, gain 0.75) to 6.0 (t=1, gain 2.6); t=0.5 gives
                // 1.675.
                val gain = (3f - t * 2f) * (t * t) * 1.8499999f + 0.75f
                core.remoteMove(pcId, delta.x * toReference * gain * sensitivity, delta.y * toReference * gain * sensitivity)
                primary.consume()
            }
        } else if (pressed >= 2) {
            // Two-finger scroll
            onTouch(pos)
            var cx = 0f
            var cy = 0f
            for (change in event.changes) {
                if (change.pressed) {
                    val d = change.positionChange()
                    cx += d.x
                    cy += d.y
                    change.consume()
                }
            }
            // Averaging over the pressed fingers makes two fingers moving together scroll like
            // one.
            cx /= pressed
            cy /= pressed
            travel += hypot(cx, cy)
            scrollAccX += cx * toReference
            scrollAccY += cy * toReference
            // Scroll is sent only after 18 reference units build up on either axis, e.g. 18
            // vertical becomes a scroll of -0.5.
            if (abs(scrollAccX) >= 18f || abs(scrollAccY) >= 18f) {
                // Natural scrolling: the scroll runs opposite to the finger motion.
                core.remoteScroll(
                    pcId,
                    -(scrollAccX / 48f),
                    -(scrollAccY / 36f)
                )
                // Both axes reset even if only one crossed the threshold.
                scrollAccX = 0f
                scrollAccY = 0f
            }
        }
    }
    onTouch(null)
    val duration = System.currentTimeMillis() - downAt
    if (dragging) {
        core.remoteButton(pcId, "left", "up", onStatus)
        onDragging(false)
        // Ending a drag does not open a double-tap window.
        lastSingleTapTime.element = 0L
    // A finger that landed, barely moved, then lifted quickly is a tap.
    } else if (duration <= 240L && travel <= 1.5f * tapSlop) {
        // A tap with three or more fingers sends nothing.
        when (peakFingers) {
            1 -> {
                // Stamped at lift, so the 260 ms double-tap window runs from this lift to the next
                // down.
                lastSingleTapTime.element = System.currentTimeMillis()
                core.remoteButton(pcId, "left", "click", onStatus)
                onTap()
            }
            2 -> {
                lastSingleTapTime.element = 0L
                core.remoteButton(pcId, "right", "click", onStatus)
            }
        }
    } else {
        // A drag/scroll that just ended isn't a tap — clear the
        // double-tap window so the next tap doesn't inherit a stale one.
        lastSingleTapTime.element = 0L
    }
}
