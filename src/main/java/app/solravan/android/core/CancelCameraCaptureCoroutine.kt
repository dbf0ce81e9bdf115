/*
 * Runs four suspendable jobs, each through its own run method. One waits for the core's start job,
 * then asks the node to cancel a camera capture. One loops forever, reading usage events to track
 * the foreground app, and pauses or resumes banking mode once a banking app or another app has
 * been in front. The other two read or write Compose state: a deck press sets the remote access
 * state from the press result, and a reveal switches the section, scrolls and highlights briefly.
 */
package app.solravan.android.core

import android.app.usage.UsageEvents
import android.os.PowerManager
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.solravan.android.banking.BankingPause
import app.solravan.android.banking.PauseDecider
import app.solravan.android.service.ConnectionService
import app.solravan.android.service.awaitScreenWake
import app.solravan.core.DeckTile
import kotlinx.coroutines.delay

internal class CancelCameraCaptureCoroutine(
	private val core: Core,
	private val pcId: String,
	private val requestId: String,
	private val reason: String,
) {
	suspend fun run() {
		// With no start job the cancel runs at once; a null node skips it, and any exception from
		// the cancel is swallowed.
		core.startJob?.join()
		runCatching {
			core.node?.cancelCameraCapture(pcId, requestId, reason)
		}
	}
}

/** Follows the foreground app and pauses or resumes the connection around banking apps. */
internal class BankingPauseCoroutine(
	private val service: ConnectionService,
) {
	suspend fun run() {
		val context = service.applicationContext
		val power = service.getSystemService(PowerManager::class.java)
		// Both are rebuilt while the feature is not ready, so no tracker or resume timer outlives
		// a pause in readiness.
		var decider = PauseDecider()
		var foreground: BankingPause.Foreground? = null
		while (true) {
			if (!BankingPause.isReady(context)) {
				foreground = null
				decider = PauseDecider()
				delay(15_000L)
				continue
			}
			val tracker = foreground ?: BankingPause.Foreground(context).also { foreground = it }
			val now = System.currentTimeMillis()
			// While the screen is off or locked, the lock screen counts as the foreground app.
			var packageName = "com.android.keyguard"
			if (tracker.power?.isInteractive != false && tracker.keyguard?.isKeyguardLocked != true) {
				// After a lock the window reaches back at least 5 seconds: now 100000 with
				// lastQueryMs 98000 queries from 95000.
				val from = if (tracker.wasLocked) {
					tracker.wasLocked = false
					minOf(now - 5_000L, tracker.lastQueryMs)
				} else {
					tracker.lastQueryMs
				}
				val events = runCatching { tracker.usage?.queryEvents(from, now) }.getOrNull()
				tracker.lastQueryMs = now
				if (events != null) {
					val event = UsageEvents.Event()
					while (events.hasNextEvent()) {
						events.getNextEvent(event)
						if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
							val eventPackage = event.packageName
							// Neutral packages are ignored only until a first real app is known;
							// after that they become current.
							if (tracker.current == null && eventPackage in PauseDecider.NEUTRAL_PACKAGES) continue
							tracker.current = eventPackage
						}
					}
				}
				tracker.current?.let { packageName = it }
			} else {
				tracker.wasLocked = true
				tracker.current = null
				tracker.lastQueryMs = now
			}
			// A wake already queued resets the decider, dropping any pending resume timer.
			if (service.screenWake.tryReceive().isSuccess) decider = PauseDecider()
			val apps = BankingPause.apps(context)
			val paused = BankingPause.isPaused(context)
			val decideAt = System.currentTimeMillis()
			val action = when {
				packageName in decider.neutral -> null
				packageName in apps -> {
					decider.otherSinceMs = null
					if (!paused) PauseDecider.Action.PAUSE else null
				}
				!paused -> {
					decider.otherSinceMs = null
					null
				}
				else -> {
					// First sighting at 10000 stores otherSinceMs; RESUME comes on the first pass
					// at 13000 or later, a few 800 ms polls on.
					val since = decider.otherSinceMs ?: decideAt.also { decider.otherSinceMs = it }
					// Resume only once another app has stayed in front for a while.
					if (decideAt - since >= 3_000L) {
						decider.otherSinceMs = null
						PauseDecider.Action.RESUME
					} else {
						null
					}
				}
			}
			when (action) {
				PauseDecider.Action.PAUSE -> BankingPause.pause(context)
				PauseDecider.Action.RESUME -> BankingPause.resume(context)
				null -> Unit
			}
			val screenOff = power != null && !power.isInteractive
			// A registered wake signal ends the long screen-off wait early, so only then is
			// polling slowed to 15 seconds.
			val timeout = if (screenOff && service.screenWakeRegistered) 15_000L else 800L
			if (awaitScreenWake(timeout, service.screenWake)) decider = PauseDecider()
		}
	}
}

/** Presses a deck tile and updates the remote access state from the result. */
internal class DeckPressCoroutine(
	private val core: Core,
	private val device: Device,
	private val tile: DeckTile,
	private val access: MutableState<Core.RemoteAccess?>,
	private val commandOpen: MutableState<Boolean>,
) {
	suspend fun run() {
		val id = device.id
		val result = core.deckPress(id, tile.id)
		// Branches follow enum order, so reordering the result enum changes behaviour; other
		// ordinals leave access unchanged.
		when (result.ordinal) {
			0 -> {
				access.value = Core.RemoteAccess.Allowed
				if (tile.kind == "run_command") commandOpen.value = false
			}
			1 -> {
				val checked = core.remoteCheck(id)
				access.value = checked
				// A run_command tile opens the command panel only after the recheck allows access;
				// a direct success closes it.
				if (checked == Core.RemoteAccess.Allowed && tile.kind == "run_command") commandOpen.value = true
			}
			2 -> access.value = Core.RemoteAccess.Offline
		}
	}
}

/** Opens the permissions section, scrolls to the control entry and highlights it briefly. */
private class RevealControlCoroutine(
	private val itemCount: MutableState<Int>,
	private val section: MutableState<String>,
	private val highlight: MutableState<String?>,
	private val listState: LazyListState,
) {
	suspend fun run() {
		if (itemCount.value == 0) return
		section.value = "permissions"
		highlight.value = "control"
		// Gives the section switch time to take effect before scrolling.
		delay(60L)
		runCatching {
			listState.animateScrollToItem(2)
		}
		delay(2_200L)
		// Clears only its own highlight, keeping any other highlight set in the meantime.
		if (highlight.value == "control") highlight.value = null
	}
}
