/*
 * Runs one of many unrelated callbacks behind a single Function0, chosen by classId, with first,
 * second and third cast to whatever types that branch expects. The branches cover composition,
 * camera session setup, scrolling, layout rulers, graphics layers, sheets, tooltips and app screen
 * handlers. The three slots must hold the types the chosen branch casts to, or invoke throws
 * ClassCastException. Only the secondary constructor sets reference, and only branch 0 reads it,
 * so branch 0 needs that constructor. A classId of 26 or more, or a negative one, falls to the
 * last branch, which handles app updates.
 */
package androidx.compose.runtime

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.camera.camera2.adapter.GraphStateToCameraStateAdapter
import androidx.camera.camera2.adapter.SessionConfigAdapter
import androidx.camera.camera2.adapter.`ZslControlImpl$$ExternalSyntheticLambda1`
import androidx.camera.camera2.impl.CameraGraphConfigProvider
import androidx.collection.MutableScatterMap
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.internal.throwIllegalStateException
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerLayoutIntervalContent
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.material3.`ModalBottomSheetKt$ModalBottomSheet$5$1`
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.TooltipStateImpl
import androidx.compose.runtime.composer.gapbuffer.GapAnchor
import androidx.compose.runtime.composer.gapbuffer.SlotReader
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.composer.gapbuffer.changelist.ChangeList
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext
import androidx.compose.runtime.internal.AtomicInt
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.ComposeStackTraceFrame
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.`AndroidGraphicsContext$2`
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.layout.VerticalRuler
import androidx.compose.ui.node.LookaheadCapablePlaceable
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.spatial.RectList
import androidx.compose.ui.unit.IntSize
import androidx.tracing.Trace
import app.solravan.android.camera.QuadCorners
import app.solravan.android.clipboard.PhoneClipboard
import app.solravan.android.core.Core
import app.solravan.android.core.CoreDownloadPcFile11
import app.solravan.android.core.Device
import app.solravan.android.core.Ringer
import app.solravan.android.elevated.Elevated
import app.solravan.android.elevated.ElevatedBoundsProvider
import app.solravan.android.ui.AppLanguage
import app.solravan.android.ui.Preferences
import app.solravan.android.ui.guide.FeaturesGuideScreenRunFixAction5
import app.solravan.android.ui.settings.refreshUsageAccess
import app.solravan.android.ui.walkthrough.checkPostNotifGranted
import app.solravan.android.update.AppUpdater
import app.solravan.android.update.AppUpdaterOnAppResumed1
import app.solravan.core.DeckState
import app.solravan.core.Link
import app.solravan.core.MediaAction
import app.solravan.core.TimelineEntry
import app.solravan.core.TimelineKind
import com.sun.jna.`Union$$ExternalSyntheticBUOutline0`
import kotlin.coroutines.resume
import kotlin.io.roundToIntRect
import kotlin.jvm.getPoolingContainerListenerHolder
import kotlin.jvm.internal.Ref
import kotlin.ranges.buildTrace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.conscrypt.`Hex$$ExternalSyntheticBUOutline0`

/**
 * Shared action holder: [classId] selects which action runs, [first], [second] and [third]
 * hold the values it captured.
 */
internal class GapComposerAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val classId: Byte,
) : Function0<Any?> {

    /**
     * Null unless the secondary constructor set it. Branch 0 reads content and locals from it
     * through safe calls, so null values reach invokeMovableContentLambda when it is unset.
     */
    private var reference: MovableContentStateReference? = null

    /**
     * Builds a branch-0 action: classId is fixed at 0 and the composer, change list and reader
     * fill the three slots.
     */
    constructor(
        composer: GapComposer,
        list: ChangeList,
        reader: SlotReader,
        reference: MovableContentStateReference,
    ) : this(composer, list, reader, 0) {
        this.reference = reference
    }

    /**
     * The branch is selected by classId.toInt(). Most branches return Unit; branches 1, 3, 4, 5
     * and 8 return a built object or null, and branch 6 returns a Boolean.
     */
    override fun invoke(): Any? {
        return when (classId.toInt()) {
            // Swaps several composer fields for the run of the movable content lambda. The swaps
            // sit in nested try/finally blocks, so each saved value is put back in reverse order
            // even when the lambda throws.
            0 -> {
                val composer = first as GapComposer
                val applier = second as ChangeList
                val slotTable = third as SlotReader

                val savedWriter = composer.changeListWriter
                val savedApplier = savedWriter.changeList
                try {
                    // Operations recorded while the lambda runs go into this action's change list
                    // instead of the writer's own. The outermost finally restores the old list.
                    savedWriter.changeList = applier

                    val previousReader = composer.reader
                    val savedRemoveReplaceCounter = composer.nodeCountOverrides
                    val savedProviderUpdates = composer.providerUpdates
                    // Clearing these keeps the outer composition's node count overrides and
                    // provider updates away from the movable content. Both are restored before the
                    // change list is.
                    composer.nodeCountOverrides = null
                    composer.providerUpdates = null
                    try {
                        composer.reader = slotTable
                        val implicitRootStart = savedWriter.implicitRootStart
                        try {
                            // The lambda runs with implicitRootStart off. The previous flag is
                            // restored right after it, even on failure.
                            savedWriter.implicitRootStart = false
                            composer.invokeMovableContentLambda(reference?.content, reference?.locals)
                        } finally {
                            savedWriter.implicitRootStart = implicitRootStart
                        }
                    } finally {
                        composer.reader = previousReader
                        composer.nodeCountOverrides = savedRemoveReplaceCounter
                        composer.providerUpdates = savedProviderUpdates
                    }
                } finally {
                    savedWriter.changeList = savedApplier
                }
                Unit
            }
            // Creates a camera graph configuration from the adapter. The session config is used
            // only when its validating builder is valid; otherwise it is null and the session type
            // is 0.
            1 -> {
                val adapter = first as SessionConfigAdapter
                val provider = second as CameraGraphConfigProvider
                val listener = third as GraphStateToCameraStateAdapter
                val sessionConfig = if (adapter.validatingBuilder.isValid) adapter.sessionConfig else null
                // Session types 0 and 1 map to themselves, and any other value is passed through
                // unchanged as the operating mode.
                val sessionType = if (sessionConfig != null) {
                    when (val opMode = sessionConfig.mSessionType) {
                        1 -> 1
                        0 -> 0
                        else -> {
                            if (opMode == 0 || opMode == 1) {
                                Log.e("CXCP", "Custom operating mode $opMode conflicts with standard modes")
                                `Union$$ExternalSyntheticBUOutline0`.`m$1`("kotlin.Unit")
                                return null
                            }
                            opMode
                        }
                    }
                } else {
                    0
                }
                provider.create(
                    sessionType,
                    sessionConfig,
                    false,
                    listener,
                    null,
                    adapter.surfaceToStreamUseCaseMap,
                    adapter.surfaceToStreamUseHintMap
                )
            }
            // Resumes bring-into-view requests that no longer need scrolling, then stores the next
            // scroll delta. Requests are examined from the end of the vector, and the loop stops
            // at the first one still not fully visible.
            2 -> {
                val node = first as ContentInViewNode
                val animationState = second as UpdatableAnimationState
                val spec = third as BringIntoViewSpec
                // Complete pending requests whose bounds are already fully visible.
                while (true) {
                    val requests = node.bringIntoViewRequests.beyondBoundsItems
                    val size = requests.size
                    if (size == 0) break
                    if (size == 0) {
                        `Hex$$ExternalSyntheticBUOutline0`.m("MutableVector is empty.")
                        return null
                    }
                    // A request whose current bounds are null is treated as satisfied and resumed.
                    // For example, with requests A, B, C where C is visible and B is not, C is
                    // removed and resumed, the loop stops at B, and A stays queued.
                    val bounds = (requests.content[size - 1] as ContentInViewNode.Request).currentBounds()
                    if (bounds != null && !node.isMaxVisible(bounds)) break
                    node.bringIntoViewRequests.beyondBoundsItems.removeAt(
                        node.bringIntoViewRequests.beyondBoundsItems.size - 1
                    ).continuation.resume(Unit)
                }
                // Stop tracking the focused child once it is fully visible.
                if (node.trackingFocusedChild) {
                    val focusedChild = node.getFocusedRect()
                    if (focusedChild != null && node.isMaxVisible(focusedChild)) {
                        node.trackingFocusedChild = false
                    }
                }
                // The delta is computed with a zero offset argument and written into the animation
                // state, which drives the scroll.
                animationState.value = node.calculateScrollDelta(spec, 0L)
                Unit
            }
            // Builds a fresh list item provider from the interval content currently held by the
            // derived state. The key-to-index map covers the list's nearest range.
            3 -> {
                val derivedState = first as DerivedSnapshotState<*>
                val listState = second as LazyListState
                val itemScope = third as LazyItemScopeImpl
                val content = derivedState.value as LazyListIntervalContent
                val keyIndexMap = RectList(listState.scrollPosition.nearestRangeState.value, content)
                LazyListItemProviderImpl(listState, content, itemScope, keyIndexMap)
            }
            // Unwraps both states and calls the third function for the page count. The Number is
            // converted with toInt, so a Double 3.7 would give 3.
            4 -> PagerLayoutIntervalContent(
                (first as MutableState<*>).value as Function4<Any?, Any?, Any?, Any?, Any?>,
                (second as MutableState<*>).value as Function1<Any?, Any?>,
                ((third as Function0<*>).invoke() as Number).toInt()
            )
            // Maps a child rect into the position it would take after relocation. If no local rect
            // can be computed, the branch returns null.
            5 -> {
                val node = first as BringIntoViewResponderNode
                val localRect = BringIntoViewResponderNode.`bringIntoView$localRect`(
                    node,
                    second as NodeCoordinator,
                    third as ElevatedBoundsProvider
                )
                if (localRect != null) {
                    val responder = node.responder
                    // The viewport must be positioned before anyone can request for bring into view.
                    if (responder.viewportSize == IntSize(-1, -1)) {
                        throwIllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Shifts the rect by the negative relocation offset. For example, an offset of
                    // 300 down moves a rect at y 500 to y 200.
                    localRect.translate(
                        -responder.relocationOffset(localRect, responder.viewportSizeOrZero, 0L)
                    )
                } else {
                    null
                }
            }
            // Launches the sheet coroutine only if the sheet's confirmValueChange accepts
            // Expanded. The branch returns true whether or not it launched.
            6 -> {
                val state = first as SheetState
                val scope = second as CoroutineScope
                val sheetState = third as SheetState
                if ((state.anchoredDraggableState.confirmValueChange as Function1<SheetValue, Boolean>).invoke(SheetValue.Expanded)) {
                    scope.launch(block = `ModalBottomSheetKt$ModalBottomSheet$5$1`(sheetState, null, 6))
                }
                true
            }
            // Does nothing unless the tooltip is visible. When it is, the coroutine is launched
            // and the visible state is set to false at once, without waiting for that coroutine.
            7 -> {
                val tooltipState = first as TooltipStateImpl
                val scope = second as CoroutineScope
                val visibleState = third as MutableState<Boolean>
                if (tooltipState.isVisible) {
                    scope.launch(block = CoreDownloadPcFile11(tooltipState, null, 9))
                    visibleState.value = false
                }
                Unit
            }
            // Builds a compose stack trace for an operation error. The frames of the groups
            // enclosing the insert point come first, then the frames of the groups that were
            // running.
            8 -> {
                val anchor = first as GapAnchor?
                val writer = second as SlotWriter
                val errorContext = third as OperationErrorContext
                // If the error is contained within an insert, advance to the insert's location.
                if (anchor != null) {
                    // The writer moves forward by the distance from its current group to the
                    // anchor. For example, with the anchor at group 12 and the current group at 5,
                    // it advances 7. With no anchor, the writer stays where it is.
                    val insertIndex = writer.anchorIndex(anchor)
                    val updateCount = insertIndex - writer.currentGroup
                    writer.advanceBy(updateCount)
                }
                // Determine the groups containing the error.
                val insertParentFrameFrames = writer.buildTrace(null, writer.currentGroup, null)
                // Include the currently running groups
                val frameGroup = insertParentFrameFrames.lastOrNull()?.groupOffset
                // Running frames are built relative to the last insert frame's group offset, which
                // is null when there are no insert frames.
                val currentFrames = errorContext.buildStackTrace(frameGroup)
                    .let {
                        // Replace the first running frame with one placed at the insert's group offset.
                        if (frameGroup != null && it.isNotEmpty()) {
                            // The first running frame keeps its group key but loses its source
                            // information and takes the insert's group offset. The remaining
                            // frames are kept as they are.
                            val firstFrame = it.first()
                            listOf(ComposeStackTraceFrame(firstFrame.groupKey, null, frameGroup))
                                .plus(it.drop(1))
                        } else it
                    }

                ComposeStackTrace(
                    insertParentFrameFrames.plus(currentFrames),
                    errorContext.sourceInformationEnabled
                )
            }
            // Cancels the awaiter, then decrements the player counter only if its 4-bit tag in
            // bits 27 to 30 equals the expected value.
            9 -> {
                val awaiter = first as AwaiterQueue.Awaiter
                val ringer = second as Ringer
                val expected = third as Ref.IntRef
                awaiter.cancel()
                val player = ringer.player as AtomicInt
                val element = expected.element
                // Decrement only while the tag in bits 27-30 still matches the expected value.
                do {
                    val current = player.get()
                } while (!player.compareAndSet(current, if (((current ushr 27) and 0xf) == element) current - 1 else current))
                Unit
            }
            // Gives each ruler a scope that is cached on the placeable. The map and the per-ruler
            // scope are created on first use and reused on later calls.
            10 -> {
                val block = first as Function2<Any?, Any?, Any?>
                val placeableRef = second as Ref.ObjectRef<*>
                val ruler = third as VerticalRuler
                val placeable = placeableRef.element as LookaheadCapablePlaceable
                var rulerScopes = placeable._rulerScopes
                if (rulerScopes == null) {
                    rulerScopes = MutableScatterMap()
                    placeable._rulerScopes = rulerScopes
                }
                var scope = rulerScopes[ruler]
                if (scope == null) {
                    scope = LookaheadCapablePlaceable.ResettableRulerScope(placeable)
                    rulerScopes[ruler] = scope
                }
                val rulerScope = scope as LookaheadCapablePlaceable.ResettableRulerScope
                // The flag is reset before each block run, so it shows only whether this run read
                // the coordinates.
                rulerScope.coordinatesAccessed = false
                block(rulerScope, ruler)
                Unit
            }
            // Runs the layer block on the shared graphics layer scope, rebuilds the outline, and
            // compares shape, clip and outline bounds with the coordinator's last values.
            11 -> {
                val layerBlock = first as Function1<ReusableGraphicsLayerScope, Any?>
                val coordinator = second as NodeCoordinator
                val boundsChanged = third as Ref.BooleanRef
                val graphicsLayerScope = NodeCoordinator.graphicsLayerScope
                layerBlock(graphicsLayerScope)
                val shapeChanged = coordinator.lastShape != graphicsLayerScope.shape
                val clipToOutlineChanged = coordinator.lastClip != graphicsLayerScope.clip
                graphicsLayerScope.outline = graphicsLayerScope.shape.createOutline(
                    graphicsLayerScope.size,
                    graphicsLayerScope.layoutDirection,
                    graphicsLayerScope.graphicsDensity
                )
                val outlineChanged = coordinator.graphicsOutlineBoundsCache != graphicsLayerScope.outline?.bounds
                // Reports only an outline bounds change to the caller. A shape or clip change
                // alone leaves this false.
                boundsChanged.element = outlineChanged
                // The cached values are updated only when something changed. lastOutlineBounds is
                // rounded to an integer rect and then stored back as floats, or as Rect.Zero when
                // there is no outline.
                if (shapeChanged || clipToOutlineChanged || outlineChanged) {
                    coordinator.lastShape = graphicsLayerScope.shape
                    coordinator.lastClip = graphicsLayerScope.clip
                    coordinator.graphicsOutlineBoundsCache = graphicsLayerScope.outline?.bounds ?: Rect.Zero
                    coordinator.lastOutlineBounds = graphicsLayerScope.outline?.bounds?.roundToIntRect()
                        ?.let {
                            Rect(it.left.toFloat(), it.top.toFloat(), it.right.toFloat(), it.bottom.toFloat())
                        } ?: Rect.Zero
                    // See if the semantics need to be invalidated.
                    if (coordinator.wasLayerBlockInvoked &&
                        (clipToOutlineChanged || (coordinator.lastClip && shapeChanged))
                    ) {
                        coordinator.layoutNode.invalidateSemantics()
                    }
                }
                // Set after the comparison, so the first run never invalidates semantics.
                coordinator.wasLayerBlockInvoked = true
                Unit
            }
            // Removes the view's attach-state listener and its pooling container listener; it adds
            // nothing.
            12 -> {
                val view = first as AbstractComposeView
                val attachListener = second as `AndroidGraphicsContext$2`
                val poolingListener = third as `ZslControlImpl$$ExternalSyntheticLambda1`
                view.removeOnAttachStateChangeListener(attachListener)
                getPoolingContainerListenerHolder(view).listeners.remove(poolingListener)
                Unit
            }
            13 -> {
                val onCorners = first as Function1<Any?, Any?>
                val draggedState = second as MutableState<Int>
                val cornersState = third as MutableState<*>
                // Sets the dragged index to -1, then reports the corners in their ordered form.
                draggedState.value = -1
                onCorners((cornersState.value as QuadCorners).ordered())
                Unit
            }
            14 -> {
                val device = first as Device
                val pendingState = second as MutableState<String?>
                val selectedState = third as MutableState<String?>
                val id = device.id
                // The pending value is cleared before the device id becomes the selection.
                pendingState.value = null
                selectedState.value = id
                Unit
            }
            15 -> {
                val preferences = first as Preferences
                val core = second as Core
                val context = third as Context
                // The preference is enabled first, then the core is started, then Trace.start is
                // called with the context.
                preferences.updateBackgroundServiceEnabled(true)
                core.start()
                Trace.start(context)
                Unit
            }
            16 -> {
                val core = first as Core
                val device = second as Device
                val deckState = third as DeckState
                // The audio flag is the inverse of muted, so a muted deck sends false.
                core.setPcAudio(device.id, null, !deckState.muted)
                Unit
            }
            17 -> {
                val entry = first as TimelineEntry
                val onClip = second as Function1<String, Unit>
                val context = third as Context
                // A LINK copies its target, or its title when the target is empty. A CLIP passes
                // its refId to onClip only when it is non-null. Other kinds do nothing.
                when (entry.kind) {
                    TimelineKind.LINK -> {
                        val target = entry.target
                        PhoneClipboard.write(context, if (target.isEmpty()) entry.title else target, null)
                    }
                    TimelineKind.CLIP -> entry.refId?.let(onClip)
                    else -> {}
                }
                Unit
            }
            18 -> {
                val context = first as Context
                val scope = second as CoroutineScope
                val accessState = third as MutableState<*>
                // Open the usage-access settings page when access can't be granted directly.
                if (!Elevated.grantUsageAccess()) {
                    try {
                        context.startActivity(
                            Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    } catch (t: Throwable) {
                        // Ignored when the settings page can't be opened.
                    }
                }
                refreshUsageAccess(context, scope, accessState)
                Unit
            }
            19 -> {
                val context = first as Context
                val language = second as String
                (third as MutableState<Boolean>).value = false
                AppLanguage.set(context, language)
                Unit
            }
            20 -> {
                (first as Function1<String, Unit>).invoke((second as Device).id)
                (third as MutableState<String?>).value = null
                Unit
            }
            // The launched Job is dropped by let, so this branch returns Unit.
            21 -> (first as CoroutineScope).launch(
                block = FeaturesGuideScreenRunFixAction5(
                    second as Context,
                    third as Function0<Unit>,
                    null,
                    1
                )
            ).let { }
            22 -> {
                val onDone = first as Function0<Unit>
                val context = second as Context
                (third as MutableState<Boolean>).value = checkPostNotifGranted(context)
                onDone.invoke()
                Unit
            }
            23 -> {
                (first as Function1<Long, Unit>).invoke((second as MutableState<Boolean>).also { it.value = false }.let { (third as MutableFloatState).floatValue.toLong() })
                Unit
            }
            24 -> {
                (first as Core).pcMedia.command(second as String, third as String, MediaAction.PAUSE)
                Unit
            }
            25 -> {
                val device = first as Device
                val launcher = second as ManagedActivityResultLauncher<String, *>
                (third as MutableState<Boolean>).value = device.link is Link.Online
                launcher.launch("android.permission.CAMERA")
                Unit
            }
            else -> {
                val appUpdater = first as AppUpdater
                val update = second as AppUpdater.Update
                val context = third as Context
                // Without install permission, ask for it; otherwise start the update in the background.
                val intent = if (!appUpdater.context.packageManager.canRequestPackageInstalls()) {
                    appUpdater._state.value = AppUpdater.State.NeedsPermission(update)
                    appUpdater.allowInstallsIntent()
                } else {
                    appUpdater.scope.launch(block = AppUpdaterOnAppResumed1(appUpdater, update, null, 1))
                    null
                }
                // The intent is started with the caller's context, and only when permission is
                // still needed.
                if (intent != null) context.startActivity(intent)
                Unit
            }
        }
    }
}
