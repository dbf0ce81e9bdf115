/*
 * Runs one of many small actions, chosen by a numeric tag fixed when the object is built. The
 * actions cover joining pairing links, camera setup, Compose animation and sheet updates,
 * mirroring, notification rate limiting, storage prompts, remote-key sends and companion-device
 * association. Each constructor puts up to four captured values into the untyped slots first to
 * fourth, and invoke casts them back to the types its branch expects, so a constructor and its
 * branch must agree on which slot holds what. Most branches return Unit, while the two camera
 * branches return the object they build. Any tag outside 0 to 11 runs the companion-association
 * branch.
 */
package app.solravan.android.ui

import android.app.Activity
import android.bluetooth.le.ScanFilter
import android.companion.AssociationRequest
import android.companion.BluetoothLeDeviceFilter
import android.companion.CompanionDeviceManager
import android.content.Context
import android.content.ContextWrapper
import android.media.projection.MediaProjection
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log
import androidx.activity.`ComponentDialog$$ExternalSyntheticApiModelOutline0`
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.camera.camera2.adapter.CameraCoordinatorAdapter
import androidx.camera.camera2.adapter.CameraFactoryProvider
import androidx.camera.camera2.config.DaggerCameraAppComponent
import androidx.camera.camera2.impl.CameraInteropStateCallbackRepository
import androidx.camera.camera2.impl.`UseCaseThreads$$ExternalSyntheticLambda0`
import androidx.camera.camera2.pipe.CameraPipe
import androidx.camera.camera2.pipe.CameraPipeImpl
import androidx.camera.camera2.pipe.core.DurationNs
import androidx.camera.core.CameraXConfig
import androidx.camera.core.imagecapture.CaptureNode
import androidx.camera.core.impl.AutoValue_CameraThreadConfig
import androidx.camera.core.impl.utils.ContextUtil
import androidx.camera.core.impl.utils.executor.SequentialExecutor
import androidx.camera.view.`PreviewView$1$$ExternalSyntheticLambda0`
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FloatToVector
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.material.ripple.RippleHostMap
import androidx.compose.material3.`ModalBottomSheetKt$ModalBottomSheet$5$1`
import androidx.compose.material3.SheetState
import androidx.compose.material3.`SheetState$$ExternalSyntheticLambda0`
import androidx.compose.material3.SheetValue
import androidx.compose.material3.`ThumbNode$onAttach$1`
import androidx.compose.material3.internal.MapDraggableAnchors
import androidx.compose.runtime.`ComposerKt$$ExternalSyntheticLambda0`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.node.NodeChain
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWrapper
import androidx.emoji2.text.MetadataRepo
import app.solravan.android.companion.PcCompanion
import app.solravan.android.companion.PcCompanionRequestAssociation2
import app.solravan.android.companion.PcCompanionRequestAssociation3
import app.solravan.android.core.Core
import app.solravan.android.core.`Core$joinWhenReady$1`
import app.solravan.android.core.`Core$remoteKey$1`
import app.solravan.android.core.`Core$unpair$1`
import app.solravan.android.core.CoreState
import app.solravan.android.core.Device
import app.solravan.android.elevated.ElevatedLambda8
import app.solravan.android.mirror.MirrorRequest
import app.solravan.android.mirror.MirrorService
import app.solravan.android.notifications.LiveRateLimiter
import app.solravan.android.notifications.LiveRateLimiter2
import app.solravan.android.notifications.NotificationListener
import app.solravan.android.storage.PhoneStorage
import app.solravan.android.ui.remote.bumpOverlay
import java.security.MessageDigest
import java.util.Locale
import kotlin.collections.`AbstractMap$$ExternalSyntheticLambda0`
import app.solravan.android.mirror.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Callback that runs one of several captured actions, chosen by [classId].
 */
@Suppress("UNCHECKED_CAST")
class MainActivityLambda15 : Function0<Any?> {
    /**
     * Read by invoke to pick a branch. The typed constructors fix it at 12, 5, 6 or 9, and the
     * generic ones take it from the caller. Tag 12 has no case of its own, so it lands in the else
     * branch.
     */
    val classId: Byte
    /**
     * The four slots have no fixed type and each branch casts them, so a constructor call with the
     * wrong slot layout only fails with ClassCastException once invoke runs.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(context: Context, device: Device?, function0: Function0<*>, managedActivityResultLauncher: ManagedActivityResultLauncher<*, *>) {
        // The else branch reads function0 from first, context from second, device from third and
        // the launcher from fourth, matching this layout.
        this.classId = 12
        this.second = context
        this.third = device
        this.first = function0
        this.fourth = managedActivityResultLauncher
    }

    constructor(sheetState: SheetState, coroutineScope: CoroutineScope, animatable: Animatable<*, *>, function0: Function0<*>) {
        // Branch 5 reads the sheet state from second, the scope from third, the animatable from
        // fourth and the callback from first.
        this.classId = 5
        this.second = sheetState
        this.third = coroutineScope
        this.fourth = animatable
        this.first = function0
    }

    constructor(dialogWrapper: DialogWrapper, function0: Function0<*>, dialogProperties: DialogProperties, layoutDirection: LayoutDirection) {
        // Branch 6 passes first, third and fourth straight into updateParameters on the
        // DialogWrapper held in second.
        this.classId = 6
        this.second = dialogWrapper
        this.first = function0
        this.third = dialogProperties
        this.fourth = layoutDirection
    }

    /**
     * Stores the captures in argument order, so the caller must choose a tag whose branch expects
     * exactly that slot layout.
     */
    constructor(obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?, classId: Byte) {
        this.classId = classId
        this.first = obj
        this.second = obj2
        this.third = obj3
        this.fourth = obj4
    }

    // Stores the last two captures in swapped order.
    constructor(obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?, classId: Byte, swapLast: Boolean) {
        // Because obj3 and obj4 cross over, a call with (a, b, c, d, tag, true) leaves third = d
        // and fourth = c.
        this.classId = classId
        this.first = obj
        this.second = obj2
        this.fourth = obj3
        this.third = obj4
    }

    constructor(function1: Function1<String, *>, str: String, coreState: CoreState, context: Context) {
        // Branch 9 calls function1 with the string from third, then checks storage access in the
        // CoreState from second and starts any activity from the context in fourth.
        this.classId = 9
        this.first = function1
        this.third = str
        this.second = coreState
        this.fourth = context
    }

    override fun invoke(): Any? {
        // A null in a slot that a branch casts to a non-null type fails at that cast, before any
        // of the branch's work is done.
        return when (classId.toInt()) {
            0 -> {
                val function0 = first as Function0<*>
                val context: Context = second as MainActivity
                val link = third as String
                val core = fourth as Core
                // The callback runs before the link is hashed or checked, so it fires even for a
                // link that was already used.
                function0.invoke()
                // Mode 0 is MODE_PRIVATE. The used list lives in the pairing_links preferences
                // under the key used.
                val sharedPreferences = context.applicationContext.getSharedPreferences("pairing_links", 0)
                // Remember a hash of every consumed pairing link so each one is joined only once.
                val digest = MessageDigest.getInstance("SHA-256").digest(link.toByteArray(Charsets.UTF_8))
                // Each digest byte becomes two lowercase hex digits, so the 32-byte SHA-256 result
                // gives a 64-character key. For example, the byte 0x0a becomes 0a, not a.
                val hash = digest.joinToString("") { String.format("%02x", it) }
                // The stored value is a comma-joined list. A missing or empty value splits into
                // one empty item, which the filter drops, leaving an empty list.
                val used = (sharedPreferences.getString("used", "") ?: "").split(',').filter { it.isNotEmpty() }
                if (!used.contains(hash)) {
                    val editor = sharedPreferences.edit()
                    // Only the newest 20 hashes are kept. With 20 already stored, adding one drops
                    // the oldest, and a link that falls out of that window would be joined again.
                    editor.putString("used", (used + hash).takeLast(20).joinToString(","))
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // a second call made right after already sees this hash.
                    editor.apply()
                    // The join is launched on core.scope and is skipped entirely when the link's
                    // hash is already listed.
                    core.scope.launch(block = `Core$joinWhenReady$1`(core, link, null, 0.toByte()) as suspend CoroutineScope.() -> Unit)
                }
                Unit
            }
            1 -> {
                val context = first as Context
                val config = second as AutoValue_CameraThreadConfig
                val nodeChain = third as NodeChain
                val rippleHostMap = fourth as RippleHostMap
                // Times how long it takes to build the app component, inside a named trace section
                // that is closed before the component is returned.
                Trace.beginSection("CameraFactoryAdapter#appComponent")
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val cameraPipe = (nodeChain.layoutNode as Lazy<*>).value as CameraPipeImpl
                val tail = nodeChain.tail as CameraCoordinatorAdapter
                val outerCoordinator = nodeChain.outerCoordinator as CameraXConfig
                val captureNode = CaptureNode()
                captureNode.mCurrentRequest = context
                captureNode.mSafeCloseImageReaderProxy = config
                captureNode.mSecondarySafeCloseImageReaderProxy = cameraPipe
                captureNode.mOutputEdge = rippleHostMap
                captureNode.mInputEdge = tail
                captureNode.mNoMetadataImageReader = outerCoordinator
                // The holder filled in above is passed to the component constructor, and the
                // component it builds is what invoke returns.
                val cameraAppComponentImpl = DaggerCameraAppComponent.CameraAppComponentImpl(captureNode)
                // The timing is logged only when debug level 3 is enabled for the CXCP tag.
                // Dividing nanoseconds by 1E06 gives milliseconds, so 2,500,000 ns prints as 2.500
                // ms.
                if (androidx.tracing.Trace.isLogLevelEnabled(3, "CXCP")) {
                    Log.d(
                        "CXCP",
                        "Created CameraFactoryAdapter in " + String.format(
                            null as Locale?,
                            "%.3f ms",
                            (SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos) / 1E06
                        )
                    )
                }
                Trace.endSection()
                cameraAppComponentImpl
            }
            2 -> {
                val cameraFactoryProvider = first as CameraFactoryProvider
                val context = second as Context
                val config = third as AutoValue_CameraThreadConfig
                val durationNs = fourth as DurationNs
                // The try/finally ends the trace section even if building the pipe throws, and the
                // exception still reaches the caller.
                try {
                    Trace.beginSection("Create CameraPipe")
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    // The pipe is configured with the application-level context derived from the
                    // given one, not the context itself.
                    val persistentApplicationContext = ContextUtil.getPersistentApplicationContext(context)
                    // Wrapping the camera executor in SequentialExecutor makes tasks submitted
                    // through it run one at a time, in the order they were submitted.
                    val executor = SequentialExecutor(config.cameraExecutor)
                    val threadConfig = CameraPipe.ThreadConfig(executor, 119)
                    val sharedInteropCallbacks = cameraFactoryProvider.sharedInteropCallbacks
                    // The interop config takes its callbacks and map from the provider's
                    // sharedInteropCallbacks, together with the captured durationNs.
                    val interopConfig = CameraPipe.CameraInteropConfig(
                        sharedInteropCallbacks.indicationToHostMap as CameraInteropStateCallbackRepository.CameraDeviceStateCallbacks,
                        sharedInteropCallbacks.hostToIndicationMap as RippleHostMap,
                        durationNs
                    )
                    val cameraPipe = CameraPipe(CameraPipe.Config(persistentApplicationContext, threadConfig, interopConfig))
                    if (androidx.tracing.Trace.isLogLevelEnabled(3, "CXCP")) {
                        Log.d(
                            "CXCP",
                            "Created CameraPipe in " + String.format(
                                null as Locale?,
                                "%.3f ms",
                                (SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos) / 1E06
                            )
                        )
                    }
                    // The new CameraPipe is what invoke returns, and its creation time is logged
                    // the same way as in branch 1.
                    cameraPipe
                } finally {
                    Trace.endSection()
                }
            }
            3 -> {
                val initial = first as Float
                val state = second as InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>
                val target = third as Float
                val infiniteRepeatableSpec = fourth as InfiniteRepeatableSpec<Float>
                // The animation is rebuilt only when either endpoint changes. Repeated calls with
                // the same initial and target values leave the running animation untouched, so it
                // is not restarted each time this runs.
                if (initial != state.initialValue || target != state.targetValue) {
                    state.initialValue = initial
                    state.targetValue = target
                    // A new TargetBasedAnimation from initial to target, using the repeatable
                    // spec, replaces the old one.
                    state.animation = TargetBasedAnimation(infiniteRepeatableSpec, FloatToVector, initial, target, null)
                    // The parent transition is flagged to refresh, and this state is marked
                    // unfinished and set to start on the next frame, so the new animation begins
                    // from its start.
                    state.`this$0`.refreshChildNeeded = true
                    state.isFinished = false
                    state.startOnTheNextFrame = true
                }
                Unit
            }
            4 -> {
                val sheetState = first as SheetState
                // Copies the three captured spring specs into the sheet state: show from second,
                // hide from third and drag motion from fourth.
                sheetState.showMotionSpec = second as SpringSpec<Float>
                sheetState.hideMotionSpec = third as SpringSpec<Float>
                sheetState.anchoredDraggableMotionSpec = fourth as SpringSpec<Float>
                Unit
            }
            5 -> {
                val sheetState = second as SheetState
                val coroutineScope = third as CoroutineScope
                val animatable = fourth as Animatable<*, *>
                val function0 = first as Function0<*>
                // An expanded sheet that also has a PartiallyExpanded anchor takes the first path.
                // It launches two coroutines, one built on the animatable and one on the sheet
                // state, and never schedules the callback in first.
                if (sheetState.anchoredDraggableState.currentValue == SheetValue.Expanded) {
                    val anchors = sheetState.anchoredDraggableState.anchors as MapDraggableAnchors<SheetValue>
                    if (anchors.anchors.containsKey(SheetValue.PartiallyExpanded)) {
                        coroutineScope.launch(block = `ThumbNode$onAttach$1`(animatable, null, 19.toByte()) as suspend CoroutineScope.() -> Unit)
                        coroutineScope.launch(block = `ModalBottomSheetKt$ModalBottomSheet$5$1`(sheetState, null, 1.toByte()) as suspend CoroutineScope.() -> Unit)
                        return Unit
                    }
                }
                // In every other case one coroutine is launched on the sheet state, and a handler
                // built from the callback in first is attached to its job. That handler runs after
                // the job ends, whether it completes normally, is cancelled or fails.
                coroutineScope.launch(block = `ModalBottomSheetKt$ModalBottomSheet$5$1`(sheetState, null, 2.toByte()) as suspend CoroutineScope.() -> Unit)
                    .invokeOnCompletion(`SheetState$$ExternalSyntheticLambda0`(function0, 3.toByte()) as (Throwable?) -> Unit)
                Unit
            }
            // Forwards the new dismiss callback, dialog properties and layout direction to the
            // dialog wrapper in a single call.
            6 -> {
                (second as DialogWrapper).updateParameters(first as () -> Unit, third as DialogProperties, fourth as LayoutDirection)
                Unit
            }
            7 -> {
                val mirrorService = first as MirrorService
                val mediaProjection = second as MediaProjection?
                val target = third as String
                val elevatedLambda8 = fourth as ElevatedLambda8
                // sound is read once, so the null check and the sentSound test look at the same
                // object.
                val sound = mirrorService.sound
                // A request is shown only for a sound-only session that has no media projection
                // and whose sound has not been sent yet. Any other combination goes straight to
                // the callback.
                if (mirrorService.soundOnly && mediaProjection == null && sound != null && !sound.sentSound) {
                    show(mirrorService, MirrorRequest(target, 1280, 30, 4000000, true, false, false), "")
                }
                // The callback in fourth runs in every case, after any request has been shown.
                elevatedLambda8.invoke()
                Unit
            }
            8 -> {
                val unit = Unit
                val notificationListener = first as NotificationListener
                val statusBarNotification = second as StatusBarNotification
                val rankingMap = fourth as NotificationListenerService.RankingMap
                val notificationKey = third as String
                // The reader is told whether this key was already sent, and a null result takes
                // the removal path below.
                val notification = notificationListener.reader
                    .read(statusBarNotification, rankingMap, notificationListener.sent.contains(notificationKey))
                // On null, any scheduled send for the key is cancelled. An unpair operation is
                // queued only if the key was in sent, so a key that was never sent produces no
                // operation.
                if (notification == null) {
                    val limiter = notificationListener.limiter
                    limiter.cancel(notificationKey)
                    if (notificationListener.sent.remove(notificationKey)) {
                        val core = notificationListener.core
                        core.enqueueNotificationOp(`Core$unpair$1`(notificationKey, null, 2.toByte()))
                    }
                } else {
                    // The key is recorded before rate limiting, so a later null read for it queues
                    // the removal even while this send is still being held.
                    notificationListener.sent.add(notificationKey)
                    val limiter: MetadataRepo = notificationListener.limiter
                    // Every read and write of the entry map in this branch happens while holding
                    // the limiter's lock.
                    synchronized(limiter) {
                        val now = (LiveRateLimiter2.INSTANCE.invoke() as Number).toLong()
                        // Drop idle entries that have nothing pending and are past the rate window.
                        val iterator = (limiter.mTypeface as HashMap<String, LiveRateLimiter.Entry>).entries.iterator()
                        while (iterator.hasNext()) {
                            val entry = iterator.next().value
                            // An entry is dropped only when it has no runnable, nothing pending
                            // and at least 1000 ms since its last send. For example, a last send
                            // at 5000 with now at 6000 qualifies.
                            if (entry.runnable == null && entry.pending == null && now - entry.lastSentAtMs >= 1000L) {
                                iterator.remove()
                            }
                        }
                        val key = notification.key
                        val live = notification.live
                        // A notification without live progress skips the rate window: any delayed
                        // send for its key is cancelled and it is sent at once.
                        if (live == null) {
                            limiter.cancel(key)
                            (limiter.mRootNode as `AbstractMap$$ExternalSyntheticLambda0`).invoke(notification)
                        } else {
                            val progress = live.progress
                            val max = live.max
                            // Complete means determinate progress with both values present, max
                            // above zero and progress at or past max. So 100 of 100 is complete,
                            // while 99 of 100 or any indeterminate one is not.
                            val complete = !live.indeterminate && progress != null && max != null &&
                                max > 0u && progress >= max
                            val entry = (limiter.mTypeface as HashMap<String, LiveRateLimiter.Entry>)[key]
                            // An incomplete update less than 1000 ms after the last send is held
                            // back. A complete one never is, so the final state goes out at once.
                            if (entry != null && !complete) {
                                val elapsed = now - entry.lastSentAtMs
                                if (elapsed < 1000L) {
                                    // Only the newest held notification is kept, because each held
                                    // update overwrites pending.
                                    entry.pending = notification
                                    // At most one delayed runnable is scheduled per key, so a
                                    // burst of updates inside the window schedules only one
                                    // delayed call.
                                    if (entry.runnable == null) {
                                        // The delay is whatever remains of the window, with a
                                        // floor of 1 ms. For example, a send 300 ms ago gives a
                                        // 700 ms delay.
                                        val remaining = 1000L - elapsed
                                        val delay = if (remaining < 1L) 1L else remaining
                                        val runnable = `PreviewView$1$$ExternalSyntheticLambda0`(limiter, key, 20.toByte())
                                        entry.runnable = runnable
                                        (limiter.mMetadataList as `ComposerKt$$ExternalSyntheticLambda0`).invoke(runnable, delay)
                                    }
                                    // Leaves invoke with the update held back, skipping the
                                    // immediate send below.
                                    return unit
                                }
                            }
                            // This point is reached when there is no entry, the window has passed
                            // or progress is complete. Any runnable already scheduled is handed to
                            // the handler in mEmojiCharArray before the immediate send.
                            if (entry != null) {
                                val runnable = entry.runnable
                                if (runnable != null) {
                                    (limiter.mEmojiCharArray as `AbstractMap$$ExternalSyntheticLambda0`).invoke(runnable)
                                }
                            }
                            val entries = limiter.mTypeface as HashMap<String, LiveRateLimiter.Entry>
                            // A fresh entry replaces the old one, restarting the 1000 ms window
                            // from now with nothing pending or scheduled.
                            val newEntry = LiveRateLimiter.Entry()
                            newEntry.lastSentAtMs = now
                            newEntry.pending = null
                            newEntry.runnable = null
                            entries[key] = newEntry
                            (limiter.mRootNode as `AbstractMap$$ExternalSyntheticLambda0`).invoke(notification)
                        }
                    }
                }
                unit
            }
            9 -> {
                val function1 = first as Function1<String, *>
                val str = third as String
                val coreState = second as CoreState
                val context = fourth as Context
                function1.invoke(str)
                // The all-files access settings screen opens only when neither all-files access
                // nor any SAF folder has been granted, and always after function1 has run.
                if (!coreState.storageAllFilesAccess && coreState.storageSafFolders.isEmpty()) {
                    context.startActivity(PhoneStorage.allFilesAccessIntent(context))
                }
                Unit
            }
            10 -> {
                val state = first as MutableState<*>
                val intState = second as ParcelableSnapshotMutableIntState
                val toggleState = third as MutableState<Boolean>
                val counterState = fourth as ParcelableSnapshotMutableIntState
                // After bumping the overlay, each call flips the boolean and adds one to the
                // counter. Both are snapshot states, so composables that read them recompose.
                bumpOverlay(state, intState)
                toggleState.value = !toggleState.value
                counterState.intValue = counterState.intValue + 1
                Unit
            }
            11 -> {
                val coroutineScope = first as CoroutineScope
                val busyState = second as MutableState<Boolean>
                val core = fourth as Core
                val state = third as MutableState<*>
                // busyState is set to true before the launch so the UI shows busy immediately. The
                // launched block also receives busyState.
                busyState.value = true
                coroutineScope.launch(block = `Core$remoteKey$1`(core, state, busyState, null, 16.toByte()) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            else -> {
                var context = second as Context
                val device = third as Device?
                val function0 = first as Function0<*>
                val managedActivityResultLauncher = fourth as ManagedActivityResultLauncher<*, *>
                val unit = Unit
                // Unwrap the context until the hosting activity is found.
                var activity: Activity? = null
                // The loop stops at the first Activity or at a context that is not a
                // ContextWrapper. In the second case activity stays null, and the branch returns
                // Unit without calling onResult.
                while (true) {
                    if (context is Activity) {
                        activity = context
                        break
                    }
                    if (context !is ContextWrapper) {
                        break
                    }
                    context = context.baseContext
                }
                if (activity != null) {
                    // With no device, the name falls back to PC and a null id is passed to the
                    // beacon payload builder.
                    val name = device?.name ?: "PC"
                    val id = device?.id
                    val onResult = `SheetState$$ExternalSyntheticLambda0`(function0, 11.toByte())
                    val onAssociated = `AbstractMap$$ExternalSyntheticLambda0`(managedActivityResultLauncher, 21.toByte())
                    // runCatching catches any exception from building or sending the request, and
                    // that exception is reported as false through onResult below.
                    val result = runCatching {
                        val companionDeviceManager = activity.getSystemService(CompanionDeviceManager::class.java)
                        // Without the companion service, onResult gets false. The return here is
                        // non-local, so it leaves invoke itself, not just the runCatching block.
                        if (companionDeviceManager == null) {
                            onResult.invoke(false)
                            return unit
                        }
                        val payload = PcCompanion.buildBeaconPayload(id)
                        val length = payload.size
                        var maskLength = 13
                        // A 13-byte payload gets a 13-byte mask, and a payload of any other size
                        // gets a 5-byte mask. Every mask byte is set to -1, that is 0xFF.
                        if (length != 13) {
                            maskLength = 5
                        }
                        // Match every byte of the beacon payload.
                        val mask = ByteArray(maskLength)
                        for (i in 0 until maskLength) {
                            mask[i] = -1
                        }
                        // The scan filter compares the device's manufacturer data against the
                        // payload, using the mask built above.
                        val scanFilter = ScanFilter.Builder().setManufacturerData(65535, payload, mask).build()
                        val deviceFilter = BluetoothLeDeviceFilter.Builder().setScanFilter(scanFilter).build()
                        // setSingleDevice(false) lets the system offer a list of matching devices
                        // rather than a single one.
                        val builder = AssociationRequest.Builder().addDeviceFilter(deviceFilter).setSingleDevice(false)
                        // The display name is added only on API 33 and above, and only when the
                        // name contains non-blank text.
                        if (Build.VERSION.SDK_INT >= 33 && !name.isBlank()) {
                            try {
                                `ComponentDialog$$ExternalSyntheticApiModelOutline0`.m(builder, name)
                            } catch (e: Throwable) {
                                // The display name is optional; the request works without it.
                            }
                        }
                        val request = builder.build()
                        val executor = `UseCaseThreads$$ExternalSyntheticLambda0`(activity, 2.toByte())
                        // API 33 and above uses the executor overload, with a callback that also
                        // gets the activity. Older versions use the overload that takes a handler,
                        // passing null.
                        if (Build.VERSION.SDK_INT >= 33) {
                            companionDeviceManager.associate(request, executor, PcCompanionRequestAssociation2(onAssociated, activity, onResult))
                        } else {
                            companionDeviceManager.associate(request, PcCompanionRequestAssociation3(onAssociated, onResult), null)
                        }
                    }
                    // Only an exception caught by runCatching reaches this failure report. The
                    // early return when the service is missing never gets here, so onResult is not
                    // called twice.
                    if (result.exceptionOrNull() != null) {
                        onResult.invoke(false)
                    }
                }
                unit
            }
        }
    }
}
