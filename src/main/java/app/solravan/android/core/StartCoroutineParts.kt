@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.solravan.android.core

import androidx.compose.foundation.gestures.NoPressGesture
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.PressGestureScopeImpl
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.launchAwaitingReset
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.endInputSession
import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.startInputSession
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshots.ReaderKind
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.StateObjectImpl
import kotlin.coroutines.resume
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextInputService
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Runs [block] with this coroutine as its completion and returns its result, or
 * COROUTINE_SUSPENDED when it suspends (the result then resumes this coroutine). This is how
 * the hand-written state machine of [StartCoroutine] calls a suspending function.
 */
internal fun StartCoroutine.suspendCall(block: suspend () -> Any?): Any? =
    block.startCoroutineUninterceptedOrReturn(this)

/**
 * One tap-and-press gesture for [StartCoroutine] id 1, as the library's detectTapAndPress runs it
 * in [scope]: reset the press scope, wait for the first down and report the press, then release
 * on up (and call [onTap]) or cancel when the gesture is cancelled.
 */
internal fun tapAndPressGesture(
    scope: CoroutineScope,
    onPress: suspend PressGestureScope.(Offset) -> Unit,
    onTap: ((Offset) -> Unit)?,
    pressScope: PressGestureScopeImpl,
): suspend AwaitPointerEventScope.() -> Unit = {
    val resetJob = scope.launch(start = CoroutineStart.UNDISPATCHED) { pressScope.reset() }
    val down = awaitFirstDown().also { it.consume() }
    if (onPress !== NoPressGesture) {
        scope.launchAwaitingReset(resetJob) { pressScope.onPress(down.position) }
    }
    val up = waitForUpOrCancellation()
    if (up == null) {
        scope.launchAwaitingReset(resetJob) { pressScope.cancel() }
    } else {
        up.consume()
        scope.launchAwaitingReset(resetJob) { pressScope.release() }
        onTap?.invoke(up.position)
    }
}

/**
 * The collector of [StartCoroutine] id 3: while the field is writable and focused an input
 * session is started with the current value, otherwise the session is ended.
 */
internal fun inputSessionCollector(
    state: LegacyTextFieldState,
    textInputService: TextInputService,
    manager: TextFieldSelectionManager,
    imeOptions: ImeOptions,
): FlowCollector<Boolean> = FlowCollector { writeable ->
    if (writeable && state.hasFocus) {
        startInputSession(textInputService, state, manager.value, imeOptions, manager.offsetMapping)
    } else {
        endInputSession(state)
    }
}

/** Maps [matrix] from the node's local space to the screen while the node is attached. */
internal fun localToScreen(node: LegacyPlatformTextInputServiceAdapter.LegacyPlatformTextInputNode, matrix: Matrix) {
    node.layoutCoordinates?.takeIf { it.isAttached }?.transformToScreen(matrix)
}

/**
 * The apply observer that [StartCoroutine] id 6 registers while a recomposer runs: once the
 * recomposer is at least Idle, changed states that compositions may read are recorded as
 * snapshot invalidations and a waiting frame loop is woken.
 */
internal fun recomposerApplyObserver(recomposer: Recomposer): (Set<Any>, Snapshot) -> Unit = { changed, _ ->
    synchronized(recomposer.stateLock) {
        if (recomposer._state.value >= Recomposer.State.Idle) {
            val invalidations = recomposer.snapshotInvalidations
            for (state in changed) {
                if (state !is StateObjectImpl || state.isReadIn(ReaderKind.Composition)) {
                    invalidations.add(state)
                }
            }
            recomposer.deriveStateLocked()
        } else {
            null
        }
    }?.resume(Unit)
}
