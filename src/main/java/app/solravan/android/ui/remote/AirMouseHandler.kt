package app.solravan.android.ui.remote

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange

import app.solravan.android.core.Core

/** Detects a quick one-finger tap (left click) or two-finger tap (right click) on the
 *  Air Mouse pad, listening on [PointerEventPass.Main]. Releasing the pad (lifting all
 *  fingers) also resets [AirMouseFilter] and the aim offset. */
class AirMouseHandler(
    private val filter: AirMouseFilter,
    private val hasGyro: Boolean,
    private val core: Core,
    private val pcId: String,
    private val onStatus: (String) -> Unit,
    private val aimOffsetDelegate: MutableState<Offset>,
    private val padHeldDelegate: MutableState<Boolean>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val touchSlop = viewConfiguration.touchSlop
        awaitEachGesture {
            awaitFirstDown()
            // Start time is taken at first down, so the tap duration covers the whole press,
            // including any extra fingers.
            val gestureStart = System.currentTimeMillis()
            filter.reset()
            aimOffsetDelegate.value = Offset.Zero
            // "Pad held" is only set when the gyro is available.
            padHeldDelegate.value = hasGyro
            var gestureDistance = 0f
            // Starts at 1 because the first down already counts as one finger.
            var maxFingers = 1

            do {
                // Changes are not consumed here, so other pointer handlers still see them.
                val event = awaitPointerEvent(PointerEventPass.Main)
                val pressed = event.changes.filter { it.pressed }
                if (pressed.isNotEmpty()) {
                    maxFingers = maxOf(maxFingers, pressed.size)
                    // Movement is summed over every pressed finger, so a two-finger drag grows the
                    // total about twice as fast.
                    pressed.forEach { gestureDistance += it.positionChange().getDistance() }
                }
            } while (pressed.isNotEmpty())

            // All fingers lifted: release. Clears the "held" flag and resets
            // [AirMouseFilter] regardless of outcome.
            padHeldDelegate.value = false
            filter.reset()
            aimOffsetDelegate.value = Offset.Zero

            val duration = System.currentTimeMillis() - gestureStart
            // A tap needs at most 240 ms and total movement within 1.5× touch slop; a slop of 8 px
            // allows 12 px.
            if (duration <= 240 && gestureDistance <= touchSlop * 1.5f) {
                // Three or more fingers send no click.
                when (maxFingers) {
                    1 -> core.remoteButton(pcId, "left", "click", onStatus)
                    2 -> core.remoteButton(pcId, "right", "click", onStatus)
                }
            }
        }
    }
}
