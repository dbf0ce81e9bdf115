/*
 * Runs the bodies of fifteen suspend lambdas from one SuspendLambda class: lambdaId picks a branch
 * in create, invoke and invokeSuspend. A caller builds an instance through one of the
 * constructors. invoke then calls create, which copies the captured fields into a fresh instance
 * bound to the completion, and runs its invokeSuspend with a Unit result. Each body saves the
 * locals it needs in slot0 to slot2, sets label and calls a suspend function. If the call
 * suspends, the body returns COROUTINE_SUSPENDED; on resume, label makes it reload the saved
 * locals and take result as the call's value. The bodies start the core under its lifecycle mutex,
 * drive Compose gestures, trackpad scrolling, text input and a recomposer run, and perform app
 * actions: sending clipboard data, opening links, media commands, PC audio and repeated laser
 * updates.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.solravan.android.core

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.foundation.gestures.PressGestureScopeImpl
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.TrackpadScrollingLogic
import androidx.compose.foundation.relocation.BringIntoViewRequesterImpl
import androidx.compose.foundation.text.endInputSession
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldDelegateKt
import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.foundation.text.handwriting.StylusHandwriting_androidKt
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.LegacyAdaptingPlatformTextInputModifierNode
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.input.internal.InputMethodManagerImpl
import androidx.compose.foundation.gestures.busyReceive
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.coroutineScope
import androidx.compose.runtime.Updater
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedSet.Links
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedSet.PersistentOrderedSet
import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.EndOfChain
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import androidx.compose.ui.platform.AndroidPlatformTextInputSession
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import app.solravan.R
import app.solravan.android.clipboard.PhoneClipboard
import app.solravan.android.clipboard.SendActivity
import app.solravan.core.MediaAction
import app.solravan.core.SolravanException
import app.solravan.core.SolravanNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.BuildersKt
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineScopeKt
import kotlinx.coroutines.DelayKt
import kotlinx.coroutines.JobKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.MutexImpl

/** Coroutine bodies of several suspend lambdas; [lambdaId] selects which one runs. */
class StartCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * False until the body reaches its suspension point. When true, invokeSuspend treats the call
     * as a resume, restoring locals from the slots instead of starting the body again. Lambdas 2
     * and 14 loop, but each pass suspends at the same point, so one flag is enough.
     */
    @JvmField
    var label: Boolean = false

    /**
     * Fixed at construction and never changed. Values 0 to 13 have their own branches. Any other
     * value, such as the 14 set by the laser constructor, falls to the else branches.
     */
    @JvmField
    val lambdaId: Byte

    /**
     * Holds a captured value, the create argument for lambdas 2 and 6, or a local saved across
     * suspension: the core in lambda 0, the nested scroll scope in 2, the runner job in 6.
     */
    @JvmField
    var slot1: Any? = null

    /**
     * Holds the create argument for lambdas 1, 5, 12 and 13, or a saved local: the mutex in 0, the
     * delta ref in 2, the observer handle in 6, the activity in 8 to 11.
     */
    @JvmField
    var slot0: Any? = null

    /**
     * Set once by each constructor. Holds the core in lambda 0, the activity in 8 to 11, the
     * recomposer in 6, the device id in 13 and the laser X state in the else branch.
     */
    @JvmField
    val owner: Any?

    @JvmField
    var slot2: Any? = null

    /**
     * Set once by each constructor. Holds the start token in 0, the string argument in 8 to 11,
     * the audio flag in 13 and the laser active state in the else branch.
     */
    @JvmField
    val token: Any?

    constructor(
        laserActive: MutableState<*>?,
        laserX: ParcelableSnapshotMutableFloatState?,
        laserY: ParcelableSnapshotMutableFloatState?,
        core: Core?,
        deviceId: String?,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        // The laser constructor maps core to slot1, deviceId to slot0, laserX to owner, laserY to
        // slot2 and laserActive to token. The else branch of create reads the fields back in the
        // same order, so a copy matches its source.
        lambdaId = 14
        slot1 = core
        slot0 = deviceId
        owner = laserX
        slot2 = laserY
        token = laserActive
    }

    /**
     * Returns a fresh instance with the same lambdaId and captured fields, so one template can be
     * started many times. For lambdas 1, 5, 12 and 13 the argument value lands in slot0; for 2 and
     * 6 it lands in slot1. For example, lambda 12 passes slot1, owner, slot2 and token to the
     * four-value constructor, which writes them back to the same fields, and then slot0 receives
     * the node.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (lambdaId.toInt()) {
            // Lambda 0 captures only the core and the start token; value is ignored, and the slots
            // start empty until the first run fills them.
            0 -> StartCoroutine(owner as Core?, token as StartGuard.Token?, continuation)
            1 -> StartCoroutine(slot1, owner, slot2, token, continuation, 1.toByte()).also { it.slot0 = value }
            2 -> StartCoroutine(owner, slot2, token, continuation, 2.toByte()).also { it.slot1 = value }
            // Lambdas 3, 4 and 7 pass all five fields through the five-value constructor, whose
            // order slot0, slot1, owner, slot2, token matches this call; value is dropped.
            3 -> StartCoroutine(slot0, slot1, owner, slot2, token, continuation, 3.toByte())
            4 -> StartCoroutine(slot0, slot1, owner, slot2, token, continuation, 4.toByte())
            5 -> StartCoroutine(slot1, owner, slot2, token, continuation, 5.toByte()).also { it.slot0 = value }
            6 -> StartCoroutine(owner, slot2, token, continuation, 6.toByte()).also { it.slot1 = value }
            7 -> StartCoroutine(slot0, slot1, owner, slot2, token, continuation, 7.toByte())
            // Lambdas 8 to 11 rebuild through the activity constructor, which stores activity in
            // owner, core in slot1, the payload in slot2 and the string in token.
            8 -> StartCoroutine(owner as SendActivity?, slot1 as Core?, slot2, token as String?, continuation, 8.toByte())
            9 -> StartCoroutine(owner as SendActivity?, slot1 as Core?, slot2, token as String?, continuation, 9.toByte())
            10 -> StartCoroutine(owner as SendActivity?, slot1 as Core?, slot2, token as String?, continuation, 10.toByte())
            11 -> StartCoroutine(owner as SendActivity?, slot1 as Core?, slot2, token as String?, continuation, 11.toByte())
            12 -> StartCoroutine(slot1, owner, slot2, token, continuation, 12.toByte()).also { it.slot0 = value }
            // This constructor stores deviceId in owner, level in slot2, enabled in token and core
            // in slot1, matching the reads in invokeSuspend branch 13.
            13 -> StartCoroutine(owner as String?, slot2 as UByte?, token as Boolean?, slot1 as Core?, continuation)
                .also { it.slot0 = value }
            else -> StartCoroutine(
                token as MutableState<*>?,
                owner as ParcelableSnapshotMutableFloatState?,
                slot2 as ParcelableSnapshotMutableFloatState?,
                slot1 as Core?,
                slot0 as String?,
                continuation,
            )
        }
    }

    /**
     * Entry point as a Function2: p1 is the lambda argument and p2 the completion continuation.
     * Work always runs on a copy from create, so this instance keeps its captured fields and can
     * be invoked again.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (lambdaId.toInt()) {
            5 -> {
                (create(p1, p2 as Continuation<*>) as StartCoroutine).invokeSuspend(Result.success(Unit))
                // Branch 5 of invokeSuspend either suspends or throws, so its value is discarded
                // and COROUTINE_SUSPENDED is reported directly.
                COROUTINE_SUSPENDED
            }
            else -> (create(p1, p2 as Continuation<*>) as StartCoroutine).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Every branch follows one shape. On the first call (label false) it rethrows any failure in
     * result, reads the captured fields, saves what it needs in the slots, sets label and makes
     * its suspend call. If that call completes at once, the branch goes on with the same locals.
     * If it suspends, the later resume enters the label-true path, restores from the slots and
     * continues from the same point.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (lambdaId.toInt()) {
            // Starts the core's run at most once per start request, serialised against other
            // lifecycle work by core.lifecycleMutex.
            0 -> {
                val mutex: MutexImpl
                val startToken: StartGuard.Token
                val core: Core
                if (label) {
                    if (!label) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    startToken = slot2 as StartGuard.Token
                    core = slot1 as Core
                    mutex = slot0 as MutexImpl
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    core = owner as Core
                    mutex = core.lifecycleMutex
                    startToken = token as StartGuard.Token
                    // Mutex, core and token are saved before locking so a resume after a suspended
                    // lock() can reload them. label is set first, so that resume takes the restore
                    // path.
                    slot0 = mutex
                    slot1 = core
                    slot2 = startToken
                    label = true
                    // lock() suspends while another lifecycle operation holds the mutex, and this
                    // body continues once it is handed over.
                    if (suspendCall { mutex.lock(null) } === suspended) {
                        return suspended
                    }
                }
                // Both paths that reach here hold the lock, and finally releases it even if
                // building the scope or launching throws.
                try {
                    // Skip when a later stop superseded this start or a node is already up.
                    val startGuard = core.startGuard
                    // Example: a token with startSeq 3 against latestStoppedSeq 4 means a stop
                    // came after this start was requested, so nothing is launched. startSeq 4
                    // against 4 passes. A non-null node also skips the start.
                    if (startToken.startSeq >= startGuard.latestStoppedSeq && core.node == null) {
                        val startJob = core.startJob
                        // An active startJob means a start is already in flight, so a second one
                        // is not launched.
                        if (startJob == null || !startJob.isActive) {
                            core.activeStartSeq = startToken.startSeq
                            // runJob becomes the Job element of the new scope and replaces the one
                            // in core.scope's context. Cancelling runJob then stops everything
                            // launched in runScope without cancelling core.scope itself.
                            val runJob = Job()
                            core.runJob = runJob
                            val innerScope = CoroutineScopeKt.CoroutineScope(core.scope.coroutineContext.plus(runJob))
                            core.runScope = innerScope
                            // The start job runs on IO inside innerScope, so it is a child of
                            // runJob and is cancelled with it. Its handle is stored so the check
                            // above can see it.
                            core.startJob = BuildersKt.launch(
                                innerScope,
                                Dispatchers.IO,
                                CoroutineStart.DEFAULT,
                                StartJob(core, runJob, startToken, innerScope, null),
                            )
                        }
                    }
                } finally {
                    mutex.unlock(null)
                }
                return Unit
            }
            // Builds the tap-and-press handler from the captured press callback, the optional tap
            // callback and the press scope, then runs awaitEachGesture with it. slot0 is the
            // coroutine scope passed in as the argument.
            1 -> {
                if (label) {
                    if (!label) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = slot0 as CoroutineScope
                    val pointerScope = slot1 as PointerInputScope
                    val gesture = tapAndPressGesture(
                        scope,
                        owner as suspend PressGestureScope.(Offset) -> Unit,
                        slot2 as ((Offset) -> Unit)?,
                        token as PressGestureScopeImpl,
                    )
                    // awaitEachGesture is the only suspension point. After a resume there is
                    // nothing left to do but check result and return.
                    label = true
                    if (suspendCall { pointerScope.awaitEachGesture(gesture) } === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Drains trackpad scroll deltas from the channel and dispatches each one as nested
            // scroll input until a delta marked isEnd arrives.
            2 -> {
                val scrollingLogic = slot2 as ScrollingLogic
                val deltaRef = token as Ref.ObjectRef<Any?>
                val trackpadLogic = owner as TrackpadScrollingLogic
                var received: Any?
                var targetRef: Ref.ObjectRef<Any?>
                val nestedScope: NestedScrollScope
                if (label) {
                    if (!label) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    targetRef = slot0 as Ref.ObjectRef<Any?>
                    nestedScope = slot1 as NestedScrollScope
                    received = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    nestedScope = slot1 as NestedScrollScope
                    // The first delta is reversed if needed and reduced to one axis by its angle.
                    // It is then dispatched with overscroll as UserInput; the consumed amount is
                    // discarded.
                    val axisDelta = with(scrollingLogic) {
                        (deltaRef.element as TrackpadScrollingLogic.TrackpadScrollDelta).value.reverseIfNeeded()
                            .toSingleAxisDeltaFromAngle()
                    }
                    val logic = trackpadLogic.scrollingLogic
                    with(logic) {
                        nestedScope.scrollByWithOverscroll(axisDelta.reverseIfNeeded().toOffset(), NestedScrollSource.UserInput)
                            .reverseIfNeeded()
                            .toFloat()
                    }
                    // A first delta that is already the end stops the body before it waits on the
                    // channel.
                    if ((deltaRef.element as TrackpadScrollingLogic.TrackpadScrollDelta).isEnd) {
                        return Unit
                    }
                    val channel = trackpadLogic.channel
                    slot1 = nestedScope
                    slot0 = deltaRef
                    label = true
                    // busyReceive waits for the next delta. nestedScope and deltaRef are saved
                    // first so the resume can continue the loop.
                    received = suspendCall { channel.busyReceive() }
                    if (received === suspended) {
                        return suspended
                    }
                    // targetRef is deltaRef on both paths, so the received value always replaces
                    // the current delta at the top of the loop.
                    targetRef = deltaRef
                }
                // Each pass records the new delta in the velocity trackers, folds in any deltas
                // already queued, dispatches the combined delta, and stops on isEnd or waits for
                // the next one.
                while (true) {
                    targetRef.element = received
                    val element = deltaRef.element as TrackpadScrollingLogic.TrackpadScrollDelta
                    val velocityTracker = trackpadLogic.velocityTracker
                    val timeMillis = element.timeMillis
                    // The delta's packedValue holds x in the high 32 bits and y in the low 32 bits
                    // as float bit patterns, decoded with Float.fromBits.
                    val packed = element.value.packedValue
                    (velocityTracker.xVelocityTracker as VelocityTracker1D)
                        .addDataPoint(timeMillis, Float.fromBits((packed shr 32).toInt()))
                    (velocityTracker.yVelocityTracker as VelocityTracker1D)
                        .addDataPoint(timeMillis, Float.fromBits((packed and 0xffffffffL).toInt()))
                    // A non-null result from sumOrNull is queued input. It is recorded in the
                    // trackers and added to the current delta, so a single scroll dispatch covers
                    // it.
                    val pending = with(trackpadLogic) { trackpadLogic.channel.sumOrNull() }
                    if (pending != null) {
                        val pendingTracker = trackpadLogic.velocityTracker
                        val pendingTime = pending.timeMillis
                        val pendingPacked = pending.value.packedValue
                        (pendingTracker.xVelocityTracker as VelocityTracker1D)
                            .addDataPoint(pendingTime, Float.fromBits((pendingPacked shr 32).toInt()))
                        (pendingTracker.yVelocityTracker as VelocityTracker1D)
                            .addDataPoint(pendingTime, Float.fromBits((pendingPacked and 0xffffffffL).toInt()))
                        deltaRef.element = (deltaRef.element as TrackpadScrollingLogic.TrackpadScrollDelta).plus(pending)
                    }
                    val axisDelta = with(scrollingLogic) {
                        (deltaRef.element as TrackpadScrollingLogic.TrackpadScrollDelta).value.reverseIfNeeded()
                            .toSingleAxisDeltaFromAngle()
                    }
                    val logic = trackpadLogic.scrollingLogic
                    with(logic) {
                        nestedScope.scrollByWithOverscroll(axisDelta.reverseIfNeeded().toOffset(), NestedScrollSource.UserInput)
                            .reverseIfNeeded()
                            .toFloat()
                    }
                    if ((deltaRef.element as TrackpadScrollingLogic.TrackpadScrollDelta).isEnd) {
                        return Unit
                    }
                    val channel = trackpadLogic.channel
                    slot1 = nestedScope
                    slot0 = deltaRef
                    label = true
                    received = suspendCall { channel.busyReceive() }
                    if (received === suspended) {
                        // Suspension breaks out and returns COROUTINE_SUSPENDED. The resume then
                        // restores from the slots and re-enters this loop.
                        break
                    }
                    targetRef = deltaRef
                }
                return suspended
            }
            // Runs a text input session for as long as the watched Boolean state is collected.
            // endInputSession is called when collection ends normally, fails on the first run or
            // fails on resume.
            3 -> {
                val textFieldState = slot0 as LegacyTextFieldState
                if (label) {
                    if (!label) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        endInputSession(textFieldState)
                        throw e
                    }
                } else {
                    result.getOrThrow()
                    try {
                        val watchedState = slot1 as MutableState<*>
                        // snapshotFlow re-reads the watched state and emits its Boolean whenever a
                        // snapshot change alters it. The collector reacts to each emission with
                        // the text service, selection manager and IME options.
                        val flow = snapshotFlow { watchedState.value as Boolean }
                        val collector = inputSessionCollector(
                            textFieldState,
                            owner as TextInputService,
                            slot2 as TextFieldSelectionManager,
                            token as ImeOptions,
                        )
                        label = true
                        if (suspendCall { flow.collect(collector) } === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        endInputSession(textFieldState)
                        throw e
                    }
                }
                endInputSession(textFieldState)
                return Unit
            }
            // Scrolls the text field so the end of the selection is visible, using the layout
            // result and offset mapping.
            4 -> {
                if (label) {
                    if (!label) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val requester = slot0 as BringIntoViewRequesterImpl
                    val fieldValue = slot1 as TextFieldValue
                    val textDelegate = (owner as LegacyTextFieldState).textDelegate
                    val layoutResult = (slot2 as TextLayoutResultProxy).value
                    val offsetMapping = token as OffsetMapping
                    label = true
                    // selection.max is an offset in the original text and is mapped into the
                    // transformed (displayed) text before layout lookups.
                    val transformed = offsetMapping.originalToTransformed(fieldValue.selection.max)
                    // Example: for displayed text of length 5, offset 2 uses the box of character
                    // 2, and offset 5 uses the box of character 4. Offset 0 in empty text uses a
                    // default-size rect.
                    val boundingBox: Rect = if (transformed < layoutResult.layoutInput.text.text.length) {
                        layoutResult.getBoundingBox(transformed)
                    } else if (transformed != 0) {
                        layoutResult.getBoundingBox(transformed - 1)
                    } else {
                        val defaultSize = TextFieldDelegateKt.computeSizeForDefaultText(
                            textDelegate.style,
                            textDelegate.density,
                            textDelegate.fontFamilyResolver,
                            1,
                        )
                        // The rect is 1 pixel wide, and its height is the low 32 bits of the
                        // packed size, which is the height in IntSize packing, for one line of
                        // default text.
                        Rect(0.0f, 0.0f, 1.0f, (defaultSize and 0xffffffffL).toInt().toFloat())
                    }
                    if (suspendCall { requester.bringIntoView(boundingBox) } === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Connects the legacy text input adapter to a platform input session. It builds the
            // IME request, publishes it as currentRequest and starts the input method.
            5 -> {
                val adapter = slot2 as AndroidLegacyPlatformTextInputServiceAdapter
                val session = slot1 as AndroidPlatformTextInputSession
                if (label) {
                    if (!label) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        result.getOrThrow()
                        // A normal resume is not expected here (startInputMethod returns Nothing).
                        // It is turned into a KotlinNothingValueException, and the catch then
                        // clears currentRequest as for any other failure.
                        throw KotlinNothingValueException()
                    } catch (e: Throwable) {
                        adapter.currentRequest = null
                        throw e
                    }
                } else {
                    result.getOrThrow()
                    val scope = slot0 as CoroutineScope
                    val view: View = session.view
                    // One InputMethodManagerImpl per session view is shared by the request and the
                    // stylus handwriting collector.
                    val inputMethodManager = InputMethodManagerImpl(view)
                    // The request gets a localToScreen callback through the modifier node, so
                    // positions reported to the IME are in screen coordinates.
                    val request = LegacyTextInputMethodRequest(
                        session.view,
                        { matrix -> localToScreen(token as LegacyAdaptingPlatformTextInputModifierNode, matrix) },
                        inputMethodManager,
                    )
                    // Only when stylus handwriting is supported, a child coroutine starts stylus
                    // handwriting on every trigger emission. A null trigger collects nothing.
                    if (StylusHandwriting_androidKt.isStylusHandwritingSupported) {
                        scope.launch { adapter.stylusHandwritingTrigger?.collect { inputMethodManager.startStylusHandwriting() } }
                    }
                    // The optional callback sees the request before it becomes current.
                    val onRequest = owner as ((LegacyTextInputMethodRequest) -> Unit)?
                    onRequest?.invoke(request)
                    // currentRequest is set before startInputMethod, and both catch paths reset it
                    // to null, so a failed or cancelled session leaves no request behind.
                    adapter.currentRequest = request
                    try {
                        label = true
                        // startInputMethod returns Nothing, so control never passes this call
                        // normally and the following return covers only suspension.
                        suspendCall { session.startInputMethod(request) }
                        return suspended
                    } catch (e: Throwable) {
                        adapter.currentRequest = null
                        throw e
                    }
                }
            }
            // Runs a recomposer: it claims the runner slot, observes snapshot applies, registers
            // in the global running set, runs the frame block, and undoes all of these on exit.
            6 -> {
                val runnerJob: Job
                val unregister: ObserverHandle
                var failure: Throwable? = null
                if (!label) {
                    result.getOrThrow()
                    // The runner job is the Job of the scope passed as the argument. Later it is
                    // compared by identity to release the runner slot.
                    runnerJob = JobKt.getJob((slot1 as CoroutineScope).coroutineContext)
                    val recomposer = owner as Recomposer
                    // Under stateLock, a stored close cause is rethrown, a state at or below
                    // ShuttingDown is rejected, and an existing runner job is rejected. Only then
                    // does this job claim the runner slot.
                    synchronized(recomposer.stateLock) {
                        val closeCause = recomposer.closeCause
                        if (closeCause != null) {
                            throw closeCause
                        }
                        if ((recomposer._state.value as Recomposer.State).compareTo(Recomposer.State.ShuttingDown) <= 0) {
                            throw IllegalStateException("Recomposer shut down")
                        }
                        if (recomposer.runnerJob != null) {
                            throw IllegalStateException("Recomposer already running")
                        }
                        recomposer.runnerJob = runnerJob
                        // A non-null result from deriveStateLocked here is treated as a runtime
                        // error.
                        if (recomposer.deriveStateLocked() != null) {
                            ComposerKt.composeImmediateRuntimeError("called outside of runRecomposeAndApplyChanges")
                        }
                    }
                    // The apply observer lets snapshot changes reach this recomposer. Its handle
                    // is kept so the cleanup below can dispose it.
                    val applyObserver = recomposerApplyObserver(owner as Recomposer)
                    unregister = Snapshot.registerApplyObserver(applyObserver)
                    val recomposerInfo = (owner as Recomposer).recomposerInfo
                    // Add this recomposer to the running set.
                    var current: PersistentOrderedSet<Recomposer.RecomposerInfoImpl>
                    var updated: PersistentOrderedSet<Recomposer.RecomposerInfoImpl>
                    // Adds recomposerInfo to the shared persistent ordered set without a lock by
                    // building an updated set and compare-and-setting it, retrying if another
                    // thread changed the set. An element already present yields the same set and
                    // ends the loop without a write.
                    do {
                        val running = Recomposer._runningRecomposers
                        current = running.value as PersistentOrderedSet<Recomposer.RecomposerInfoImpl>
                        val chain = EndOfChain
                        val hashMap = current.hashMap
                        updated = if (hashMap.containsKey(recomposerInfo)) {
                            current
                        } else if (current.isEmpty()) {
                            // In an empty set the single element is both first and last, with both
                            // links set to EndOfChain.
                            val map = hashMap.put(recomposerInfo, Links(chain, chain))
                            PersistentOrderedSet(recomposerInfo, recomposerInfo, map)
                        } else {
                            // Appends after the last element. For a set {A} with B added, A's
                            // links become (A's previous, B), B gets (A, EndOfChain), and the new
                            // set runs from A to B.
                            val lastElement = current.lastElement
                            val links = hashMap.get(lastElement) as Links
                            val map = hashMap.put(lastElement as Recomposer.RecomposerInfoImpl, Links(links.previous, recomposerInfo))
                                .put(recomposerInfo, Links(lastElement, chain))
                            PersistentOrderedSet(current.firstElement, recomposerInfo, map)
                        }
                    } while (current !== updated && !running.compareAndSet(current, updated))
                    try {
                        val runningRecomposer = owner as Recomposer
                        // The known compositions are copied under the lock, then each is
                        // invalidated outside it, so all of them recompose under this runner.
                        val compositions = synchronized(runningRecomposer.stateLock) {
                            runningRecomposer.knownCompositionsLocked()
                        }
                        val size = compositions.size
                        for (index in 0 until size) {
                            compositions.get(index).invalidateAll()
                        }
                        val block = slot2 as suspend CoroutineScope.(MonotonicFrameClock) -> Unit
                        val parentFrameClock = token as BroadcastFrameClock
                        slot1 = runnerJob
                        slot0 = unregister
                        label = true
                        // Wrapping the block in coroutineScope makes this body wait for the block
                        // and all its children before cleanup.
                        if (suspendCall { coroutineScope { block(parentFrameClock) } } === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        // The failure is held, not rethrown, so the cleanup below runs first. A
                        // failure delivered on resume is held the same way.
                        failure = e
                    }
                } else {
                    if (!label) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    unregister = slot0 as ObserverHandle
                    runnerJob = slot1 as Job
                    try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Cleanup runs on every exit that reaches here. A failure is rethrown only after
                // the observer is disposed, the runner slot is released and the recomposer is
                // removed from the running set.
                unregister.dispose()
                val recomposer = owner as Recomposer
                synchronized(recomposer.stateLock) {
                    // The runner slot is cleared only if it still holds this run's job, so a
                    // runner claimed later is left in place.
                    if (recomposer.runnerJob === runnerJob) {
                        recomposer.runnerJob = null
                    }
                    if (recomposer.deriveStateLocked() != null) {
                        ComposerKt.composeImmediateRuntimeError("called outside of runRecomposeAndApplyChanges")
                    }
                }
                Recomposer.removeRunning(recomposer.recomposerInfo)
                if (failure != null) {
                    throw failure
                }
                return Unit
            }
            // Computes a Triple on Dispatchers.Default through EditRelayCoroutine variant 2, using
            // the bitmap and three states. It then passes the current text, the Triple's first
            // value, both halves of its Pair and its ByteArray to the five-argument callback in
            // slot0.
            7 -> {
                val textState = owner as MutableState<*>
                val outcome: Any?
                if (label) {
                    if (!label) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    outcome = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val relay = EditRelayCoroutine(
                        slot1 as Bitmap,
                        textState,
                        slot2 as MutableState<*>,
                        token as MutableState<*>,
                        null,
                        2.toByte(),
                    )
                    label = true
                    // withContext is given this object as continuation, so a suspended computation
                    // resumes here with label true and its Triple in result.
                    outcome = BuildersKt.withContext(Dispatchers.Default, relay, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                val triple = outcome as Triple<*, *, *>
                val first = triple.first as String?
                val second = triple.second as Pair<*, *>
                val third = triple.third as ByteArray?
                (slot0 as Function5<Any?, Any?, Any?, Any?, Any?, Any?>)
                    .invoke(textState.value as String?, first, second.first, second.second, third)
                return Unit
            }
            // Lambdas 8 to 11 share one shape: call a core action with the activity saved in slot0
            // across suspension, then pass the action's String? result to activity.finishWith.
            8 -> {
                val outcome: Any?
                val activity: SendActivity
                if (label) {
                    if (!label) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    activity = slot0 as SendActivity
                    outcome = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    activity = owner as SendActivity
                    val core = slot1 as Core
                    val text = (slot2 as PhoneClipboard.Read.Sensitive).text
                    slot0 = activity
                    label = true
                    // Sends the sensitive clipboard text to PCs with the token string, building
                    // the payload with SendClipboardImageCoroutine variant 1.
                    outcome = suspendCall { core.sendToPcs(false, token as String, SendClipboardImageCoroutine(text, null, 1.toByte())) }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                activity.finishWith(outcome as String?)
                return Unit
            }
            9 -> {
                val outcome: Any?
                val activity: SendActivity
                if (label) {
                    if (!label) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    activity = slot0 as SendActivity
                    outcome = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    activity = owner as SendActivity
                    val core = slot1 as Core
                    val uri = slot2 as Uri
                    slot0 = activity
                    label = true
                    // Sends the image at the captured Uri through core.sendClipboardImage with the
                    // token string.
                    outcome = suspendCall { core.sendClipboardImage(uri, token as String) }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                activity.finishWith(outcome as String?)
                return Unit
            }
            10 -> {
                val outcome: Any?
                val activity: SendActivity
                if (label) {
                    if (!label) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    activity = slot0 as SendActivity
                    outcome = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    activity = owner as SendActivity
                    val core = slot1 as Core
                    // Opens the link on the one captured device, identified by its id.
                    val id = (slot2 as Device).id
                    slot0 = activity
                    label = true
                    outcome = suspendCall { core.openLinkOnPc(id, token as String) }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                activity.finishWith(outcome as String?)
                return Unit
            }
            11 -> {
                val outcome: Any?
                val activity: SendActivity
                if (label) {
                    if (!label) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    activity = slot0 as SendActivity
                    outcome = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    activity = owner as SendActivity
                    val core = slot1 as Core
                    // Uses only the first device in the list; an empty list makes get(0) throw
                    // before anything is sent.
                    val id = ((slot2 as List<*>).get(0) as Device).id
                    slot0 = activity
                    label = true
                    outcome = suspendCall { core.openLinkOnPc(id, token as String) }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                activity.finishWith(outcome as String?)
                return Unit
            }
            // Sends a media command through the node passed as the argument, with the two captured
            // strings, the MediaAction and an optional ULong. The command's result is ignored.
            12 -> {
                val node = slot0 as SolravanNode
                if (label) {
                    if (!label) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    label = true
                    if (suspendCall { node.mediaCommand(slot1 as String, owner as String, slot2 as MediaAction, token as ULong?) } === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Sets PC audio for a device through the node and turns a SolravanException from
            // either the first run or the resume into a user message on core._messages.
            13 -> {
                val deviceId = owner as String
                val core = slot1 as Core
                val node = slot0 as SolravanNode
                var failure: SolravanException? = null
                if (label) {
                    if (!label) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Only SolravanException is caught. Any other failure, cancellation
                    // included, propagates and shows no message.
                    try {
                        result.getOrThrow()
                    } catch (e: SolravanException) {
                        failure = e
                    }
                } else {
                    result.getOrThrow()
                    try {
                        label = true
                        if (suspendCall { node.setPcAudio(deviceId, slot2 as UByte?, token as Boolean?) } === suspended) {
                            return suspended
                        }
                    } catch (e: SolravanException) {
                        failure = e
                    }
                }
                // Denied shows a title with the device name, or an empty name when the state knows
                // none. Offline shows nothing, and any other SolravanException is shown through
                // describe.
                if (failure is SolravanException.Denied) {
                    // nameOf returns null for a device the state does not know, and the empty
                    // string then fills the title.
                    val name = (core._state.value as CoreState).nameOf(deviceId)
                    val shownName = name ?: ""
                    val messages = core._messages
                    val message = core.context.getString(R.string.remote_denied_title, shownName)
                    // tryEmit delivers without suspending, so reporting the denial never delays
                    // the end of this body.
                    messages.tryEmit(message)
                } else if (failure != null && failure !is SolravanException.Offline) {
                    core._messages.tryEmit(core.describe(failure))
                }
                return Unit
            }
            else -> {
                // Re-sends the laser position once a second while the laser stays active.
                if (label) {
                    if (!label) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // If the laser is already inactive, the body ends at once without sending
                    // anything.
                    if (!((token as MutableState<*>).value as Boolean)) {
                        return Unit
                    }
                    label = true
                    // The first resend waits one second, so the first position is re-sent about a
                    // second after start.
                    if (DelayKt.delay(1000L, this) === suspended) {
                        return suspended
                    }
                }
                // Each pass sends the current X and Y with the active flag set to true, then
                // checks the flag. For example, if the laser stays active for 3.5 seconds, sends
                // go out at about 1, 2 and 3 seconds. The flag is read after each send, so
                // clearing it during a wait still lets one more send out.
                do {
                    (slot1 as Core).remoteLaser(
                        slot0 as String,
                        true,
                        (owner as ParcelableSnapshotMutableFloatState).floatValue,
                        (slot2 as ParcelableSnapshotMutableFloatState).floatValue,
                    )
                    if (!((token as MutableState<*>).value as Boolean)) {
                        return Unit
                    }
                    label = true
                } while (DelayKt.delay(1000L, this) !== suspended)
                return suspended
            }
        }
    }

    /**
     * Used by lambdas 8 to 11: activity goes to owner, core to slot1, the payload to slot2 and the
     * string to token. slot0 is left for the activity saved during the run.
     */
    constructor(
        activity: SendActivity?,
        core: Core?,
        payload: Any?,
        text: String?,
        continuation: Continuation<Any?>?,
        lambdaId: Byte,
    ) : super(2, continuation) {
        this.lambdaId = lambdaId
        owner = activity
        slot1 = core
        slot2 = payload
        token = text
    }

    /**
     * Used by lambda 0. Only owner and token are set; the slots stay null until the first run
     * stores the mutex, core and token in them.
     */
    constructor(core: Core?, startToken: StartGuard.Token?, continuation: Continuation<Any?>?) : super(2, continuation) {
        lambdaId = 0
        owner = core
        token = startToken
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        continuation: Continuation<Any?>?,
        lambdaId: Byte,
    ) : super(2, continuation) {
        // The five values map in order to slot0, slot1, owner, slot2 and token, the same order
        // create reads them for lambdas 3, 4 and 7.
        this.lambdaId = lambdaId
        slot0 = first
        slot1 = second
        owner = third
        slot2 = fourth
        token = fifth
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        continuation: Continuation<Any?>?,
        lambdaId: Byte,
    ) : super(2, continuation) {
        // Used by lambdas 1, 5 and 12. slot0 is left null for create to fill with the lambda
        // argument.
        this.lambdaId = lambdaId
        slot1 = first
        owner = second
        slot2 = third
        token = fourth
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        continuation: Continuation<Any?>?,
        lambdaId: Byte,
    ) : super(2, continuation) {
        // Used by lambdas 2 and 6. slot0 and slot1 stay null; create puts the lambda argument in
        // slot1, and slot0 is later used for saved locals.
        this.lambdaId = lambdaId
        owner = first
        slot2 = second
        token = third
    }

    constructor(
        deviceId: String?,
        level: UByte?,
        enabled: Boolean?,
        core: Core?,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        // Fixes lambdaId at 13. slot0 stays null until create stores the node passed as argument.
        lambdaId = 13
        owner = deviceId
        slot2 = level
        token = enabled
        slot1 = core
    }
}
