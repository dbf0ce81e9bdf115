/*
 * Runs suspend work that a UI launches against a shared Core and one SnackbarHostState, writing
 * results back into the Compose state it is handed or showing them in the snackbar. Blocking work
 * such as elevated pairing, PC file downloads and webcam capture is moved to the IO or Default
 * dispatcher before its result is written back. Many failures are absorbed: toggle reporting logs
 * them, clip launching and update downloads wrap them with runCatching, and channel sends turn
 * them into a closed ChannelResult.
 */
package app.solravan.android.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.repeatOnLifecycle
import app.solravan.R
import app.solravan.android.elevated.Elevated
import app.solravan.android.elevated.PairingNotification
import app.solravan.android.elevated.Elevated.Reason
import app.solravan.android.elevated.Elevated.State.Failed
import app.solravan.android.update.AppUpdater
import app.solravan.android.update.AppUpdater.Update
import app.solravan.core.ClipKind
import app.solravan.core.SolravanNode
import app.solravan.core.PhoneToggles
import app.solravan.core.TimelineEntry
import app.solravan.core.TimelineKind
import app.solravan.core.mapsWebUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Objects

/**
 * Coroutine bodies that run against [Core]: toggle reporting, queued
 * notices, elevated pairing, timeline downloads and updates.
 */
class CoreToggles(
    private val core: Core,
    private val state: SnackbarHostState,
) {
    suspend fun reportToggles(node: SolravanNode, toggles: PhoneToggles) {
        // Any Throwable from the node is logged at info level and swallowed, so a failed report
        // never reaches the caller.
        try {
            node.togglesChanged(toggles)
        } catch (e: Throwable) {
            Log.i("Solravan", "toggles weren't reported", e)
        }
    }

    /** Pairs the elevated helper with [code]; on failure shows why. [onDone] always runs. */
    suspend fun pairElevated(code: String, context: Context, onDone: () -> Unit) {
        try {
            val paired = withContext(Dispatchers.IO) { Elevated.pair(code) }
            if (paired) {
                // On success, the notification with no tag and id 7 is cancelled.
                NotificationManagerCompat.from(context).cancel(null, 7)
            } else {
                // The reason is read only when Elevated's state is Failed. Any other state, or a
                // reason other than the two listed, gives the generic message.
                val reason = (Elevated.state.value as? Failed)?.reason
                val message = context.getString(
                    when (reason) {
                        Reason.NoPairingDialog -> R.string.elevated_no_dialog
                        Reason.WrongCode -> R.string.elevated_wrong_code
                        else -> R.string.elevated_failed
                    },
                )
                PairingNotification.show(context, message, message)
            }
        } finally {
            onDone()
        }
    }

    suspend fun collectQueued(host: String) {
        // collectLatest cancels a running remoteKey call when a newer key arrives, so only the
        // newest queued notice is sure to be handled to completion.
        core.queuedNotices.collectLatest { key ->
            state.remoteKey(host, core, key)
        }
    }

    /** Open a pending clip suggestion's view intent (or fall back). */
    suspend fun showClipNotice(notice: ClipSuggestionNotice) {
        val accepted = state.showSnackbar(notice.message, notice.actionLabel) ==
            SnackbarResult.ActionPerformed
        // A dismissal or timeout returns here and leaves the suggestion untouched.
        if (!accepted) return
        val suggestion = notice.suggestion
        val context = core.context
        // The cancel is wrapped so that a failure there can't stop the launch that follows.
        runCatching {
            NotificationManagerCompat.from(context).cancel(
                "clip_suggestion",
                1129072976,
            )
        }
        val primary = intentForSuggestion(context, suggestion)
        val opened = runCatching { context.startActivity(primary) }.isSuccess
        // A fallback is built only when the primary intent fails to start: a web maps URL for
        // street addresses, a mailto URI for email, and nothing for other kinds. NEW_TASK lets the
        // launch work if core.context is not an Activity, and a failing fallback is ignored.
        if (!opened) {
            val fallback: Intent? = when (suggestion.kind) {
                ClipKind.STREET_ADDRESS -> Intent(
                    Intent.ACTION_VIEW,
                    Objects.requireNonNull(
                        Uri.parse(mapsWebUrl(suggestion.target)),
                    ),
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ClipKind.EMAIL -> Intent(
                    Intent.ACTION_VIEW,
                    Uri.fromParts("mailto", suggestion.target, null),
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                else -> null
            }
            if (fallback != null) {
                runCatching { context.startActivity(fallback) }
            }
        }
    }

    suspend fun downloadTimelineFile(
        value: androidx.compose.runtime.ProduceStateScope<Any?>,
        item: TimelineEntry,
    ) {
        // Only FILE, PHOTO and RECORDING entries are downloaded. Any other kind leaves the
        // produced value unchanged.
        if (
            item.kind != TimelineKind.FILE &&
            item.kind != TimelineKind.PHOTO &&
            item.kind != TimelineKind.RECORDING
        ) {
            return
        }
        // Targets that are already content URIs, or are empty, are skipped. Otherwise the produced
        // value is set once the IO call returns.
        if (item.target.startsWith("content://") || item.target.isEmpty()) return
        value.value = withContext(Dispatchers.IO) {
            core.downloadPcFile(item)
        }
    }

    suspend fun resetAfterPairing(
        pairing: PairingState,
        reset: () -> Unit,
        onReset: () -> Unit,
    ) {
        // Only a Paired state triggers the reset, and reset runs before onReset. Cancelling during
        // the 1400 ms delay skips both.
        if (pairing !is PairingState.Paired) return
        delay(1400)
        reset()
        onReset()
    }

    suspend fun pairingLink(value: MutableState<String?>) {
        value.value = core.pairingLink()
    }

    suspend fun webcamFrame(
        value: androidx.compose.runtime.ProduceStateScope<Any?>,
        context: Context,
    ) {
        value.value = withContext(Dispatchers.Default) {
            app.solravan.android.ui.webcam.capture(context)
        }
    }

    /** Wakes [core] with [pws] each time [registry] is resumed. */
    suspend fun wake(registry: LifecycleRegistry, pws: MutableState<Any?>) {
        // core.wake restarts on each RESUMED and is cancelled when the registry drops below it.
        // This call suspends until the registry is destroyed.
        registry.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            core.wake(pws)
        }
    }

    suspend fun downloadUpdate(
        updater: AppUpdater,
        update: Update,
    ): Result<File> {
        // Any exception from download becomes a failed Result instead of being thrown.
        return updater.runCatching {
            download(update)
        }
    }

    /**
     * The opt-in covers ChannelResult.success and ChannelResult.closed, which are internal
     * coroutine APIs.
     */
    @OptIn(InternalCoroutinesApi::class)
    suspend fun sendToChannel(
        channel: SendChannel<Any?>,
        element: Any?,
    ): ChannelResult<Unit> {
        // A failed send, such as one to a closed channel, is reported as a closed result carrying
        // the exception.
        val result = runCatching { channel.send(element) }
        return if (result.isSuccess) {
            ChannelResult.success(Unit)
        } else {
            ChannelResult.closed(result.exceptionOrNull())
        }
    }

    /** Runs [flow]'s producer in its own channel and emits everything it sends into [collector]. */
    @OptIn(InternalCoroutinesApi::class)
    suspend fun produceFlow(
        collector: FlowCollector<Any?>,
        flow: ChannelFlow<Any?>,
    ) = coroutineScope {
        // coroutineScope gives produceImpl a scope for its producer, so this returns only after
        // the channel is drained and the producer has finished.
        collector.emitAll(flow.produceImpl(this))
    }
}
