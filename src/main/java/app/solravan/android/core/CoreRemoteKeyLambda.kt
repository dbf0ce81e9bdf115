/*
 * Runs one of several suspend bodies chosen by an integer kind. Each body reads its captured
 * values from four untyped slots and its call argument from the input passed to run. The bodies
 * cover remote node calls (keys, buttons, chunked text, mirror input, audio output), drag and
 * press gestures, text input sessions, recomposition and lifecycle-gated launches, microphone
 * streaming, app-window streaming, snackbar actions, relay checks and shared-flow sharing
 * commands. Each slot is cast to the type its kind expects, so callers must fill the slots the way
 * that branch reads them. The two helpers at the end walk a class hierarchy with reflection to
 * reach fields and methods that a class keeps private.
 */
package app.solravan.android.core

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.AutomaticGainControl
import android.util.Log
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.camera.core.DispatchingRunnable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.DragGestureNode
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableNode
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.PressGestureScopeImpl
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.AndroidPlatformTextInputSession
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.unit.Velocity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.solravan.R
import app.solravan.android.SolravanApplication
import app.solravan.android.elevated.Elevated
import app.solravan.android.mic.MicService
import app.solravan.android.mirror.AppWindows
import app.solravan.core.MirrorInputEvent
import app.solravan.core.MirrorSendResult
import app.solravan.core.SolravanException
import app.solravan.core.SolravanNode
import app.solravan.core.RelayProbe
import app.solravan.core.VideoPacketKind
import app.solravan.core.mirrorAudioConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.NO_VALUE
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Suspend bodies of the remote actions and related coroutines, picked by [kind].
 *
 * [first], [second] and [third] are the captured values; [fourth] is the extra value captured by
 * kinds 1 and 7. The argument the body is invoked with is passed to [run].
 */
internal class CoreRemoteKeyLambda(
    private val kind: Int,
    private val first: Any? = null,
    private val second: Any? = null,
    private val third: Any? = null,
    private val fourth: Any? = null,
)
{
    /**
     * Any kind outside 0 to 16 falls to the sharing-command branch, so an unknown kind is treated
     * as a sharing command. Kinds 0, 6 and 9 return what their last call yields, and every other
     * kind returns Unit.
     */
    suspend fun run(input: Any?): Any? {
        return when (kind) {
            // Passes the two captured strings and the captured list to remoteKey on the node given
            // as input, and returns its result.
            0 -> {
                val host = input as SolravanNode
                host.remoteKey(first as String, second as String, third as List<String>)
            }
            1 -> {
                val target = fourth
                val animatable = first as Animatable<Any?, AnimationVector>
                // Returns at once when the captured target is already the animation's target, so a
                // repeated target neither restarts the animation nor calls the finished callback.
                if (target == animatable.targetValue) return Unit
                // The spec and the callback are read from State when they are used, so the latest
                // values apply. After animateTo returns, the callback, if set, gets the value the
                // animation settled on.
                animatable.animateTo(target, (second as State<AnimationSpec<Any?>>).value)
                (third as State<((Any?) -> Unit)?>).value?.invoke(animatable.value)
                Unit
            }
            2 -> {
                val onDelta = input as (DragEvent.DragDelta) -> Unit
                val events = first as Ref.ObjectRef<DragEvent?>
                val draggableNode = second as DragGestureNode
                // Hands each delta to the input callback and then receives the next event from the
                // node's private channel. The loop ends only on a stop or cancel event, and that
                // event stays in events.element for the caller.
                while (events.element !is DragEvent.DragStopped && events.element !is DragEvent.DragCancelled) {
                    (events.element as? DragEvent.DragDelta)?.let(onDelta)
                    events.element = (draggableNode.hidden("channel") as kotlinx.coroutines.channels.Channel<DragEvent>?)?.receive()
                }
                Unit
            }
            3 -> {
                val dragScope = input as DragScope
                val forEachDelta = first as suspend ((DragEvent.DragDelta) -> Unit) -> Unit
                val draggableNode = second as DraggableNode
                val orientation = third as Orientation
                forEachDelta { delta ->
                    val pixels = if (orientation == Orientation.Vertical) delta.delta.y else delta.delta.x
                    // When the node's reverseDirection flag is set, the delta is negated, so a 12
                    // px delta becomes -12.
                    dragScope.dragBy(if (draggableNode.hidden("reverseDirection") as Boolean) -pixels else pixels)
                }
                Unit
            }
            4 -> {
                val scope = input as CoroutineScope
                val draggableNode = first as DraggableNode
                val event = second as DragEvent.DragStopped
                val orientation = third as Orientation
                val velocity: Velocity = event.velocity
                // posture is a sign factor. For example, a velocity of (300, -50) with
                // reverseDirection set and a horizontal orientation becomes -300 before it is
                // passed to the node's onDragStopped.
                val posture = if (draggableNode.hidden("reverseDirection") as Boolean) -1.0f else 1.0f
                val raw = velocity * posture
                val velocityPrimary = if (orientation == Orientation.Vertical) raw.y else raw.x
                (draggableNode.hidden("onDragStopped") as suspend CoroutineScope.(Float) -> Unit).invoke(scope, velocityPrimary)
                Unit
            }
            5 -> {
                val scope = input as CoroutineScope
                val inputScope = first as PointerInputScope
                val onPress = second as suspend PressGestureScope.(Offset) -> Unit
                val onTap = third as ((Offset) -> Unit)?
                val pressScope = PressGestureScopeImpl(inputScope)
                inputScope.awaitEachGesture {
                    val down = awaitFirstDown()
                    // onPress is launched rather than awaited, so the wait for the up event runs
                    // while it is still working. The press scope is reset first so that state from
                    // the previous gesture does not carry over.
                    scope.launch { pressScope.reset(); onPress(pressScope, down.position) }
                    val up = waitForUpOrCancellation()
                    // A null result means the gesture was cancelled, so the press scope is
                    // cancelled and no tap is reported. Otherwise the press is released and the
                    // tap gets the up position.
                    if (up == null) pressScope.cancel() else { pressScope.release(); onTap?.invoke(up.position) }
                }
                Unit
            }
            6 -> {
                val session = input as AndroidPlatformTextInputSession
                val initializeRequest = first as (EditorInfo) -> Unit
                coroutineScope {
                    // Each time a connection is requested, the captured initializer fills the
                    // EditorInfo first. Then a BaseInputConnection over the session's view is
                    // returned with full-editor mode on.
                    session.startInputMethod(object : PlatformTextInputMethodRequest {
                        override fun createInputConnection(outAttributes: EditorInfo): InputConnection {
                            initializeRequest(outAttributes)
                            return BaseInputConnection(session.view, true)
                        }
                    })
                }
            }
            7 -> {
                val durationScale = fourth as Ref.ObjectRef<Any?>
                val recomposer = first as Recomposer
                val owner = second as LifecycleOwner
                val observer = third as LifecycleObserver
                // If a duration-scale holder is present, it is given a scope built on the
                // recomposer's effect context before recomposition starts.
                durationScale.element?.callHidden("setCoroutineScope", CoroutineScope(recomposer.effectCoroutineContext))
                try {
                    // Suspends for as long as recomposition runs. The finally block removes the
                    // lifecycle observer whether the loop ends normally, throws or is cancelled.
                    recomposer.runRecomposeAndApplyChanges()
                } finally {
                    owner.lifecycle.removeObserver(observer)
                }
                Unit
            }
            8 -> {
                val scope = input as CoroutineScope
                val lifecycle = first as LifecycleRegistry
                val state = second as Lifecycle.State
                val block = third as suspend CoroutineScope.() -> Unit
                // LifecycleRegistry expects main-thread access, so the check runs on the main
                // dispatcher, immediately if the caller is already there. The block is launched in
                // the input scope, so this body does not wait for it. If the state has not been
                // reached at that moment, the block is dropped, not deferred.
                withContext(Dispatchers.Main.immediate) {
                    if (lifecycle.currentState.isAtLeast(state)) scope.launch { block() }
                }
                Unit
            }
            9 -> {
                val peer = input as SolravanNode
                // Same pattern as kind 0, for a button instead of a key.
                peer.remoteButton(first as String, second as String, third as String)
            }
            10 -> {
                val host = input as SolravanNode
                // ISO control characters are removed before splitting.
                val text = (first as String).filter { !Character.isISOControl(it) && it != '\u0000' }
                // Split into pieces of at most 256 UTF-8 bytes without breaking a code point
                val chunks = ArrayList<String>()
                // Text that is empty after filtering yields no chunks, so remoteText is never
                // called.
                if (text.isNotEmpty()) {
                    var start = 0
                    var bytes = 0
                    var index = 0
                    while (index < text.length) {
                        val codePoint = Character.codePointAt(text, index)
                        // Counts the UTF-8 length of one code point. An unpaired surrogate counts
                        // as 3 bytes.
                        val size = when {
                            codePoint <= 0x7F -> 1
                            codePoint <= 0x7FF -> 2
                            codePoint <= 0xFFFF -> 3
                            else -> 4
                        }
                        // A chunk is closed just before the code point that would push it past 256
                        // bytes. The index > start check keeps every chunk non-empty. For example,
                        // 300 ASCII characters split into 256 and 44. With 86 three-byte
                        // characters, the 86th would bring the total to 258, so the chunks hold 85
                        // characters and 1 character.
                        if (bytes + size > 256 && index > start) {
                            chunks.add(text.substring(start, index))
                            bytes = 0
                            start = index
                        }
                        bytes += size
                        index += Character.charCount(codePoint)
                    }
                    // Adds the final, partly filled chunk.
                    if (start < text.length) chunks.add(text.substring(start, text.length))
                }
                // Chunks are sent in order, one remoteText call each, and each call is awaited
                // before the next.
                chunks.forEach { chunk -> host.remoteText(second as String, chunk) }
            }
            11 -> {
                val host = input as SolravanNode
                try {
                    // Any error from sending is logged and swallowed, so it does not propagate to
                    // the caller.
                    host.sendPcMirrorInput(first as String, third as MirrorInputEvent)
                } catch (error: Throwable) {
                    Log.w("Solravan", "screen input not sent", error)
                }
                Unit
            }
            12 -> {
                val id = first as String
                val host = third as Core
                try {
                    (input as SolravanNode).setPcAudioOutput(id, second as String)
                } catch (error: SolravanException) {
                    when (error) {
                        is SolravanException.Denied -> {
                            // A denial shows the denied message with the node's name, or an empty
                            // name if the id is unknown. Offline errors are silent, and other
                            // SolravanExceptions are described. Exceptions of other types
                            // propagate.
                            val name = host._state.value.nameOf(id).orEmpty()
                            host._messages.tryEmit(host.context.getString(R.string.remote_denied_title, name))
                        }
                        is SolravanException.Offline -> {}
                        else -> host._messages.tryEmit(host.describe(error))
                    }
                }
                Unit
            }
            13 -> {
                val id = first as String
                val service = second as Core
                val mic = third as MicService
                try {
                    val stream = service.micOpen(id)
                    if (stream != null) {
                        // Records at 48 kHz, mono, 16-bit.
                        val sampleRate = 48_000
                        val channels = AudioFormat.CHANNEL_IN_MONO
                        val encoding = AudioFormat.ENCODING_PCM_16BIT
                        val minimum = AudioRecord.getMinBufferSize(sampleRate, channels, encoding)
                        // The buffer is at least 40 ms of audio, 48000 * 40 / 1000 * 2 = 3840
                        // bytes, or the platform minimum if that is larger.
                        val recorder = AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate, channels, encoding, maxOf(minimum, sampleRate * 40 / 1000 * 2))
                        // If the recorder fails to initialize, the recorder, the stream and the
                        // core's mic session are all closed before returning.
                        if (recorder.state != AudioRecord.STATE_INITIALIZED) {
                            Log.w("MicService", "microphone not available")
                            recorder.release()
                            stream.end()
                            stream.close()
                            service.micStop(id)
                        } else {
                            // Gain control is optional. If creating it throws, gain becomes null
                            // and recording goes ahead without it.
                            val gain: AutomaticGainControl? = if (AutomaticGainControl.isAvailable()) {
                                runCatching { AutomaticGainControl.create(recorder.audioSessionId)?.apply { setEnabled(true) } }.getOrNull()
                            } else {
                                null
                            }
                            var frames = 0L
                            try {
                                // The audio config packet goes first, at timestamp 0. If the peer
                                // has already closed the stream, nothing is recorded.
                                if (stream.send(VideoPacketKind.CONFIG, 0uL, mirrorAudioConfig(sampleRate.toUInt(), 1u)) != MirrorSendResult.CLOSED) {
                                    recorder.startRecording()
                                    // 10 ms of 16-bit mono samples
                                    val bytes = ByteArray(sampleRate * 10 / 1000 * 2)
                                    while (mic.running) {
                                        // Only positive read counts are sent; zero or error codes
                                        // are skipped and the loop continues while mic.running is
                                        // true.
                                        val read = recorder.read(bytes, 0, bytes.size)
                                        if (read > 0) {
                                            // The timestamp is in microseconds and is computed
                                            // from the frames before this read. The first packet
                                            // is at 0; after one full 960-byte read, frames is
                                            // 480, so the next packet is at 10000.
                                            val timestamp = 1_000_000L * frames / sampleRate
                                            // Each mono 16-bit sample is 2 bytes, so bytes read /
                                            // 2 gives the frame count.
                                            frames += (read / 2).toLong()
                                            // Sends a copy because the read buffer is reused for
                                            // the next read.
                                            if (stream.send(VideoPacketKind.FRAME, timestamp.toULong(), bytes.copyOf(read)) == MirrorSendResult.CLOSED) break
                                        }
                                    }
                                }
                            } finally {
                                // Each release step that may throw is wrapped, so a failing stop
                                // does not skip releasing the recorder or ending the stream.
                                runCatching { gain?.release() }
                                runCatching { recorder.stop() }
                                recorder.release()
                                stream.end()
                                stream.close()
                            }
                        }
                    }
                } catch (error: Exception) {
                    Log.w("MicService", "microphone stream failed", error)
                } finally {
                    // Runs in every case, including a null stream or a failure: it clears the
                    // running flag, the shared streaming state and the job, then stops the
                    // service.
                    mic.running = false
                    MicService._streaming.value = null
                    mic.job = null
                    mic.stopForeground(1)
                    mic.stopSelf()
                }
                Unit
            }
            14 -> {
                val manager = second as AppWindows
                val window = third as AppWindows.Window
                // checkNotNull turns a null stream into a failure, so it is handled like any
                // thrown error. On success, the stream is handed to a new thread named app-window.
                runCatching { checkNotNull((Elevated.context as SolravanApplication).core.mirrorOpen(first as String)) { "the node isn't running" } }
                    .onSuccess { stream -> Thread(DispatchingRunnable(manager, window, stream, 16.toByte()), "app-window").start() }
                    .onFailure { error ->
                        Log.w("AppWindows", "can't stream an app window", error)
                        // Closes the window when streaming cannot start.
                        manager.close(window)
                    }
                Unit
            }
            15 -> {
                val queuedNotice = input as OfflineQueuedNotice
                val host = second as SnackbarHostState
                val core = third as Core
                // Suspends until the snackbar is dismissed or its action is taken. The first slot
                // is the action label, or null for no action.
                val result = host.showSnackbar(queuedNotice.message, first as String?)
                if (result == SnackbarResult.ActionPerformed) {
                    val queueId = queuedNotice.queueId
                    // A queue id takes precedence over a peer id; if neither is set, the action
                    // does nothing. The stop call is launched in the core's scope on the IO
                    // dispatcher, so it does not run in the snackbar's coroutine.
                    if (queueId != null) {
                        core.scope.launch(Dispatchers.IO) { core.stopPcMirror(queueId) }
                    } else {
                        queuedNotice.peerId?.let { peerId -> core.scope.launch(Dispatchers.IO) { core.stopPcMirror(peerId) } }
                    }
                }
                Unit
            }
            16 -> {
                val service = first as Core
                val results = second as MutableState<Map<String, RelayProbe>>
                val testing = third as MutableState<Boolean>
                try {
                    // A missing node gives an empty map. Probes that share a url keep the last
                    // one.
                    results.value = (service.node?.checkRelays() ?: emptyList()).associateBy { it.url }
                } finally {
                    // Clears the testing flag even when the relay check throws.
                    testing.value = false
                }
                Unit
            }
            else -> {
                val downStream = input as SharingCommand
                val upStream = first as Flow<Any?>
                val cache = second as MutableSharedFlow<Any?>
                val initial = third
                when (downStream) {
                    // Forwards each upstream value into the cache. This suspends until upstream
                    // completes or the collection is cancelled.
                    SharingCommand.START -> upStream.collect(cache)
                    SharingCommand.STOP -> {}
                    SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                        // With the NO_VALUE marker, the replay cache is cleared. Otherwise replay
                        // restarts from the initial value.
                        if (initial === NO_VALUE) cache.resetReplayCache() else cache.tryEmit(initial)
                    }
                }
                Unit
            }
        }
    }
}

// Members that the library keeps private, reached by name as the library's own code reaches them.
private fun Any.hidden(name: String): Any? =
  generateSequence<Class<*>>(javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredFields.firstOrNull { it.name == name } }.apply { isAccessible = true }.get(this)

/**
 * Picks the first method in the class or its superclasses that matches the name and the argument
 * count. Overloads are not told apart by type. If no class declares a match, firstNotNullOf throws
 * NoSuchElementException.
 */
private fun Any.callHidden(name: String, vararg args: Any?): Any? =
  generateSequence<Class<*>>(javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredMethods.firstOrNull { it.name == name && it.parameterCount == args.size } }.apply { isAccessible = true }.invoke(this, *args)
