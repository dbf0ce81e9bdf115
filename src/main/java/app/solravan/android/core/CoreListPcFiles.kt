package app.solravan.android.core

import android.content.Context
import android.os.Build
import android.util.Log
import app.solravan.R
import app.solravan.android.elevated.Elevated
import app.solravan.android.elevated.Elevated.Connection
import app.solravan.android.elevated.Elevated.Reason
import app.solravan.android.elevated.Elevated.State.Failed
import app.solravan.android.elevated.Elevated.State.Starting
import app.solravan.core.SolravanException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

/** lists a folder on the named PC and reports the entries to `onResult` on
 * the Main dispatcher. Waits for `startJob` first, so a call made right after
 * start-up isn't answered before the core is ready. A [SolravanException]
 * is not thrown on: it is logged and turned into a string resource carried by
 * an empty [PcFolder]. */
internal suspend fun Core.listPcFilesWork(path: String, deviceId: String, onResult: (PcFolder) -> Unit) {
    startJob?.join()
    // Only SolravanException is caught; any other exception propagates and onResult is never
    // called.
    val folder = try {
        // A null node yields an empty folder with no error, unlike a failed listing.
        PcFolder(node?.listRemoteStorage(deviceId, path) ?: emptyList())
    } catch (e: SolravanException) {
        Log.i("Solravan", "can't list a PC's folder: $e")
        val stringId = when (e) {
            is SolravanException.Denied -> R.string.pc_files_not_shared
            is SolravanException.Offline, is SolravanException.NotPaired -> R.string.pc_files_offline
            is SolravanException.Unsupported -> R.string.pc_files_update
            is SolravanException.NotFound -> R.string.pc_files_not_found
            else -> R.string.pc_files_error
        }

        PcFolder(emptyList(), problem = stringId)
    }

    withContext(Dispatchers.Main) { onResult(folder) }
}

/** pairs with the device's wireless-debugging pairing service using the code
 * the user entered — over loopback on newer Android versions, otherwise by
 * discovering the pairing port and pairing through the ADB connection.
 * On success the pairing is remembered and the elevated connection is
 * started; a missing pairing service or a wrong code ends in a failed state. */
internal suspend fun pairElevated(code: String): Boolean {
    Elevated.lock.withLock {
        Elevated._state.value = Starting
        val ok: Boolean? = if (Build.VERSION.SDK_INT >= 37) {
            Elevated.pairOverLoopback(code.trim())
        } else {
            val port = Elevated.discover("adb-tls-pairing")
            if (port == null) {
                null
            } else {
                runCatching {
                    // Reuses the stored connection or creates one and stores it for later calls.
                    val adb = Elevated.adb ?: Connection(Elevated.context).also { Elevated.adb = it }
                    adb.pair(port, code.trim())
                    true
                }.getOrElse {
                    Log.w("Elevated", "pairing failed", it)
                    false
                }
            }
        }

        // A null result means no pairing service was found and is reported as a missing pairing
        // dialog, while false means pairing was attempted and threw, which is reported as a wrong
        // code.
        if (ok == null) {
            Elevated._state.value = Failed(Reason.NoPairingDialog)
            return false
        }
        if (!ok) {
            Elevated._state.value = Failed(Reason.WrongCode)
            return false
        }
        // apply() writes asynchronously.
        Elevated.context.getSharedPreferences("elevated", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("paired", true)
            .apply()
    }

    // Runs after the lock is released and only once pairing has succeeded; its result becomes the
    // return value.
    return Elevated.start()
}

/** asks the PC for a mirror keyframe every 1.5 s until the first frame has
 * arrived or `owner` is no longer active. */
internal suspend fun retryKeyframes(owner: CoroutineScope, core: Core, deviceId: String, firstFrame: AtomicBoolean) {
    // Waits before the first request, so no keyframe is asked for immediately.
    delay(1500L)
    while (owner.isActive && !firstFrame.get()) {
        core.requestPcMirrorKeyframe(deviceId)
        delay(1500L)
    }
}
