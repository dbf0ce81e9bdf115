/*
 * Tracks pointer input for an overscroll effect and handles right clicks. trackPointerDown keeps
 * the effect's pointerId and pointerPosition on one pressed pointer from the first down until
 * every pointer lifts, then clears the id. trackRightClick consumes a right-click press, reports
 * its position, then consumes the release.
 */
package androidx.compose.foundation

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.ranges.awaitFirstRightClickDown

internal suspend fun AndroidEdgeEffectOverscrollEffect.trackPointerDown(coroutine: AwaitPointerEventScope) {
    var down: PointerInputChange?
    var event: PointerEvent?
    val pointerEventPass = PointerEventPass.Main
    // Passing requireUnconsumed = false lets a down that a child already consumed still start
    // tracking.
    down = coroutine.awaitFirstDown(requireUnconsumed = false)
    pointerId = down.id
    pointerPosition = down.position
    while (true) {
        event = coroutine.awaitPointerEvent(pointerEventPass)
        val pressedChanges = event.changes.filter { it.pressed }
        // Prefer the pointer already being tracked, otherwise fall back to any pressed pointer.
        val firstActive = pressedChanges.firstOrNull { it.id == pointerId } ?: pressedChanges.firstOrNull()
        if (firstActive != null) {
            pointerId = firstActive.id
            pointerPosition = firstActive.position
        }
        // Once every pointer has lifted, the gesture is over and the id is reset to -1.
        if (pressedChanges.isEmpty()) {
            pointerId = PointerId(-1L)
            return
        }
    }
}

internal suspend fun AwaitPointerEventScope.trackRightClick(onRightClick: (Offset) -> Unit) {
    var event: PointerInputChange?
    val pointerEventPass = PointerEventPass.Main
    event = awaitFirstRightClickDown()
    event.consume()
    onRightClick(event.position)
    event = waitForUpOrCancellation(pointerEventPass)
    // waitForUpOrCancellation returns null on cancellation, so only a real release is consumed.
    if (event != null) {
        event.consume()
    }
}
