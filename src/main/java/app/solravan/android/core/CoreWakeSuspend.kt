package app.solravan.android.core

import android.content.Context
import android.graphics.BitmapFactory
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.util.Log
import androidx.camera.camera2.impl.UseCaseCameraRequestControlImpl
import androidx.camera.camera2.pipe.compat.Camera2Backend
import androidx.camera.camera2.pipe.compat.Camera2CameraController
import androidx.camera.camera2.pipe.compat.Camera2DeviceManager
import androidx.camera.camera2.impl.UseCaseCameraRequestControl
import kotlinx.coroutines.Deferred
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import androidx.camera.core.impl.Config
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuToolbarHandlerNode
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProvider
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.solravan.R
import app.solravan.android.SolravanApplication
import app.solravan.android.banking.BankingPause
import app.solravan.android.elevated.Elevated
import app.solravan.android.service.ConnectionService
import app.solravan.android.ui.home.previewBitmapCache
import app.solravan.core.ClipboardHistoryEntry
import app.solravan.core.SolravanException
import app.solravan.core.RelaySnapshot
import io.github.muntashirakon.adb.AdbPairingRequiredException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal object CoreWakeSuspend {
    /**
     * Asks the node to wake PC [id], then refreshes. On failure the PC's wake state goes back to
     * Idle and a message is emitted.
     */
    suspend fun Core.wakeNode(id: String) {
        // Waiting for the start job means a node set up by start is seen here. If there is still
        // no node afterwards, nothing is sent and no message is emitted.
        val joinedStart = startJob
        joinedStart?.join()
        val currentNode = node ?: return
        try {
            currentNode.wake(id)
            currentNode.refresh()
        } catch (err: SolravanException) {
            // Reset the PC's wake state and report why the wake failed.
            wakeTimers.remove(id)?.cancel()
            _state.update { it.update(id) { pc -> pc.copy(wakeState = WakeState.Idle) } }
            val name = _state.value.nameOf(id).orEmpty()
            // Unsupported gets its own message naming the PC. Every other error uses the generic
            // description.
            val message = if (err is SolravanException.Unsupported) {
                context.getString(R.string.wake_not_ready, name)
            } else {
                describe(err)
            }
            _messages.tryEmit(message)
        }
    }

    /** Applies [values] at [priority] and awaits the result. */
    private suspend fun UseCaseCameraRequestControlImpl.applyParameters(
        values: Map<CaptureRequest.Key<*>, Any>,
        priority: Config.OptionPriority,
    ) {
        suspendCoroutineUninterceptedOrReturn<Deferred<*>> { c -> callHidden("setParametersInternal", UseCaseCameraRequestControl.Type.DEFAULT, values, priority, c) }.await()
    }

    /**
     * Awaits closure of every active camera controller, then asks the device manager to close all
     * cameras and waits until that is done.
     */
    public suspend fun Camera2Backend.shutdownAsync() {
        val controllers = synchronized(hidden("lock")!!) { (hidden("activeCameraControllers") as Set<*>).toList() }
        for (controller in controllers) {
            @Suppress("ExceptionMessage")
            Log.d("CXCP", "Camera2Backend#shutdownAsync: Awaiting closure from $controller")
            // A controller that fails to report closure is only logged. Shutdown goes on to the
            // close-all step regardless.
            if (!(controller as Camera2CameraController).awaitClosed()) {
                Log.w("CXCP", "Failed to await closure from $controller!")
            }
        }

        @Suppress("ExceptionMessage")
        Log.d("CXCP", "Camera2Backend#shutdownAsync: Closing all cameras (if any)")
        // The device manager queues a close-all request; its deferred completes once every camera is closed.
        (hidden("camera2DeviceManager") as Camera2DeviceManager).closeAll().await()
    }

    /** Runs [block] in [scope] once [job] has finished. */
    private suspend fun runAfterJoin(
        job: Job,
        scope: CoroutineScope,
        block: suspend CoroutineScope.() -> Unit,
    ) {
        // The block runs in the caller's coroutine with scope only as its receiver. It is not
        // launched in that scope.
        job.join()
        scope.block()
    }

    /** Runs onShow and shows the menu; onHide always runs afterwards. */
    private suspend fun TextContextMenuToolbarHandlerNode.showContextMenu(textContextMenu: TextContextMenuProvider) {
        try {
            onShow?.invoke()
            textContextMenu.showTextContextMenu(this)
        } finally {
            // onHide also runs when showing throws or the coroutine is cancelled.
            onHide?.invoke()
        }
    }

    /**
     * Sets this flow to true and shows [tooltipState]. Whenever the tooltip is still visible
     * afterwards, keeps collecting this flow.
     */
    private suspend fun MutableStateFlow<Boolean>.showTooltip(tooltipState: TooltipState) {
        try {
            value = true
            tooltipState.show(MutatePriority.PreventUserInput)
        } finally {
            // This is reached when show returns or is cancelled while the tooltip is still up.
            // Collecting a StateFlow never completes, so this waits until it is cancelled and
            // dismisses once the flow turns false.
            if (tooltipState.isVisible) {
                collectLatest { pressed -> if (!pressed) tooltipState.dismiss() }
            }
        }
    }

    /** Asks the PC to hibernate. Every outcome is emitted as a message, never thrown. */
    suspend fun Core.pcHibernate(id: String) {
        val joinedStart = startJob
        joinedStart?.join()
        val currentNode = node ?: return
        val name = _state.value.nameOf(id).orEmpty()
        val message = try {
            currentNode.pcHibernate(id)
            context.getString(R.string.pc_hibernating, name)
        } catch (err: SolravanException) {
            // Denied gets its own message naming the PC rather than the generic description.
            if (err is SolravanException.Denied) {
                context.getString(R.string.pc_actions_off, name)
            } else {
                describe(err)
            }
        }
        _messages.tryEmit(message)
    }

    /**
     * Starts the elevated helper under its lock, trying root, Shizuku, wireless debugging (once
     * paired) and USB in turn. Returns whether it runs; a retry is scheduled when the attempt ends
     * waiting or failed.
     */
    internal suspend fun Elevated.tryStart(): Boolean {
        // held is cleared on every attempt, including ones stopped by the banking pause.
        held = false
        if (BankingPause.isPaused(context)) {
            // A helper that is already running keeps its state. This early return skips the retry
            // logic below, so no retry is scheduled.
            if (!running) _state.value = Elevated.State.Waiting
            return false
        }
        val started = lock.withLock {
            // running is checked under the lock so concurrent calls cannot start the helper twice.
            if (running) return@withLock true
            _state.value = Elevated.State.Starting
            if (usesRoot() && tryStartWithRootLocked()) return@withLock true
            if (usesShizuku() && tryStartWithShizukuLocked()) return@withLock true
            if (!context.getSharedPreferences("elevated", Context.MODE_PRIVATE).getBoolean("paired", false)) {
                if (startOverUsbLocked()) return@withLock true
                // When Shizuku is in use, the state its attempt left stays in place.
                if (!usesShizuku()) _state.value = Elevated.State.NotSetUp
                return@withLock false
            }
            turnOnWirelessDebugging()
            // The previous connection is dropped before a new one is made. Errors while closing it
            // are ignored.
            runCatching { adb?.close() }
            adb = null
            val connection = Elevated.Connection(context)
            adb = connection
            val reachable =
                try {
                    if (Build.VERSION.SDK_INT >= 37) {
                        connectOverLoopback(connection)
                    } else {
                        connectFoundOrLoopback(connection)
                    }
                } catch (e: AdbPairingRequiredException) {
                    // Pairing is required: forget the stored pairing.
                    context.getSharedPreferences("elevated", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("paired", false)
                        .apply()
                    // Failed(NotPaired) is not one of the states that schedule a retry below.
                    _state.value = Elevated.State.Failed(Elevated.Reason.NotPaired)
                    return@withLock false
                } catch (e: Exception) {
                    // Any other connect error counts as unreachable and falls through to USB.
                    Log.i("Elevated", "wireless debugging isn't reachable", e)
                    false
                }
            if (reachable) {
                val launched = runCatching { launch(connection) }
                launched.exceptionOrNull()?.let { err ->
                    Log.w("Elevated", "the input helper didn't start", err)
                    // A failed launch becomes Failed(Other), which does schedule a retry.
                    stopLocked()
                    runCatching { adb?.close() }
                    adb = null
                    _state.value = Elevated.State.Failed(Elevated.Reason.Other)
                }
                return@withLock launched.isSuccess
            }
            runCatching { adb?.close() }
            adb = null
            if (startOverUsbLocked()) return@withLock true
            _state.value = Elevated.State.Waiting
            false
        }
        if (started) {
            cancelRetry()
        } else {
            val current = _state.value
            // Only Waiting and Failed(Other) are retried. NotSetUp and Failed(NotPaired) schedule
            // nothing.
            if (current == Elevated.State.Waiting || current == Elevated.State.Failed(Elevated.Reason.Other)) {
                scheduleRetry()
            }
        }
        return started
    }

    /** Checks for updates every six hours. A failed check is logged and the loop goes on. */
    private suspend fun ConnectionService.checkUpdates(scope: CoroutineScope) {
        val updater = (application as SolravanApplication).updater
        // A cancellation thrown from updateIfDue is caught here too. The delay that follows throws
        // again because the job is cancelled, which ends the loop.
        while (true) {
            try {
                updater.updateIfDue()
            } catch (error: Throwable) {
                Log.i("Solravan", "update check failed", error)
            }
            // Six hours.
            delay(21_600_000L)
        }
    }

    /**
     * Decodes a photo's full bytes off the main thread and publishes the bitmap. Skips the decode
     * when the value is already set. The decoded bitmap is also put into [previewBitmapCache] keyed
     * by [ClipboardHistoryEntry.id].
     */
    private suspend fun ProduceStateScope<ImageBitmap?>.decodePreview(
        entry: ClipboardHistoryEntry,
        load: suspend (String) -> ByteArray?,
    ) {
        // A value that is already published, for example one seeded from the cache, is never
        // decoded again.
        if (value != null) return
        // If load returns null, the value stays null and nothing is cached.
        val bytes = load(entry.id) ?: return
        val decoded =
            withContext(Dispatchers.Default) {
                // Undecodable bytes give null. That null is published, but it is not cached.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
            }
        // Cache the bitmap before publishing it.
        if (decoded != null) previewBitmapCache.put(entry.id, decoded)
        value = decoded
    }

    /** Same as the [ClipboardHistoryEntry] overload, keyed by a plain string id. */
    private suspend fun ProduceStateScope<ImageBitmap?>.decodePreview(
        id: String,
        load: suspend (String) -> ByteArray?,
    ) {
        if (value != null) return
        val bytes = load(id) ?: return
        val decoded =
            withContext(Dispatchers.Default) {
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
            }
        // Cache the bitmap before publishing it.
        if (decoded != null) previewBitmapCache.put(id, decoded)
        value = decoded
    }

    /** Refreshes the relay snapshot every two seconds. */
    private suspend fun MutableState<RelaySnapshot?>.pollRelay(core: Core) {
        while (true) {
            // resetPairingSnapshot runs on the IO dispatcher. The loop ends only when its
            // coroutine is cancelled, with 2000 ms between calls.
            value =
                withContext(Dispatchers.IO) {
                    core.resetPairingSnapshot()
                }
            delay(2_000L)
        }
    }
}

private fun Any.hidden(name: String): Any? =
    generateSequence<Class<*>>(javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredFields.firstOrNull { it.name == name } }.apply { isAccessible = true }.get(this)

private fun Any.callHidden(name: String, vararg args: Any?): Any? =
    generateSequence<Class<*>>(javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredMethods.firstOrNull { it.name == name && it.parameterCount == args.size } }.apply { isAccessible = true }.invoke(this, *args)
