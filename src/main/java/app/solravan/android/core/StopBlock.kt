/*
 * Tears down a running core under lifecycleMutex. It cancels the jobs, detaches and shuts down the
 * node, and drains queued operations. It then clears per-device media, services, locks and timers,
 * and resets the published state.
 */
package app.solravan.android.core

import app.solravan.android.elevated.Elevated
import app.solravan.android.widget.PcWidgetProvider
import app.solravan.core.SolravanNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun Core.stopBlock(stopSeq: Int) {
    lifecycleMutex.withLock {
        // A stop older than the latest start is ignored. For example, with activeStartSeq 5,
        // stopSeq 4 is skipped and stopSeq 5 proceeds.
        if (activeStartSeq > stopSeq) return@withLock
        val startJob = startJob
        val runJob = runJob
        // Nothing is starting, running or attached, so there is nothing to tear down.
        if (startJob == null && node == null && runJob == null) return@withLock
        // Each job is joined, not just cancelled, so both have finished before the node is
        // captured and cleared below.
        runJob?.cancelAndJoin()
        startJob?.cancelAndJoin()
        val incarnationToShutDown: SolravanNode? = node
        // isRunning, node and both op channels change together while opsLock is held.
        synchronized(opsLock) {
            isRunning = false
            node = null
            // Drain any queued operations.
            while (notificationOps.tryReceive().isSuccess) {}
            while (remoteOps.tryReceive().isSuccess) {}
        }
        this.startJob = null
        this.runJob = null
        runScope = null
        // Await the native shutdown before returning.
        incarnationToShutDown?.shutdownAndCloseNode()
        // Clear the PC media state of every known device.
        for (device in _state.value.devices) pcMedia.update(device.id, "", emptyList())
        // A failure here is swallowed so the remaining teardown steps still run.
        runCatching { Elevated.stop() }
        stopAllServices()
        withContext(Dispatchers.Main) {
            permissionBroker.onEvent(PermissionRequestEvent.MirrorStopped)
        }
        lastReportedBattery = null
        // Each multicast lock is released only if it exists and is held, and release errors are
        // ignored.
        pairingMulticast?.runCatching { if (isHeld) release() }
        localsendMulticast?.runCatching { if (isHeld) release() }
        wakeTimers.values.forEach(Job::cancel)
        wakeTimers.clear()
        // Mark all devices offline and reset the status.
        _state.update { it.withDevicesOffline().copy(status = CoreStatus.Starting) }
        PcWidgetProvider.refreshAll(context, _state.value)
    }
}
