/*
 * Packs two composable bodies into one Function2, and a kind byte picks which one runs. Kind 0
 * emits the PC audio panel: a column holding a volume row (tonal button, weighted slider, muted or
 * percent text) and, when an output device is given, a clickable row with its name and the device
 * count. It builds each layout node by hand, so each startReusableNode here is paired with an
 * endNode in a fixed order on every pass. Callbacks are cached in composer slots and rebuilt only
 * when their inputs change. Kind 1 replays ClipboardHistoryDialog with the callbacks it stored.
 */
package app.solravan.android.ui.deck

import androidx.camera.camera2.adapter.`ZslControlImpl$$ExternalSyntheticLambda1`
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.`IconKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.SliderKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.`Key$$ExternalSyntheticOutline0`
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Dp
import app.solravan.R
import app.solravan.android.core.CoreLambda19
import app.solravan.android.ui.MainActivityLambda68
import app.solravan.android.ui.home.HomeScreenKt
import app.solravan.core.AudioOutputDevice
import app.solravan.core.DeckState
import kotlin.UnsignedKt

// Shared lambda: kind 0 draws the PC audio controls, kind 1 recomposes the clipboard history dialog.
class DeckScreenLambda32 private constructor(
    val kind: Byte,
    val deviceOrEntries: Any?,
    val handler: Function2<*, *, *>,
    val deckStateOrCallback: Any?,
    val labelOrCallback: Any?,
    val percentOrChanged: Int,
    val firstStateOrCallback: Any?,
    val secondStateOrCallback: Any?,
    val thirdStateOrCallback: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Builds a kind 0 instance, with slots filled in the listed order and percent in the Int slot.
     */
    constructor(
        device: AudioOutputDevice?,
        handler: Function2<*, *, *>,
        state: DeckState,
        label: String,
        percent: Int,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
    ) : this(0, device, handler, state, label, percent, firstState, secondState, thirdState)

    /**
     * Builds a kind 1 instance out of listed order: formatter goes to handler, onRestore to the
     * third slot, formatEntry to the fourth, changed to the Int slot, and onClear, onSelect and
     * onDismiss to the last three. The else branch reads them back by this mapping.
     */
    constructor(
        entries: List<*>,
        onRestore: Function1<*, *>,
        formatter: Function2<*, *, *>,
        formatEntry: Function1<*, *>,
        onClear: Function0<*>,
        onSelect: Function2<*, *, *>,
        onDismiss: Function0<*>,
        changed: Int,
    ) : this(1, entries, formatter, onRestore, formatEntry, changed, onClear, onSelect, onDismiss)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        when (this.kind.toInt()) {
            0 -> {
                // A null device only drops the output row; the volume row is emitted either way.
                val device = this.deviceOrEntries as AudioOutputDevice?
                val state = this.deckStateOrCallback as DeckState
                val label = this.labelOrCallback as String
                // Holds the slider value while it is being dragged; when it is null, the deck's
                // stored volume is shown instead.
                val volumeState = this.firstStateOrCallback as MutableState<Float?>
                val secondState = this.secondStateOrCallback as MutableState<*>
                val thirdState = this.thirdStateOrCallback as MutableState<*>
                // Used only in the unmuted status text.
                val percent = this.percentOrChanged

                val composer = composerValue as GapComposer
                val changedFlags = changedValue as Int
                // Passes whether any argument may have changed (low two bits not equal to 2)
                // together with bit 0; when shouldExecute returns false, the whole body is skipped
                // through skipToGroupEnd.
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    val companion = Modifier
                    // Column holding the volume row and the output device row
                    val columnModifier = PaddingKt.`padding-VpY3zN4`(SizeKt.fillMaxWidth(companion, 1.0f), 12.0f, 6.0f)
                    // Stacks the children with 2 dp between them, aligned to the start.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.SpacedAligned(Dp(2.0f), true, `ZslControlImpl$$ExternalSyntheticLambda1`(13.toByte())),
                        Alignment.Start,
                        composer,
                        6,
                    )
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
                    // Each startReusableNode must be matched by a composer.endNode(). This column
                    // is closed by the last endNode() of this branch, after the output device
                    // group.
                    composer.startReusableNode()
                    // While inserting, a new LayoutNode is created; otherwise the node already at
                    // this position is reused, which is why every pass must emit the same node
                    // sequence.
                    val inserting = composer.inserting
                    val nodeFactory = LayoutNode.Constructor
                    if (inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    // Each Updater.set writes to the node only when inserting or when the value
                    // differs from the one last written.
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater<ComposeUiNode>(composer).set(columnKeyHash, setKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)

                    // Volume row: mute button, slider and status text
                    val rowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    val vertical = Alignment.CenterVertically
                    // Row children are spaced 8 dp apart and centered vertically.
                    val rowPolicy = RowKt.rowMeasurePolicy(
                        Arrangement.SpacedAligned(Dp(8.0f), true, `ZslControlImpl$$ExternalSyntheticLambda1`(13.toByte())),
                        vertical,
                        composer,
                        54,
                    )
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    `Key$$ExternalSyntheticOutline0`.m(rowKeyHash, composer, setKeyHash, composer)
                    Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                    val handler = this.handler
                    // The click callback is rebuilt when handler or state changes, or on first
                    // composition when the slot still holds Composer.Empty; otherwise the
                    // remembered instance is reused, so the button gets the same lambda.
                    val clickInvalid = composer.changed(handler) or composer.changed(state)
                    var onClick = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (clickInvalid || onClick === empty) {
                        onClick = DeckScreenLambda1(handler, state, 0.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    // The content padding is 10 dp at start and end and 4 dp at top and bottom;
                    // the button content is a remembered composable built from state.
                    ButtonKt.FilledTonalButton(
                        onClick as Function0<Unit>, null, false, null, null, null, null,
                        PaddingKt.`PaddingValues-a9UjIt4`(10.0f, 4.0f, 10.0f, 4.0f),
                        ComposableLambdaKt.rememberComposableLambda(-1620918769, true, CoreLambda19(state, 5.toByte()), composer, 54),
                        composer, 817889280, 382,
                    )
                    val dragValue = volumeState.value
                    // Prefers the drag value; otherwise the volume's toInt() is masked to 0..255,
                    // so -56 becomes 200 and is then clamped to 100.0. A drag value of 120 would
                    // also clamp to 100.
                    val volume = (dragValue ?: UnsignedKt.uintToDouble(state.volume.toInt() and 0xff).toFloat())
                        .coerceIn(0.0f, 100.0f)
                    val range = 0.0f..100.0f
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // With weight 1 and fill true, the slider takes the width left after the
                    // button and the status text.
                    val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    // The semantics block captures label, so it is rebuilt whenever label changes.
                    val labelChanged = composer.changed(label)
                    var semanticsBlock = composer.rememberedValue()
                    if (labelChanged || semanticsBlock === empty) {
                        semanticsBlock = `IconKt$$ExternalSyntheticLambda1`(label, 13.toByte())
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val sliderModifier = SemanticsModifierKt.semantics(
                        weightElement, false, semanticsBlock as Function1<SemanticsPropertyReceiver, Unit>,
                    )
                    // Keyed only on handler; a new volumeState or secondState instance alone does
                    // not rebuild this callback.
                    val handlerChanged = composer.changed(handler)
                    var onValueChange = composer.rememberedValue()
                    if (handlerChanged || onValueChange === empty) {
                        onValueChange = DeckScreenLambda4(handler, volumeState, secondState, 0.toByte())
                        composer.updateRememberedValue(onValueChange)
                    }
                    val valueChange = onValueChange as Function1<Float, Unit>
                    var onValueChangeFinished = composer.rememberedValue()
                    // Built once per slot with no key check, so it keeps the volumeState it first
                    // captured.
                    if (onValueChangeFinished === empty) {
                        onValueChangeFinished = MainActivityLambda68(volumeState, 7.toByte())
                        composer.updateRememberedValue(onValueChangeFinished)
                    }
                    // The range runs from 0 to 100 with 0 steps, so the slider moves continuously.
                    SliderKt.Slider(
                        volume, valueChange, sliderModifier, false, range, 0, onValueChangeFinished as Function0<Unit>,
                        null, null, composer, 1572864, 424,
                    )
                    val statusText: String
                    // A muted deck shows a fixed string; otherwise percent fills
                    // deck_volume_percent, so 40 is formatted into that string. The else branch
                    // wraps its lookup in its own replace group.
                    if (state.muted) {
                        statusText = `Key$$ExternalSyntheticOutline0`.m(
                            composer, -878679986, R.string.pc_audio_muted, composer, false,
                        )
                    } else {
                        composer.startReplaceGroup(-878587172)
                        statusText = StringResources_androidKt.stringResource(R.string.deck_volume_percent, arrayOf<Any?>(percent), composer, 0)
                        composer.endReplaceGroup()
                    }
                    val typographyLocal = TypographyKt.getLocalTypography()
                    TextKt.`Text-Nvy7gAk`(
                        statusText, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, (composer.consume(typographyLocal) as Typography).labelMedium, composer, 0, 0, 131070,
                    )
                    // Closes the volume row node opened before the button.
                    composer.endNode()

                    // Output device row, only when a device is known
                    if (device != null) {
                        // Each branch of this if opens a replace group with its own key, the empty
                        // else included, so the composer can tell which branch ran on the previous
                        // pass.
                        composer.startReplaceGroup(1300360071)
                        val outputModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                        val role = Role.Button
                        var onOutputClick = composer.rememberedValue()
                        // Like onValueChangeFinished, built once and kept, holding the thirdState
                        // it first captured.
                        if (onOutputClick === empty) {
                            onOutputClick = MainActivityLambda68(thirdState, 8.toByte())
                            composer.updateRememberedValue(onOutputClick)
                        }
                        // Padding comes after clickable in the chain, so the 4 dp horizontal and 2
                        // dp vertical padding lies inside the full-width tap target; Role.Button
                        // is exposed to accessibility.
                        val outputRowModifier = PaddingKt.`padding-VpY3zN4`(
                            ClickableKt.`clickable-oSLSa3U`(
                                outputModifier, true, null, role, null, onOutputClick as Function0<Unit>,
                            ),
                            4.0f,
                            2.0f,
                        )
                        // SpaceBetween pushes the device name and the count to opposite ends of
                        // the row.
                        val outputPolicy = RowKt.rowMeasurePolicy(Arrangement.SpaceBetween, vertical, composer, 54)
                        val outputKeyHash = composer.compositeKeyHashCode.hashCode()
                        val outputLocals = composer.currentCompositionLocalMap
                        val outputMaterialized = ComposedModifierKt.materializeModifier(composer, outputRowModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(outputPolicy, setMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(outputLocals, setLocals)
                        `Key$$ExternalSyntheticOutline0`.m(outputKeyHash, composer, setKeyHash, composer)
                        Updater<ComposeUiNode>(composer).set(outputMaterialized, setModifier)
                        // The device name is the single format argument of pc_audio_output.
                        val outputText = StringResources_androidKt.stringResource(
                            R.string.pc_audio_output, arrayOf<Any?>(device.name), composer, 0,
                        )
                        val bodySmall = (composer.consume(typographyLocal) as Typography).bodySmall
                        val colorSchemeLocal = ColorSchemeKt.getLocalColorScheme()
                        // The color is passed as its packed Long value, the form the Text overload
                        // takes.
                        val onSurfaceVariant = (composer.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant.value.toLong()
                        val weight = 1.0f
                        if (!(1.0f > 0.0)) {
                            InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                        }
                        // Weight 1 lets the name fill the remaining width while the count keeps
                        // its own size at the end.
                        TextKt.`Text-Nvy7gAk`(
                            outputText,
                            LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true),
                            onSurfaceVariant, null, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, bodySmall,
                            composer, 0, 24960, 110584,
                        )
                        // The count appears only when more than one output device exists: with 3,
                        // an 8 dp spacer is followed by "3" in the primary color. With one or
                        // none, an empty group with its own key takes its place.
                        if (state.outputDevices.size > 1) {
                            composer.startReplaceGroup(-972528656)
                            SpacerKt.Spacer(SizeKt.`width-3ABfNKs`(companion, 8.0f), composer, 0)
                            val countText = state.outputDevices.size.toString()
                            val labelSmall = (composer.consume(typographyLocal) as Typography).labelSmall
                            TextKt.`Text-Nvy7gAk`(
                                countText, null, (composer.consume(colorSchemeLocal) as ColorScheme).primary.value.toLong(), null,
                                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 0, 0, 131066,
                            )
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-972196150)
                            composer.endReplaceGroup()
                        }
                        // The first endNode() closes the output row node, and the next endReplaceGroup()
                        // closes its replace group.
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1301575209)
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                } else {
                    // Nothing changed, so the composer skips this group's recorded content and
                    // keeps the previous UI.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Casts follow the slot mapping of the kind 1 constructor.
                val entries = this.deviceOrEntries as List<*>
                val onRestore = this.deckStateOrCallback as Function1<*, *>
                val formatEntry = this.labelOrCallback as Function1<*, *>
                val onClear = this.firstStateOrCallback as Function0<*>
                val onSelect = this.secondStateOrCallback as Function2<*, *, *>
                val onDismiss = this.thirdStateOrCallback as Function0<*>

                val composer = composerValue as GapComposer
                changedValue as Int
                // The incoming changed value is cast but not used; the stored flags, with bit 0
                // set, go through updateChangedFlags instead.
                val updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.percentOrChanged or 1)
                // handler holds the formatter here and is passed third, in the dialog's parameter
                // order.
                HomeScreenKt.ClipboardHistoryDialog(
                    entries, onRestore, this.handler, formatEntry, onClear, onSelect, onDismiss, composer, updatedFlags,
                )
                return Unit
            }
        }
    }
}
