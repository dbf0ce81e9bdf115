/*
 * Carries out platform-side jobs for a shared Core: it passes network, discovery and power changes
 * to the node, flushes a batched pointer move, and clears cached data. Most clearing methods first
 * join core.startJob so they run only after startup has finished. They then delete entries in
 * subdirectories of the app cache, ask the node to clear its own store, and refresh the affected
 * Core state. Node calls are wrapped in runCatching, so a failure is logged or reported through
 * core._messages instead of being thrown.
 */
package app.solravan.android.core

import android.provider.Settings
import android.util.Log
import app.solravan.R
import app.solravan.android.sms.PhoneSmsObserver
import app.solravan.core.SolravanNode
import java.io.File
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.update
import kotlin.io.deleteRecursively

internal class CorePlatformTasks(private val core: Core) {
	suspend fun mirrorOpen(target: String) = core.mirrorOpen(target)
	suspend fun networkChanged() {
		runCatching { core.node?.networkChanged() }
	}
	/**
	 * Waits for startup and returns early without a node. The sync still runs if refreshLocalsend
	 * threw.
	 */
	suspend fun refreshLocalSend() {
		core.startJob?.join()
		val node = core.node ?: return
		runCatching { node.refreshLocalsend() }
		core.syncLocalSendState()
	}
	suspend fun setDiscoveryFast(fast: Boolean) {
		runCatching { core.node?.setDiscoveryFast(fast) }
	}
	suspend fun updatePower(node: SolravanNode) =
		node.updatePower(Core.powerLevel(), core.capabilities(core._state.value.notificationAccess))

	suspend fun flushPendingMove(node: SolravanNode) {
		// Take the accumulated offset and reset it under the lock, then send it outside.
		val pcId: String?
		val dx: Float
		val dy: Float
		// For example, accumulated offsets of 3.5 and -2 are copied out, the totals drop to zero
		// and the queued flag clears, so moves recorded after this block start a new batch.
		synchronized(core.pendingMoveLock) {
			pcId = core.pendingMovePcId
			dx = core.pendingMoveDx
			dy = core.pendingMoveDy
			core.pendingMoveDx = 0f
			core.pendingMoveDy = 0f
			core.pendingMoveQueued = false
		}
		// Nothing is sent when there is no target or both offsets are zero.
		if (pcId != null && (dx != 0f || dy != 0f)) {
			runCatching { node.remoteMove(pcId, dx, dy) }
		}
	}

	suspend fun clearAllLocalData() {
		core.startJob?.join()
		// When core.node is null, the safe call yields null without throwing, so failure stays
		// null and the success toast is shown.
		val failure = runCatching { core.node?.clearAllLocalData() }.exceptionOrNull()
		if (failure != null) {
			Log.w("Solravan", "couldn't clear local data", failure)
		}
		for (dir in listOf("mms", "continuity_camera", "clipboard", "received")) {
			// listFiles gives null for a missing directory, which skips it. Each entry has its own
			// runCatching, so one failed delete doesn't stop the rest.
			File(core.context.cacheDir, dir).listFiles()?.forEach { runCatching { it.deleteRecursively() } }
		}
		// Only finished transfers are dropped; transfers still in progress stay listed.
		core._state.update { current ->
			current.copy(transfers = current.transfers.filterNot { it.isFinished() })
		}
		core.refreshClipboardHistory()
		core.refreshTimeline()
		core.refreshSendQueue()
		core.refreshDataRetention()
		// The toast reflects only the node's result, not the file deletions.
		core._messages.tryEmit(
			core.context.getString(
				if (failure == null) R.string.data_cleared_everything_toast else R.string.data_clear_failed
			)
		)
	}

	suspend fun clearMessageCache() {
		core.startJob?.join()
		// Delete the cached MMS files before asking the node to clear its cache.
		File(core.context.cacheDir, "mms").listFiles()?.forEach { file ->
			if (file.isFile && file.name.endsWith(".mms", ignoreCase = true)) {
				runCatching { file.delete() }
			}
		}
		val failure = runCatching { core.node?.clearMessageCache() }.exceptionOrNull()
		if (failure != null) {
			Log.w("Solravan", "couldn't clear the message cache", failure)
			// Unlike clearAllLocalData, nothing is shown when the clear succeeds.
			core._messages.tryEmit(core.context.getString(R.string.data_clear_failed))
		}
		core.refreshDataRetention()
	}

	suspend fun scrubContinuityAndClipboardFiles() {
		core.startJob?.join()
		for (dir in listOf("continuity_camera", "clipboard")) {
			File(core.context.cacheDir, dir).listFiles()?.forEach { runCatching { it.deleteRecursively() } }
		}
		core.refreshDataRetention()
	}

	suspend fun clearReceivedFileHistory() {
		core.startJob?.join()
		File(core.context.cacheDir, "received").listFiles()
			?.forEach { runCatching { it.deleteRecursively() } }
		// The transfer list is pruned before the node is asked, so it is pruned even if the node
		// call fails.
		core._state.update { current ->
			current.copy(transfers = current.transfers.filterNot { it.isFinished() })
		}
		val failure = runCatching { core.node?.clearReceivedFileHistory() }.exceptionOrNull()
		if (failure != null) {
			Log.w("Solravan", "couldn't clear the received file history", failure)
			core._messages.tryEmit(core.context.getString(R.string.data_clear_failed))
		}
		core.refreshTimeline()
		core.refreshDataRetention()
	}

	suspend fun clearClipboardHistory() {
		core.startJob?.join()
		// A node failure here is ignored silently; the history is refreshed either way.
		runCatching { core.node?.clearClipboardHistory() }
		core.refreshClipboardHistory()
	}
	suspend fun clearFinishedQueueItems() {
		core.startJob?.join()
		runCatching { core.node?.clearFinishedQueueItems(null) }
		core.refreshSendQueue()
	}

	suspend fun clearTimeline() {
		core.startJob?.join()
		val failure = runCatching { core.node?.clearTimeline() }.exceptionOrNull()
		if (failure != null) {
			Log.w("Solravan", "couldn't clear the Timeline", failure)
			core._messages.tryEmit(core.context.getString(R.string.data_clear_failed))
		}
		core.refreshTimeline()
	}

	suspend fun awaitDeviceNameChanges(scope: ProducerScope<*>) {
		// Watch the global device name until the producer is closed.
		val observer = PhoneSmsObserver(scope)
		core.context.contentResolver.registerContentObserver(Settings.Global.getUriFor("device_name"), false, observer)
		// awaitClose suspends until the producer is closed or cancelled, and the observer is
		// unregistered only then.
		scope.awaitClose { core.context.applicationContext.contentResolver.unregisterContentObserver(observer) }
	}
}
