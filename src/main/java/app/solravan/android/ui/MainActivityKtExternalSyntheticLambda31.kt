/*
 * Implements a three-argument Compose content function whose body is picked by variant, which is
 * fixed by whichever of the three constructors builds it. Variant 0 lays out the webcam screen
 * inside the given padding, variant 1 renders one timeline row, and any other value wraps the send
 * queue card in a Box layout node. Each constructor packs its six arguments into the same six
 * untyped capture fields, and invoke casts them back by variant, so a field's type differs per
 * variant. invoke expects p2 to be the Composer and p3 the change flags. Only variant 0 reads p1,
 * as PaddingValues.
 */
package app.solravan.android.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.core.Device
import app.solravan.android.ui.guide.GuideHighlightTarget
import app.solravan.android.ui.home.HomeScreenKt
import app.solravan.android.ui.home.HomeScreenKtExternalSyntheticLambda203
import app.solravan.android.ui.webcam.WebcamScreenKt
import app.solravan.core.TimelineEntry

/**
 * Shared content lambda; [variant] selects which of the three bodies runs:
 * 0 = webcam screen, 1 = timeline row, 2 = send queue card.
 */
@Suppress("UNCHECKED_CAST")
class MainActivityKtExternalSyntheticLambda31 : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set once per constructor to 0, 1 or 2. invoke treats every value other than 0 and 1 like 2.
     */
    val variant: Byte
    /**
     * The type held here depends on the variant: a MutableState<Boolean> in variant 0, the
     * CoreState in variant 1, and a State holding the guide highlight target in variant 2. A
     * constructor and its branch of invoke must therefore be changed together.
     */
    val secondCapture: Any?
    val firstCapture: Any?
    val thirdCapture: Any?
    val fourthCapture: Any?
    val sixthCapture: Any?
    val fifthCapture: Any?

    constructor(
        state: MutableState<*>, coreState: CoreState, function: Function1<*, *>,
        function1: Function0<*>, function2: Function1<*, *>, function3: Function0<*>
    ) {
        // Variant 2 stores the CoreState in firstCapture and the state in secondCapture, the
        // reverse of the variant 1 layout. The third function goes to sixthCapture and the last
        // Function0 to fifthCapture.
        variant = 2
        secondCapture = state
        firstCapture = coreState
        thirdCapture = function
        fourthCapture = function1
        sixthCapture = function2
        fifthCapture = function3
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = Composer.Empty
        when (variant.toInt()) {
            0 -> {
                val device = firstCapture as Device
                val booleanState = secondCapture as MutableState<Boolean>
                val intState = thirdCapture as MutableState<Int?>
                val stringState = fourthCapture as MutableState<String?>
                val core = fifthCapture as Core
                val actionState = sixthCapture as MutableState<Any?>
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int
                // The composer is asked about paddingValues only when the low two bits of changed
                // are zero. It then adds 4 if the padding changed and 2 if not, so changed = 0
                // with unchanged padding becomes 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(paddingValues)) 4 else 2
                }
                // Continuing the example, 2 and 0x13 is 2, not 18, so the first argument is true.
                // With changed = 18 it is false, and the group is skipped unless shouldExecute
                // still allows the body.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // Reading the three state values here, during composition, makes this body
                    // depend on them.
                    val booleanValue = booleanState.value
                    val intValue = intState.value
                    val stringValue = stringState.value
                    // The handler is rebuilt only when one of the three state objects differs or
                    // nothing is remembered yet (Composer.Empty); otherwise the remembered
                    // instance is reused. The rememberedValue calls in this branch read slots in
                    // turn, so their order must stay fixed.
                    val statesChanged = composer.changed(booleanState) or
                        composer.changed(intState) or
                        composer.changed(stringState)
                    var onFirst = composer.rememberedValue()
                    if (statesChanged || onFirst === empty) {
                        onFirst = MainActivityKtExternalSyntheticLambda73(booleanState as MutableState<Any?>, intState as MutableState<Any?>, stringState as MutableState<Any?>, 0.toByte())
                        composer.updateRememberedValue(onFirst)
                    }
                    val coreChanged = composer.changed(core)
                    var refreshAccess = composer.rememberedValue()
                    if (coreChanged || refreshAccess === empty) {
                        // This is a bound reference to this core instance, and it stays remembered
                        // until a different core is passed.
                        val reference = core::refreshNotificationAccess
                        composer.updateRememberedValue(reference)
                        refreshAccess = reference
                    }
                    val actionChanged = composer.changed(actionState)
                    var onAction = composer.rememberedValue()
                    if (actionChanged || onAction === empty) {
                        onAction = MainActivityKtExternalSyntheticLambda68(actionState, 2.toByte())
                        composer.updateRememberedValue(onAction)
                    }
                    // A null string state reaches the screen as an empty string. The modifier
                    // fills the available size and then applies the given padding.
                    WebcamScreenKt.WebcamScreen(
                        device, booleanValue, intValue, stringValue ?: "",
                        onFirst as Function0<Unit>, refreshAccess as Function0<Unit>, onAction as Function0<Unit>,
                        Modifier.fillMaxSize().padding(paddingValues), composer, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // Variant 1 takes its data from the captures. fifthCapture holds the two-argument
                // function, which passes to TimelineRow unchanged.
                val entry = firstCapture as TimelineEntry
                val coreState = secondCapture as CoreState
                val function = thirdCapture as (Any?) -> Unit
                val function1 = fourthCapture as (Any?) -> Unit
                val function2 = sixthCapture as (Any?) -> Unit
                val function3 = fifthCapture as (Any?, Any?) -> Unit
                val composer = p2 as Composer
                val changed = p3 as Int
                // Here changed is used as passed in. The test (changed and 0x11) != 16 is false
                // for changed = 16 and true for changed = 0.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // hasDevice is false when the core state returns no device for the entry's
                    // deviceId.
                    val hasDevice = coreState.device(entry.deviceId) != null
                    // Each row callback binds one captured function to this entry. It is rebuilt
                    // when either that function or the entry changes. The two callbacks differ
                    // only in the byte passed.
                    val firstChanged = composer.changed(function1) or composer.changed(entry)
                    var onFirst = composer.rememberedValue()
                    if (firstChanged || onFirst === empty) {
                        onFirst = HomeScreenKtExternalSyntheticLambda203(function1, entry, 0.toByte())
                        composer.updateRememberedValue(onFirst)
                    }
                    val secondChanged = composer.changed(function2) or composer.changed(entry)
                    var onSecond = composer.rememberedValue()
                    if (secondChanged || onSecond === empty) {
                        onSecond = HomeScreenKtExternalSyntheticLambda203(function2, entry, 1.toByte())
                        composer.updateRememberedValue(onSecond)
                    }
                    HomeScreenKt.TimelineRow(
                        entry, hasDevice, function, onFirst as Function0<Unit>, onSecond as Function0<Unit>,
                        function3, composer, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val state = secondCapture as State<*>
                val coreState = firstCapture as CoreState
                val function = thirdCapture as (Any?) -> Unit
                val function1 = fourthCapture as Function0<Unit>
                val function2 = sixthCapture as (Any?) -> Unit
                val function3 = fifthCapture as Function0<Unit>
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The card is highlighted only when the guide target equals HOME_SEND_QUEUE. A
                    // null target gives false.
                    val highlighted = (state.value as GuideHighlightTarget?) == GuideHighlightTarget.HOME_SEND_QUEUE
                    val modifier = HomeScreenKt.guideHighlightRing(Modifier, highlighted, composer)
                    // This is a Box policy with top-start alignment and with min constraints not
                    // propagated.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    // The hash, the local map and the materialized modifier are gathered before
                    // the node starts. The updater then writes them into the node.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                    // Box layout node wrapping the send queue card
                    composer.startReusableNode()
                    // A new node is created only while inserting. On recomposition the existing
                    // node is reused.
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(composer)
                    updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    updater.set(hashCode, ComposeUiNode.SetCompositeKeyHash)
                    updater.reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    // The modifier is set after reconcile. All these node writes happen before the
                    // child card is composed.
                    updater.set(materialized, ComposeUiNode.SetModifier)
                    // SendQueueCard is composed as the Box's child, between startReusableNode and
                    // endNode. endNode must stay after it.
                    HomeScreenKt.SendQueueCard(coreState, function, function1, function2, function3, composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    /**
     * Variant 0 stores the device, the three screen states and core, with the action state in
     * sixthCapture.
     */
    constructor(
        device: Device, state: MutableState<*>, state1: MutableState<*>,
        state2: MutableState<*>, core: Core, state3: MutableState<*>
    ) {
        variant = 0
        firstCapture = device
        secondCapture = state
        thirdCapture = state1
        fourthCapture = state2
        fifthCapture = core
        sixthCapture = state3
    }

    /**
     * Variant 1 stores function2 in sixthCapture and function3 in fifthCapture, which matches the
     * casts in invoke.
     */
    constructor(
        entry: TimelineEntry, state: CoreState, function: Function1<*, *>,
        function1: Function1<*, *>, function2: Function1<*, *>, function3: Function2<*, *, *>
    ) {
        variant = 1
        firstCapture = entry
        secondCapture = state
        thirdCapture = function
        fourthCapture = function1
        sixthCapture = function2
        fifthCapture = function3
    }
}
