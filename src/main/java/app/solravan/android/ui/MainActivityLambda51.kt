/*
 * Builds one of three composable bodies, chosen by the variant byte that each constructor fixes.
 * Variant 0 draws the walkthrough screen inside the scaffold padding, variant 1 the data storage
 * section and variant 2 the devices section. All three constructors pack their arguments into the
 * same untyped fields, and invoke casts them back to the types its variant expects, so what a
 * field holds depends on the variant. Variant 0 remembers its callbacks in composer slots, keyed
 * on the objects they capture, and hands them to WalkthroughScreen. Variants 1 and 2 wrap a
 * RecorderScreenLambda4 in a remembered composable lambda and pass it to Section.
 */
package app.solravan.android.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.ui.recorder.RecorderScreenLambda4
import app.solravan.android.ui.settings.SettingsScreenKt
import app.solravan.android.ui.walkthrough.WalkthroughPersistence
import app.solravan.android.ui.walkthrough.WalkthroughScreenKt
import app.solravan.android.ui.walkthrough.WalkthroughStep
import androidx.compose.ui.res.StringResources_androidKt

/**
 * Shared body of three composable lambdas: the walkthrough screen content (variant 0),
 * the data storage settings section (variant 1) and the devices settings section (variant 2).
 */
class MainActivityLambda51 : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Selects the branch in invoke and is set only by the constructors: 2, 1 or 0, depending on
     * the parameter list used.
     */
    val variant: Byte
    /**
     * Read at the start of invoke as a State. In variants 1 and 2 its value is compared with a
     * section key string.
     */
    val primaryState: MutableState<Any?>
    val coreState: CoreState
    /**
     * This untyped slot holds a Function0 in variants 1 and 2 and the MainActivityKtAppActions in
     * variant 0. invoke casts it back, so pairing a constructor with the wrong variant would end
     * in a ClassCastException.
     */
    val firstValue: Any
    val secondValue: Any
    val secondaryState: MutableState<Any?>
    val thirdValue: Any
    /**
     * thirdValue through seventhValue also change type by variant. In variant 0, fourthValue to
     * seventhValue hold four MutableStates, and the last one is the walkthrough persistence state.
     */
    val fourthValue: Any
    val fifthValue: Any
    val sixthValue: Any
    val seventhValue: Any

    /**
     * Devices section constructor (variant 2). The Set is kept in fifthValue and is later passed
     * to RecorderScreenLambda4 as items.
     */
    constructor(
        primaryState: MutableState<Any?>,
        coreState: CoreState,
        firstValue: Function0<*>,
        secondValue: Function0<*>,
        secondaryState: MutableState<Any?>,
        thirdValue: Function2<*, *, *>,
        fourthValue: Function2<*, *, *>,
        fifthValue: Set<*>,
        sixthValue: Function2<*, *, *>,
        seventhValue: Function1<*, *>
    ) {
        this.variant = 2
        this.primaryState = primaryState
        this.coreState = coreState
        this.firstValue = firstValue
        this.secondValue = secondValue
        this.secondaryState = secondaryState
        this.thirdValue = thirdValue
        this.fourthValue = fourthValue
        this.fifthValue = fifthValue
        this.sixthValue = sixthValue
        this.seventhValue = seventhValue
    }

    /**
     * Data storage section constructor (variant 1). Its seven callbacks are forwarded, in this
     * order, to RecorderScreenLambda4.
     */
    constructor(
        primaryState: MutableState<Any?>,
        coreState: CoreState,
        firstValue: Function0<*>,
        secondValue: Function1<*, *>,
        thirdValue: Function0<*>,
        fourthValue: Function1<*, *>,
        fifthValue: Function0<*>,
        sixthValue: Function0<*>,
        seventhValue: Function0<*>,
        secondaryState: MutableState<Any?>
    ) {
        this.variant = 1
        this.primaryState = primaryState
        this.coreState = coreState
        this.firstValue = firstValue
        this.secondValue = secondValue
        this.thirdValue = thirdValue
        this.fourthValue = fourthValue
        this.fifthValue = fifthValue
        this.sixthValue = sixthValue
        this.seventhValue = seventhValue
        this.secondaryState = secondaryState
    }

    /**
     * Walkthrough constructor (variant 0). thirdState through persistenceState move one field up,
     * into fourthValue through seventhValue, because thirdValue holds the Core.
     */
    constructor(
        coreState: CoreState,
        actions: MainActivityKtAppActions,
        preferences: Preferences,
        core: Core,
        primaryState: MutableState<Any?>,
        secondaryState: MutableState<Any?>,
        thirdState: MutableState<Any?>,
        fourthState: MutableState<Any?>,
        fifthState: MutableState<Any?>,
        persistenceState: MutableState<Any?>
    ) {
        this.variant = 0
        this.coreState = coreState
        this.firstValue = actions
        this.secondValue = preferences
        this.thirdValue = core
        this.primaryState = primaryState
        this.secondaryState = secondaryState
        this.fourthValue = thirdState
        this.fifthValue = fourthState
        this.sixthValue = fifthState
        this.seventhValue = persistenceState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val state: State<Any?> = primaryState
        when (variant.toInt()) {
            0 -> {
                val actions = firstValue as MainActivityKtAppActions
                val preferences = secondValue as Preferences
                val core = thirdValue as Core
                val thirdState = fourthValue as MutableState<Any?>
                val fourthState = fifthValue as MutableState<Any?>
                val fifthState = sixthValue as MutableState<Any?>
                val persistenceState = seventhValue as MutableState<Any?>
                val paddingValues = p1 as PaddingValues
                val composer = p2 as GapComposer
                var changedFlags = p3 as Int
                // When bits 1 and 2 say nothing about the padding argument, the composer is asked
                // and the mask records 4 for changed or 2 for unchanged. For example, flags 0 with
                // equal padding become 2.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or (if (composer.changed(paddingValues)) 4 else 2)
                }
                // The body runs unless the masked flags equal 18. Flags 0x12 give 18 and allow a
                // skip, while 0x14 (padding changed) gives 16 and forces execution. Bit 0 is
                // passed as the separate second argument.
                if (composer.shouldExecute((changedFlags and 0x13) != 18, changedFlags and 1)) {
                    // The step is read from the persistence state on every run of the body, so a
                    // change to that state recomposes this scope.
                    val currentStep: WalkthroughStep = (persistenceState.value as WalkthroughPersistence).currentStep
                    val changed = composer.changed(preferences)
                    // rememberedValue reads the next composer slot in sequence, so every remember
                    // block below must run in the same order on each pass. Composer.Empty marks a
                    // slot that was never written.
                    var preferencesValue = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (changed || preferencesValue === empty) {
                        // Keyed only on preferences, this callback moves the walkthrough to the
                        // chosen step.
                        preferencesValue = { step: WalkthroughStep -> preferences.updateWalkthrough { it.goToStep(step) } }
                        composer.updateRememberedValue(preferencesValue)
                    }
                    val preferencesAction = preferencesValue as Function1<*, *>

                    // The non-short-circuit or runs every changed call on each pass, and each call
                    // also uses a composer slot. With || some calls would be skipped and later
                    // slot reads would be misaligned.
                    val skipChanged = composer.changed(core) or composer.changed(primaryState) or
                            composer.changed(secondaryState) or composer.changed(thirdState) or
                            composer.changed(preferences)
                    var skipValue = composer.rememberedValue()
                    if (skipChanged || skipValue === empty) {
                        // Variant 1 of MainActivityLambda60 skips the walkthrough. It resets
                        // pairing, hides pairing and writes false to secondaryState and
                        // thirdState.
                        skipValue = MainActivityLambda60(core, preferences, primaryState, secondaryState,
                                thirdState, 1.toByte())
                        composer.updateRememberedValue(skipValue)
                    }
                    val skipAction = skipValue as Function0<*>

                    val firstStepChanged = composer.changed(core) or composer.changed(primaryState) or
                            composer.changed(secondaryState) or composer.changed(thirdState) or
                            composer.changed(fourthState) or composer.changed(preferences)
                    var firstStepValue = composer.rememberedValue()
                    if (firstStepChanged || firstStepValue === empty) {
                        // MainActivityLambda66 variant 0 captures fourthState. The second-step
                        // block below differs only in using fifthState and variant 1.
                        firstStepValue = MainActivityLambda66(core, preferences, primaryState, secondaryState,
                                thirdState, fourthState, 0.toByte())
                        composer.updateRememberedValue(firstStepValue)
                    }
                    val firstStepAction = firstStepValue as Function0<*>

                    val secondStepChanged = composer.changed(core) or composer.changed(primaryState) or
                            composer.changed(secondaryState) or composer.changed(thirdState) or
                            composer.changed(fifthState) or composer.changed(preferences)
                    var secondStepValue = composer.rememberedValue()
                    if (secondStepChanged || secondStepValue === empty) {
                        val action = MainActivityLambda66(core, preferences, primaryState, secondaryState,
                                thirdState, fifthState, 1.toByte())
                        composer.updateRememberedValue(action)
                        secondStepValue = action
                    }
                    val secondStepAction = secondStepValue as Function0<*>

                    val coreChanged = composer.changed(core)
                    var refreshValue = composer.rememberedValue()
                    if (coreChanged || refreshValue === empty) {
                        // The bound reference is remembered and keyed on core, so the same
                        // callback instance is passed for as long as core stays unchanged.
                        val reference = core::refreshNotificationAccess
                        composer.updateRememberedValue(reference)
                        refreshValue = reference
                    }
                    val refreshAccess = refreshValue as Function0<*>
                    // Fills the screen, inset by the scaffold padding.
                    val modifier: Modifier = Modifier.fillMaxSize().padding(paddingValues)
                    WalkthroughScreenKt.WalkthroughScreen(coreState, currentStep, actions, preferencesAction,
                            skipAction, firstStepAction, secondStepAction, refreshAccess, modifier, composer, 0)
                } else {
                    // When skipped, the previous composition of this group is kept.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val first = firstValue as Function0<*>
                val second = secondValue as Function1<*, *>
                val third = thirdValue as Function0<*>
                val fourth = fourthValue as Function1<*, *>
                val fifth = fifthValue as Function0<*>
                val sixth = sixthValue as Function0<*>
                val seventh = seventhValue as Function0<*>
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                // There is no padding check here and only bits 0 and 4 are tested. Flags 0x10 give
                // 16 and may skip; any other combination, such as 0 or 0x11, runs the body.
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // The Boolean passed to Section is true only when the state holds exactly
                    // "data_storage". null or any other key gives false.
                    SettingsScreenKt.Section(StringResources_androidKt.stringResource(R.string.settings_data_storage_title,
                            composer, 0), (state.value as String?) == "data_storage",
                            ComposableLambdaKt.rememberComposableLambda(1593471098, true,
                            RecorderScreenLambda4(coreState, first, second, third,
                            fourth, fifth, sixth, seventh, secondaryState), composer, 54), composer, 384, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val first = firstValue as Function0<*>
                val second = secondValue as Function0<*>
                val third = thirdValue as Function2<*, *, *>
                val fourth = fourthValue as Function2<*, *, *>
                val items = fifthValue as Set<*>
                val sixth = sixthValue as Function2<*, *, *>
                val seventh = seventhValue as Function1<*, *>
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // Same pattern for the "devices" key. RecorderScreenLambda4 takes a different
                    // argument order here: secondaryState comes fourth, followed by a trailing
                    // variant byte of 1.
                    SettingsScreenKt.Section(StringResources_androidKt.stringResource(R.string.settings_devices, composer, 0),
                            (state.value as String?) == "devices",
                            ComposableLambdaKt.rememberComposableLambda(-672543233, true,
                            RecorderScreenLambda4(coreState, first, second, secondaryState, third,
                            fourth, items, sixth, seventh, 1.toByte()), composer, 54), composer, 384, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
