/*
 * Routes each three-argument call to one of seventeen bodies picked by classId, casting receiver
 * and arguments to whatever that body expects. Bodies 0, 1 and 13 forward to a stored Core method
 * or callback, and body 2 applies a selection request to a text field and reports whether it took
 * effect. Bodies 3 and 4 build a modifier and a slider measurement, bodies 5 to 12 emit a
 * composable label or card from state held in receiver, body 14 returns a new object, and body 15
 * and the fallback release a mutex or semaphore. Nothing is kept between calls except the receiver
 * fixed at construction.
 */
package app.solravan.android.core

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.`TextFieldSelectionManager_androidKt$$ExternalSyntheticLambda2`
import androidx.compose.material3.SliderKt
import androidx.compose.material3.SliderState
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.`Recomposer$$ExternalSyntheticLambda6`
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.`PainterNode$$ExternalSyntheticLambda0`
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.text.TextRangeKt
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import app.solravan.R
import app.solravan.android.recorder.DeliveryState
import app.solravan.android.recorder.SavedRecording
import app.solravan.android.ui.`MainActivityKt$$ExternalSyntheticLambda37`
import app.solravan.android.ui.guide.GuideFixAction
import app.solravan.android.ui.walkthrough.WalkthroughPermissionSpec
import app.solravan.android.update.AppUpdater
import app.solravan.android.update.UpdateCardKt
import app.solravan.core.ClipboardHistoryEntry
import app.solravan.core.DeckState
import java.util.Collections
import androidx.compose.ui.res.StringResources_androidKt
import kotlin.collections.`AbstractMap$$ExternalSyntheticLambda0`
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.`BufferedChannel$$ExternalSyntheticLambda2`
import kotlinx.coroutines.selects.SelectImplementation
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl

// Several three-argument lambda bodies merged into one class; classId selects the body.
class CoreLambda19(val receiver: Any?, val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The owner argument is not stored; only the mutex is kept, and classId is fixed at 15 so
     * invoke always takes the unlock body.
     */
    constructor(mutex: MutexImpl, owner: MutexImpl.CancellableContinuationWithOwner) : this(mutex, 15)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        // The casts in each body are unchecked against classId, so pairing a receiver of the wrong
        // type with a classId throws ClassCastException at the first cast.
        return when (classId.toInt()) {
            0 -> {
                val core = receiver as Core
                // The port and flag arguments are cast to nullable types, so null is passed
                // through to setPcAudio unchanged; only the first argument must be a non-null
                // String.
                core.setPcAudio(first as String, second as Int?, third as Boolean?)
                Unit
            }
            1 -> {
                val function = receiver as Function1<Any?, Any?>
                // The first and third arguments are ignored; only the pointer change's position
                // reaches the stored function.
                val change = second as PointerInputChange
                function.invoke(change.position)
                Unit
            }
            2 -> {
                val node = receiver as CoreTextFieldSemanticsModifierNode
                // The Boolean result is true only when a new range is pushed through
                // onValueChange; every other path leaves the field untouched and returns false.
                var start = first as Int
                var end = second as Int
                val relativeToOriginal = third as Boolean
                var handled = true
                // Offsets given in transformed (displayed) coordinates are mapped back to the
                // original text before comparing with the current selection, which is held in
                // original coordinates.
                if (!relativeToOriginal) {
                    start = node.offsetMapping.transformedToOriginal(start)
                    end = node.offsetMapping.transformedToOriginal(end)
                }
                // A disabled field rejects every request and returns false without touching the
                // toolbar or handles.
                if (node.enabled) {
                    val selection = node.value.selection
                    // Packed range: start in the high 32 bits, end in the low 32 bits
                    if (start != (selection shr 32).toInt() || end != (selection and 0xffffffffL).toInt()) {
                        // The range is accepted only if both ends lie in 0..text length, in either
                        // order; for text "abcd", (3, 1) passes while (1, 6) fails because 6 > 4.
                        val min = Math.min(start, end)
                        val state = HandleState.None
                        if (min >= 0 && Math.max(start, end) <= node.value.annotatedString.text.length) {
                            // Selection mode with handles is entered only for a non-empty range
                            // given in transformed coordinates; a collapsed range, or any range
                            // given relative to the original, hides the floating toolbar and sets
                            // the handles to None instead.
                            if (!relativeToOriginal && start != end) {
                                node.manager.`enterSelectionMode$foundation`(true)
                            } else {
                                val manager = node.manager
                                manager.updateFloatingToolbar(false)
                                manager.setHandleState(state)
                            }
                            // The new value keeps the existing annotated text and replaces only
                            // the selection, passing null as the composition range.
                            node.state.onValueChange.invoke(
                                TextFieldValue(node.value.annotatedString, TextRangeKt.TextRange(start, end), null)
                            )
                        } else {
                            // An out-of-range request still hides the toolbar and handles, so a
                            // failed call can dismiss an open selection UI while returning false.
                            val manager = node.manager
                            manager.updateFloatingToolbar(false)
                            manager.setHandleState(state)
                            handled = false
                        }
                    } else {
                        // Requesting the range that is already selected is a no-op returning
                        // false, so no redundant onValueChange is fired.
                        handled = false
                    }
                } else {
                    handled = false
                }
                handled
            }
            3 -> {
                val manager = receiver as TextFieldSelectionManager
                val modifier = first as Modifier
                val composer = second as GapComposer
                // This replace group must be closed by the endReplaceGroup below on the same path;
                // the body has no early return, so the two always pair.
                composer.startReplaceGroup(1980580247)
                val density = composer.consume(CompositionLocalsKt.getLocalDensity()) as Density
                // Remembered slots are read back by position, so the size state, the provider and
                // the callback must be read in this same order on every composition.
                var rememberedSize = composer.rememberedValue()
                val empty = Composer.Empty
                if (rememberedSize === empty) {
                    // The size state starts at IntSize(0L) and is shared by the provider and the
                    // callback built below, so a value written through one is seen by the other.
                    rememberedSize = androidx.compose.runtime.mutableStateOf(IntSize(0L))
                    composer.updateRememberedValue(rememberedSize)
                }
                val size = rememberedSize as MutableState<*>
                val changedInstance = composer.changedInstance(manager)
                var rememberedProvider = composer.rememberedValue()
                // The provider is rebuilt only when a different manager instance arrives, or on
                // first composition; otherwise the remembered one is reused.
                if (changedInstance || rememberedProvider === empty) {
                    rememberedProvider = `Recomposer$$ExternalSyntheticLambda6`(manager, size, 19)
                    composer.updateRememberedValue(rememberedProvider)
                }
                val provider = rememberedProvider as Function0<*>
                val changed = composer.changed(density)
                var rememberedCallback = composer.rememberedValue()
                // The callback is rebuilt when the density changes, since it captures the density
                // value rather than reading it later.
                if (changed || rememberedCallback === empty) {
                    rememberedCallback = `TextFieldSelectionManager_androidKt$$ExternalSyntheticLambda2`(density, size, 0)
                    composer.updateRememberedValue(rememberedCallback)
                }
                val callback = rememberedCallback as Function1<*, *>
                // The returned modifier wraps the caller's modifier; the group is closed before it
                // is handed back.
                val result = AbsoluteAlignment.`composed$default`(
                    modifier,
                    `BufferedChannel$$ExternalSyntheticLambda2`(provider, callback)
                )
                composer.endReplaceGroup()
                result
            }
            4 -> {
                val state = receiver as SliderState
                val scope = first as MeasureScope
                // The child is measured once with the incoming constraints, and the layout takes
                // exactly the child's size.
                val placeable = (second as Measurable).measure(third as Constraints)
                val cornerSize = if (Dp.`equals-impl0`(Float.NaN, Float.NaN)) {
                    // In this branch the corner size is half the cross-axis extent: a vertical
                    // slider with a 24×200 placeable gives 12, a horizontal one with 200×24 also
                    // gives 12.
                    if (state.orientation == Orientation.Vertical) placeable.width / 2 else placeable.height / 2
                } else {
                    scope.roundToPx(Dp(Float.NaN))
                }
                val width = placeable.width
                val height = placeable.height
                // The corner size is published as the value of the slider's corner-size alignment
                // line so a parent can read it from the measured result.
                val map = Collections.singletonMap<androidx.compose.ui.layout.AlignmentLine, Int>(SliderKt.getCornerSizeAlignmentLine(), cornerSize)
                scope.layout(width, height, map, `PainterNode$$ExternalSyntheticLambda0`(placeable, 11))
            }
            5 -> {
                val state = receiver as DeckState
                val composer = second as GapComposer
                val changedFlags = third as Int
                // When shouldExecute returns false the composable is skipped via skipToGroupEnd;
                // for example changedFlags 16 gives (16 and 0x11) == 16, so the first argument is
                // false, while changedFlags 1 makes it true.
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // The label switches with the deck's muted flag, showing the unmute text while
                    // muted, and uses the theme's labelMedium style read from the local
                    // typography.
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(
                            if (state.muted) R.string.pc_audio_unmute else R.string.pc_audio_mute,
                            composer, 0
                        ),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0,
                        null,
                        (composer.consume(TypographyKt.getLocalTypography()) as Typography).labelMedium,
                        composer, 0, 24576, 114686
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            6 -> {
                val action = receiver as GuideFixAction
                val composer = second as GapComposer
                val changedFlags = third as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // The label text comes straight from the action's buttonLabelRes resource,
                    // with no state-dependent choice.
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(action.buttonLabelRes, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            7 -> {
                val entry = receiver as ClipboardHistoryEntry
                val composer = second as GapComposer
                val changedFlags = third as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // The button reads unpin while the entry is pinned and pin otherwise.
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(
                            if (entry.pinned) R.string.clipboard_history_unpin else R.string.clipboard_history_pin,
                            composer, 0
                        ),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                val updater = receiver as AppUpdater
                val composer = second as GapComposer
                val changedFlags = third as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // The whole update card is emitted here with the updater passed through and no
                    // label of its own.
                    UpdateCardKt.UpdateCard(updater, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                val recording = receiver as SavedRecording
                val composer = second as GapComposer
                val changedFlags = third as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // The label offers send again once the recording's delivery is Sent, and send
                    // now for every other delivery state.
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(
                            if (recording.delivery == DeliveryState.Sent) R.string.recorder_send_again
                            else R.string.recorder_send_now,
                            composer, 0
                        ),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            10 -> {
                val state = receiver as CoreState
                val composer = second as GapComposer
                val changedFlags = third as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // The text offers reconnect when elevated mode is already on and enable
                    // otherwise.
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(
                            if (state.elevated) R.string.walkthrough_power_elevated_reconnect
                            else R.string.walkthrough_power_elevated_enable,
                            composer, 0
                        ),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null,
                        composer, 0, 24960, 241662
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                val spec = receiver as WalkthroughPermissionSpec
                val composer = second as GapComposer
                val changedFlags = third as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // A granted permission shows manage, an ungranted one shows grant.
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(
                            if (spec.granted) R.string.walkthrough_perm_action_manage
                            else R.string.walkthrough_perm_action_grant,
                            composer, 0
                        ),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            12 -> {
                // The receiver may be null: a null reason shows the update label, any non-null
                // reason shows try again.
                val reason = receiver as AppUpdater.Reason?
                val composer = second as GapComposer
                val changedFlags = third as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(
                            if (reason != null) R.string.action_try_again else R.string.action_update,
                            composer, 0
                        ),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            13 -> {
                val handler = receiver as `AbstractMap$$ExternalSyntheticLambda0`
                // The Throwable may be null and is forwarded as is; the second and third arguments
                // are unused.
                handler.invoke(first as Throwable?)
                Unit
            }
            14 -> {
                val channel = receiver as BufferedChannel<*>
                val select = first as SelectImplementation<*>
                // The second argument is ignored; the third argument, channel and select are
                // captured in a new object that is returned rather than invoked.
                `MainActivityKt$$ExternalSyntheticLambda37`(third, channel, select, 10)
            }
            15 -> {
                val mutex = receiver as MutexImpl
                // The owner field is cleared to null before unlock is called with a null owner, so
                // the unlock does not depend on which owner had been recorded.
                MutexImpl.`owner$volatile$FU`.set(mutex, null)
                mutex.unlock(null)
                Unit
            }
            else -> {
                // Any classId outside 0 to 15 lands here, including negative byte values, and
                // releases one permit of the semaphore.
                val semaphore = receiver as SemaphoreAndMutexImpl
                semaphore.release()
                Unit
            }
        }
    }
}
