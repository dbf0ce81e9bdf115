/*
 * Implements one three-argument function type whose `invoke` runs one of nine unrelated
 * behaviours, chosen by the byte stored at construction: an undelivered-element callback, a
 * context-menu body, a pager snap-offset chooser, a text-field press modifier, an animated-offset
 * modifier, a typeface-span applier, a device-id forwarder, a ringing-banner body, and a
 * four-button remote-mode row. Each instance holds its two captured values in `f$0` and `f$1` and
 * reads them back with the casts its branch expects. The composable branches share one remember
 * pattern: read the next slot, and build a value only if the slot still holds `Composer.Empty` or
 * a watched input changed.
 */
package kotlinx.coroutines.channels

import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.`SuspendAnimationKt$$ExternalSyntheticLambda2`
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.PagerStateKt
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.text.`TextFieldPointerModifier_commonKt$$ExternalSyntheticLambda1`
import androidx.compose.foundation.text.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2$1`
import androidx.compose.foundation.text.selection.SimpleLayoutKt
import androidx.compose.material3.SegmentedButtonKt
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.`Recomposer$$ExternalSyntheticLambda4`
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt
import androidx.compose.ui.text.AndroidParagraphIntrinsics
import androidx.compose.ui.text.`AndroidParagraphIntrinsics$$ExternalSyntheticLambda0`
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.android.style.TypefaceSpan
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.emoji2.text.EmojiProcessor
import app.solravan.android.core.`Core$calls$1$1`
import app.solravan.android.core.Device
import app.solravan.android.ui.home.HomeScreenKt
import app.solravan.android.ui.remote.PcMirrorMath
import app.solravan.android.ui.remote.RemoteMode
import app.solravan.android.ui.remote.`RemoteScreenKt$$ExternalSyntheticLambda74`
import app.solravan.android.ui.webcam.`WebcamScreenKt$$ExternalSyntheticLambda8`
import kotlin.ResultKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.internal.InlineList

/**
 * The casts inside `invoke` only succeed when the constructor arguments and call arguments match
 * the branch's expected types; a mismatched id and capture pair fails with a ClassCastException at
 * call time.
 */
class `BufferedChannel$$ExternalSyntheticLambda2` : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Chooses the branch in `invoke`: ids 0 to 7 each have their own case, and any other value
     * falls through to the remote-mode segmented row.
     */
    @JvmField
    val `$r8$classId`: Byte

    /**
     * The meaning of `f$0` and `f$1` depends entirely on `$r8$classId`; for example, branch 0
     * treats `f$0` as the callback and `f$1` as the element, while branch 4 treats `f$1` as the
     * offset supplier.
     */
    @JvmField
    val `f$0`: Any?

    @JvmField
    val `f$1`: Any?

    constructor(offset: Function0<*>, modifierFactory: Function1<*, *>) {
        // Stores the arguments crosswise, offset into `f$1` and factory into `f$0`, because branch
        // 4 reads `secondCapture` as the offset supplier and `firstCapture` as the modifier
        // factory.
        `$r8$classId` = 4
        `f$1` = offset
        `f$0` = modifierFactory
    }

    /**
     * General constructor for every id other than the fixed one above; `first` and `second` land
     * in `f$0` and `f$1` in order.
     */
    constructor(first: Any?, second: Any?, classId: Byte) {
        `$r8$classId` = classId
        `f$0` = first
        `f$1` = second
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val i = `$r8$classId`.toInt()
        val companion = Modifier.Companion
        // `rememberedValue` returns this sentinel when a slot has never been written, so every
        // remember block compares against it by identity to decide whether to create and store a
        // value.
        val policy = Composer.Empty
        val unit = Unit
        val secondCapture = `f$1`
        val firstCapture = `f$0`
        when (i) {
            // Uses only `p3` as the coroutine context; `p1` and `p2` are ignored, and the element
            // passed along is the captured `f$1`.
            0 -> {
                val function = firstCapture as Function1<Any?, Unit>
                InlineList.callUndeliveredElement(function, secondCapture, p3 as CoroutineContext)
                return unit
            }
            1 -> {
                val content = firstCapture as Function1<Any?, Any?>
                val contextMenuColors = secondCapture as ContextMenuColors
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                // The changed-flags test lets the composer skip this body: for flags 0x10, the
                // first argument is false and the force bit is 0, so skipping is allowed; for
                // 0x11, the force bit 1 is passed and the body runs.
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    var rememberedScope = composer.rememberedValue()
                    if (rememberedScope === policy) {
                        rememberedScope = ContextMenuScope()
                        composer.updateRememberedValue(rememberedScope)
                    }
                    val contextMenuScope = rememberedScope as ContextMenuScope
                    // Empties the scope's list before `content` runs, so that only what this pass
                    // of `content` adds is rendered and the list does not grow across
                    // recompositions.
                    contextMenuScope.composables.clear()
                    content.invoke(contextMenuScope)
                    contextMenuScope.`Content$foundation`(contextMenuColors, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Picks a snap target from fling velocity `p1` and the two candidate offsets `p2` and
            // `p3`; the result is always one of those two, except in the unreachable `0.0f` case
            // at the end.
            2 -> {
                val defaultPagerState = firstCapture as PagerState
                val layoutDirection = secondCapture as LayoutDirection
                val floatValue = p1 as Float
                val floatValue2 = p2 as Float
                val floatValue3 = p3 as Float
                var isScrollingForward = ResultKt.isScrollingForward(defaultPagerState, floatValue)
                // On horizontal pagers laid out right-to-left, the forward sense is inverted so
                // that the candidate choice below matches what the user sees.
                if (defaultPagerState.layoutInfo.orientation != Orientation.Vertical && layoutDirection != LayoutDirection.Ltr) {
                    isScrollingForward = !isScrollingForward
                }
                val pageSize = defaultPagerState.layoutInfo.pageSize
                // Converts the drag to pages, with a zero page size giving 0 instead of dividing
                // by zero; a 300px drag on 1000px pages gives 0.3.
                val pageOffset = if (pageSize == 0) 0.0f else ResultKt.dragGestureDelta(defaultPagerState) / pageSize
                // Keeps only the fractional part, and truncation preserves the sign, so 1.7
                // becomes 0.7 and -1.7 becomes -0.7.
                val dragGestureDelta = pageOffset - pageOffset.toInt()
                val density = defaultPagerState.density
                // 0: velocity below the fling threshold, 1: positive velocity, 2: negative velocity
                val signum = if (Math.abs(floatValue) < with(density) { Dp(400.0f).toPx() }) {
                    0
                } else if (floatValue > 0.0f) {
                    1
                } else {
                    2
                }
                if (signum == 0) {
                    // If more than half a page has been dragged, the pager finishes in the scroll
                    // direction: forward returns `p3`, backward returns `p2`.
                    if (Math.abs(dragGestureDelta) > 0.5f) {
                        return if (isScrollingForward) floatValue3 else floatValue2
                    }
                    val abs = Math.abs(pageOffset)
                    val density2 = defaultPagerState.density
                    val unitDensity = PagerStateKt.UnitDensity
                    // The threshold is the smaller of 56dp and half a page, expressed as a
                    // fraction of the page: at density 2 with 1000px pages, min(112, 500)/1000 =
                    // 0.112, so an offset of 0.3 passes.
                    if (abs >= Math.abs(Math.min(with(density2) { Dp(56.0f).toPx() }, defaultPagerState.pageSize / 2.0f) / defaultPagerState.pageSize)) {
                        return if (isScrollingForward) floatValue2 else floatValue3
                    }
                    // Below both thresholds, the candidate with the smaller absolute distance
                    // wins; ties go to `p3`.
                    return if (Math.abs(floatValue2) < Math.abs(floatValue3)) floatValue2 else floatValue3
                } else if (signum == 1) {
                    // A fast positive fling always takes `p3` and a fast negative one `p2`,
                    // whatever the drag fraction.
                    return floatValue3
                } else {
                    return if (signum != 2) 0.0f else floatValue2
                }
            }
            // Builds a pointer-input modifier for text-field presses from a remembered composition
            // coroutine scope, a press state that starts as null, and the latest `callback`
            // wrapped by `rememberUpdatedState`.
            3 -> {
                val callback = firstCapture as `TextFieldPointerModifier_commonKt$$ExternalSyntheticLambda1`
                val mutableInteractionSourceImpl = secondCapture as MutableInteractionSource
                val composer = p2 as GapComposer
                // This replace group brackets every remembered slot in the branch and must stay
                // paired with `endReplaceGroup` before the return, or the slot table goes out of
                // step.
                composer.startReplaceGroup(-102778667)
                var rememberedScope = composer.rememberedValue()
                if (rememberedScope === policy) {
                    rememberedScope = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                    composer.updateRememberedValue(rememberedScope)
                }
                val coroutineScope = rememberedScope as CoroutineScope
                var rememberedPressState = composer.rememberedValue()
                if (rememberedPressState === policy) {
                    rememberedPressState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy())
                    composer.updateRememberedValue(rememberedPressState)
                }
                val pressScopeState = rememberedPressState as MutableState<*>
                val rememberUpdatedState = SnapshotStateKt.rememberUpdatedState<Any?>(callback, composer, 0)
                val changed = composer.changed(mutableInteractionSourceImpl)
                var disposeEffect = composer.rememberedValue()
                // The dispose effect is rebuilt only when the interaction source changes, and the
                // `DisposableEffect` below is keyed on that same source, so both are replaced
                // together.
                if (changed || disposeEffect === policy) {
                    disposeEffect = `Recomposer$$ExternalSyntheticLambda4`(pressScopeState, mutableInteractionSourceImpl, 1.toByte())
                    composer.updateRememberedValue(disposeEffect)
                }
                EffectsKt.DisposableEffect(mutableInteractionSourceImpl, disposeEffect as Function1<DisposableEffectScope, DisposableEffectResult>, composer, 0)
                // Uses non-short-circuit `or` so that every `changed` call runs; each of those
                // calls consumes its own slot, and skipping one would shift later slots.
                val inputsChanged = composer.changedInstance(coroutineScope) or composer.changed(mutableInteractionSourceImpl) or composer.changed(rememberUpdatedState)
                var pointerHandler = composer.rememberedValue()
                if (inputsChanged || pointerHandler === policy) {
                    pointerHandler = `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2$1`(coroutineScope, pressScopeState, mutableInteractionSourceImpl, rememberUpdatedState)
                    composer.updateRememberedValue(pointerHandler)
                }
                // Keys the pointer-input block on the interaction source, so a new source restarts
                // gesture handling, while a new handler instance from the block above is passed
                // along as the handler.
                val modifier = SuspendingPointerInputFilterKt.pointerInput(companion, mutableInteractionSourceImpl, pointerHandler as PointerInputEventHandler)
                composer.endReplaceGroup()
                return modifier
            }
            // Produces a modifier whose offset animates toward the value computed by
            // `targetOffset`, using an `Animatable` that lives as long as this slot.
            4 -> {
                val targetOffset = secondCapture as Function0<*>
                val modifierFactory = firstCapture as Function1<Any?, Any?>
                val composer = p2 as GapComposer
                composer.startReplaceGroup(759876635)
                var rememberedOffsetState = composer.rememberedValue()
                if (rememberedOffsetState === policy) {
                    // Wrapping the supplier in `derivedStateOf` lets readers of `offsetState`
                    // track whatever state the supplier reads, and the wrapper is created once and
                    // never re-keyed.
                    rememberedOffsetState = SnapshotStateKt.derivedStateOf(targetOffset)
                    composer.updateRememberedValue(rememberedOffsetState)
                }
                val offsetState = rememberedOffsetState as State<*>
                var rememberedAnimatable = composer.rememberedValue()
                if (rememberedAnimatable === policy) {
                    // The animatable starts at the target's value at first composition, so no
                    // animation runs until the target later moves.
                    val value = offsetState.value as Offset
                    // Visibility threshold of 0.01 on both axes
                    val visibilityThreshold = Offset(4333543705419175690L)
                    val converter = SimpleLayoutKt.UnspecifiedSafeOffsetVectorConverter
                    rememberedAnimatable = Animatable(value, converter, visibilityThreshold, 8)
                    composer.updateRememberedValue(rememberedAnimatable)
                }
                val animatable = rememberedAnimatable as Animatable<*, *>
                val changedInstance = composer.changedInstance(animatable)
                var animateEffect = composer.rememberedValue()
                if (changedInstance || animateEffect === policy) {
                    // The effect coroutine is rebuilt only if a different animatable instance
                    // appears, and `LaunchedEffect` is keyed on `Unit`, so it starts once and is
                    // not restarted by recomposition.
                    animateEffect = `Core$calls$1$1`(offsetState, animatable, null, 16.toByte())
                    composer.updateRememberedValue(animateEffect)
                }
                EffectsKt.LaunchedEffect(unit, animateEffect as Function2<CoroutineScope, Continuation<Unit>, Any?>, composer, 0)
                val internalState = animatable.internalState
                val changed = composer.changed(internalState)
                var currentOffset = composer.rememberedValue()
                if (changed || currentOffset === policy) {
                    // The factory receives a function that reads `internalState` when called
                    // rather than a fixed offset, so the modifier can pick up each animated frame
                    // without recomposing this branch.
                    currentOffset = `SuspendAnimationKt$$ExternalSyntheticLambda2`(internalState, 2.toByte())
                    composer.updateRememberedValue(currentOffset)
                }
                val modifier = modifierFactory.invoke(currentOffset as Function0<*>) as Modifier
                composer.endReplaceGroup()
                return modifier
            }
            // Resolves a typeface for one `SpanStyle` and attaches it to `spannable` over the
            // range from `start` to `end`.
            5 -> {
                val spannable = firstCapture as Spannable
                val resolveCallback = secondCapture as `AndroidParagraphIntrinsics$$ExternalSyntheticLambda0`
                val style = p1 as SpanStyle
                val start = p2 as Int
                val end = p3 as Int
                val fontFamily = style.fontFamily
                val fontWeight = style.fontWeight
                // Null weight, style and synthesis fall back to `FontWeight.Normal`, 0 and 65535
                // respectively before resolution.
                val weight = if (fontWeight == null) FontWeight.Normal else fontWeight
                val fontStyle = style.fontStyle
                val fontStyleValue = if (fontStyle != null) fontStyle.value else 0
                val fontSynthesis = style.fontSynthesis
                val fontSynthesisValue = if (fontSynthesis != null) fontSynthesis.value else 65535
                // The paragraph intrinsics are not passed in directly; they are taken from the
                // captured callback's `f$0` field.
                val intrinsics = resolveCallback.`f$0` as AndroidParagraphIntrinsics
                val result = (intrinsics.fontFamilyResolver as FontFamilyResolverImpl)
                    .resolve(fontFamily, weight, FontStyle(fontStyleValue), FontSynthesis(fontSynthesisValue))
                val typeface: Typeface
                // For a non-immutable result, `intrinsics.resolvedTypefaces` is replaced by a new
                // `EmojiProcessor` linked to the previous value, so each such span adds one link
                // to that chain.
                if (result !is TypefaceResult.Immutable) {
                    val processor = EmojiProcessor(result, intrinsics.resolvedTypefaces)
                    intrinsics.resolvedTypefaces = processor
                    typeface = processor.mGlyphChecker as Typeface
                } else {
                    typeface = result.value as Typeface
                }
                // Flag 33 is `Spanned.SPAN_EXCLUSIVE_EXCLUSIVE`, so text inserted exactly at
                // either edge of the range does not take on this typeface.
                spannable.setSpan(TypefaceSpan(typeface, 0.toByte()), start, end, 33)
                return unit
            }
            // Forwards the call with the captured device's id placed in front of the two strings
            // and the callback it receives.
            6 -> {
                val function = firstCapture as Function4<Any?, Any?, Any?, Any?, Any?>
                val device = secondCapture as Device
                val first = p1 as String
                val second = p2 as String
                val callback = p3 as Function1<*, *>
                function.invoke(device.id, first, second, callback)
                return unit
            }
            // Shows `RingingBanner` with the captured text and callback, using the same skip test
            // as the context-menu branch.
            7 -> {
                val text = firstCapture as String
                val function = secondCapture as Function0<*>
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    HomeScreenKt.RingingBanner(text, function, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // Draws four segmented buttons for the remote modes Touchpad, AirMouse,
                // Presentation and Screen; it runs for any id not matched above.
                val modeState = firstCapture as MutableState<*>
                val autoSizeStepBased = secondCapture as TextAutoSize
                val singleChoiceSegmentedButtonScopeWrapper = p1 as SingleChoiceSegmentedButtonRowScope
                val composer = p2 as GapComposer
                var changedFlags = p3 as Int
                // When the caller left the scope bits at 0 (unknown), they are filled in as 4 if
                // the row scope changed and 2 if not; for example, flags 0 with a changed scope
                // become 4.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or (if (composer.changed(singleChoiceSegmentedButtonScopeWrapper)) 4 else 2)
                }
                if (composer.shouldExecute((changedFlags and 0x13) != 18, changedFlags and 1)) {
                    val touchpadSelected = (modeState.value as RemoteMode) == RemoteMode.Touchpad
                    // The arguments 0 to 3 and 4 give each button its position in a four-item row,
                    // so only the outer buttons get the end shapes.
                    val itemShape = SegmentedButtonDefaults.itemShape(0, 4, composer)
                    // Weights are 1, 1, 1.1 and 0.95 across the four buttons, so Presentation is
                    // slightly wider and Screen slightly narrower than the other two.
                    val modifier = with(singleChoiceSegmentedButtonScopeWrapper) { companion.weight(1.0f, true) }
                    val changed = composer.changed(modeState)
                    var selectTouchpad = composer.rememberedValue()
                    // Each button remembers its own click lambda over `modeState`, built with ids
                    // 1 to 4 in button order, and rebuilt only when `modeState` changes.
                    if (changed || selectTouchpad === policy) {
                        selectTouchpad = `WebcamScreenKt$$ExternalSyntheticLambda8`(modeState, 1.toByte())
                        composer.updateRememberedValue(selectTouchpad)
                    }
                    val onClick = selectTouchpad as Function0<*>
                    val icon = PcMirrorMath.`_lambda$_1104985272`
                    val label = ComposableLambdaKt.rememberComposableLambda(-377142470,
                        true, `RemoteScreenKt$$ExternalSyntheticLambda74`(autoSizeStepBased, 0.toByte()), composer, 54)
                    // Passes only the scope's changed bits on to each `SegmentedButton`, so the
                    // child can skip work when the row scope is unchanged.
                    val scopeFlags = changedFlags and 0xe
                    SegmentedButtonKt.SegmentedButton(singleChoiceSegmentedButtonScopeWrapper, touchpadSelected, onClick, itemShape, modifier, false, null, null, null, icon,
                        label, composer, scopeFlags, 54, 496)
                    // Selection is recomputed from `modeState` for each button, so exactly the
                    // button matching the current mode is shown as selected.
                    val airMouseSelected = (modeState.value as RemoteMode) == RemoteMode.AirMouse
                    val itemShape2 = SegmentedButtonDefaults.itemShape(1, 4, composer)
                    val modifier2 = with(singleChoiceSegmentedButtonScopeWrapper) { companion.weight(1.0f, true) }
                    val changed2 = composer.changed(modeState)
                    var selectAirMouse = composer.rememberedValue()
                    if (changed2 || selectAirMouse === policy) {
                        selectAirMouse = `WebcamScreenKt$$ExternalSyntheticLambda8`(modeState, 2.toByte())
                        composer.updateRememberedValue(selectAirMouse)
                    }
                    SegmentedButtonKt.SegmentedButton(singleChoiceSegmentedButtonScopeWrapper, airMouseSelected, selectAirMouse as Function0<*>, itemShape2, modifier2, false, null, null,
                        null, PcMirrorMath.`_lambda$_2005569281`,
                        ComposableLambdaKt.rememberComposableLambda(1666661489,
                            true, `RemoteScreenKt$$ExternalSyntheticLambda74`(autoSizeStepBased, 1.toByte()), composer, 54), composer, scopeFlags,
                        54, 496)
                    val presentationSelected = (modeState.value as RemoteMode) == RemoteMode.Presentation
                    val itemShape3 = SegmentedButtonDefaults.itemShape(2, 4, composer)
                    val modifier3 = with(singleChoiceSegmentedButtonScopeWrapper) { companion.weight(1.1f, true) }
                    val changed3 = composer.changed(modeState)
                    var selectPresentation = composer.rememberedValue()
                    if (changed3 || selectPresentation === policy) {
                        selectPresentation = `WebcamScreenKt$$ExternalSyntheticLambda8`(modeState, 3.toByte())
                        composer.updateRememberedValue(selectPresentation)
                    }
                    SegmentedButtonKt.SegmentedButton(singleChoiceSegmentedButtonScopeWrapper, presentationSelected, selectPresentation as Function0<*>, itemShape3, modifier3, false, null, null,
                        null, PcMirrorMath.`lambda$542380224`,
                        ComposableLambdaKt.rememberComposableLambda(-80356302,
                            true, `RemoteScreenKt$$ExternalSyntheticLambda74`(autoSizeStepBased, 2.toByte()), composer, 54), composer, scopeFlags,
                        54, 496)
                    val screenSelected = (modeState.value as RemoteMode) == RemoteMode.Screen
                    val itemShape4 = SegmentedButtonDefaults.itemShape(3, 4, composer)
                    val modifier4 = with(singleChoiceSegmentedButtonScopeWrapper) { companion.weight(0.95f, true) }
                    val changed4 = composer.changed(modeState)
                    var selectScreen = composer.rememberedValue()
                    if (changed4 || selectScreen === policy) {
                        selectScreen = `WebcamScreenKt$$ExternalSyntheticLambda8`(modeState, 4.toByte())
                        composer.updateRememberedValue(selectScreen)
                    }
                    SegmentedButtonKt.SegmentedButton(singleChoiceSegmentedButtonScopeWrapper, screenSelected, selectScreen as Function0<*>, itemShape4, modifier4, false, null, null,
                        null, PcMirrorMath.`_lambda$_1204637567`,
                        ComposableLambdaKt.rememberComposableLambda(-1827374093,
                            true, `RemoteScreenKt$$ExternalSyntheticLambda74`(autoSizeStepBased, 3.toByte()), composer, 54), composer, scopeFlags,
                        54, 496)
                } else {
                    // When nothing changed and skipping is allowed, all four buttons and their
                    // remembered lambdas are left as they were.
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
