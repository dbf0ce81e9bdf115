/*
 * Runs one of three actions on the shared Elevated state, chosen by classId: stop and set held,
 * stop only, or start with root and record the result in preferences.
 */
package app.solravan.android.elevated

import androidx.core.content.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/** [classId] selects the body: 0 stops and holds, 1 only stops, anything else starts with root. */
class ElevatedStopLambda(
    private val classId: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        if (classId == 0.toByte()) {
            Elevated.held = true
            Elevated.cancelRetry()
            Elevated.lock.withLock { Elevated.stopLocked() }
            Unit
        } else if (classId == 1.toByte()) {
            Elevated.lock.withLock { Elevated.stopLocked() }
            Unit
        } else {
            if (!Elevated.isRootAvailable()) {
                false
            } else {
                val ok: Boolean =
                    Elevated.lock.withLock {
                        // A start is only attempted when nothing is running; an instance that is
                        // already running counts as success, so ok is true and the root preference
                        // is still written.
                        if (!Elevated.running) {
                            Elevated._state.value = Elevated.State.Starting
                            Elevated.tryStartWithRootLocked()
                        } else {
                            true
                        }
                    }
                Elevated.prefs().edit {
                    putBoolean("root", ok)
                    // A successful root start clears the shizuku preference; a failed one leaves
                    // it unchanged and only sets root to false.
                    if (ok) putBoolean("shizuku", false)
                }
                if (ok) Elevated.cancelRetry() else Elevated._state.value = Elevated.State.Failed(Elevated.Reason.RootDenied)
                ok
            }
        }
}
