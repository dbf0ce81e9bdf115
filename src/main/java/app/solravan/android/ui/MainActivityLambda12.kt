/*
 * Runs one of twelve UI or callback bodies, chosen by classId, each of which reads its four
 * captured values back out of fixed slots and casts them. Each secondary constructor writes its
 * arguments into capture0 to capture3 in the order its matching branch expects and fixes classId,
 * so constructor and branch must agree on slot layout or the casts in invoke throw. Most branches
 * treat p1 as the composer and p2 as the changed bitmask, and either build layout nodes directly
 * with remembered click callbacks or forward the captures to another screen composable. Branch 9
 * instead takes a key string and an optional target list and passes them to Core.remoteKey.
 */
package app.solravan.android.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement.SpacedAligned
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.pager.`PagerMeasureKt$$ExternalSyntheticLambda1`
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.Shapes
import androidx.compose.material3.TextKt
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotId_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.`Key$$ExternalSyntheticOutline0`
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.tracing.Trace
import app.solravan.R
import app.solravan.android.camera.ContinuityCameraActivityKt
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.core.Device
import app.solravan.android.elevated.ElevatedLambda8
import app.solravan.android.ui.deck.DeckScreenKt
import app.solravan.android.ui.home.`ComposableSingletons$HomeScreenKt`
import app.solravan.android.ui.home.HomeScreenKt
import app.solravan.android.ui.home.HomeScreenKtLambda87
import app.solravan.android.ui.settings.SettingsScreenKt
import app.solravan.android.webcam.WebcamRequest
import app.solravan.core.DeckState
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.ui.unit.Dp
import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.foundation.layout.PaddingKt

// Shared body for several composable and callback lambdas; classId selects which one runs.
class MainActivityLambda12(
    @JvmField val capture0: Any?,
    @JvmField val capture1: Any?,
    @JvmField val capture2: Any?,
    @JvmField val capture3: Any?,
    @JvmField val classId: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * Slot layout for branch 9: the list goes to capture0, the callback to capture1, the string to
     * capture2 and core to capture3.
     */
    constructor(list: SnapshotStateList<*>?, core: Core?, s: String?, function: Function1<*, *>?) :
        this(list, function, s, core, 9.toByte())

    /**
     * Slot layout for branch 2: scheme, shapes, typography and the content lambda fill capture0 to
     * capture3 in that order, matching the casts in that branch.
     */
    constructor(scheme: ColorScheme?, shapes: Shapes?, typography: Typography?, impl: ComposableLambdaImpl?, i: Int) :
        this(scheme, shapes, typography, impl, 2.toByte())

    /**
     * Slot layout for classId 11: function goes to capture0, state to capture1, function1 to
     * capture2 and function2 to capture3. There is no branch 11, so invoke runs the else branch,
     * which reads exactly this layout.
     */
    constructor(state: CoreState?, function: Function0<*>?, function1: Function1<*, *>?, function2: Function1<*, *>?) :
        this(function, state, function1, function2, 11.toByte())

    /**
     * Slot layout for branch 4: the callback goes to capture0, device to capture1, modifier to
     * capture2 and core to capture3.
     */
    constructor(device: Device?, core: Core?, function: Function0<*>?, modifier: Modifier?, i: Int) :
        this(function, device, modifier, core, 4.toByte())

    /**
     * Slot layout for branch 7: the Function0 goes to capture0, device to capture1, the Function2
     * to capture2 and the Function3 to capture3.
     */
    constructor(device: Device?, function: Function2<*, *, *>?, function1: Function3<*, *, *, *>?, function2: Function0<*>?, i: Int) :
        this(function2, device, function, function1, 7.toByte())

    /**
     * Slot layout for branch 8: context goes to capture0, s1 to capture1, s to capture2 and the
     * callback to capture3. Branch 8 puts s in the title and uses s1 only inside the button
     * callbacks.
     */
    constructor(s: String?, context: Context?, s1: String?, function: Function1<*, *>?) :
        this(context, s1, s, function, 8.toByte())

    /**
     * Takes classId from b, so it can build any branch whose slots are o, function, s and
     * function1 in that order. A wrong pairing of b and argument types only shows up as a
     * ClassCastException when invoke runs.
     */
    constructor(s: String?, o: Any?, function: Function<*>?, function1: Function1<*, *>?, i: Int, b: Byte) :
        this(o, function, s, function1, b)

    /**
     * Slot layout for branch 6: the dismiss Function0 goes to capture0, the Function1 to capture1,
     * s to capture2 and the request to capture3.
     */
    constructor(s: String?, function: Function1<*, *>?, request: WebcamRequest?, function1: Function0<*>?) :
        this(function1, function, s, request, 6.toByte())

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any classId outside 0 to 10, including the 11 set by the CoreState constructor, falls
        // through to the else branch.
        when (classId.toInt()) {
            0 -> {
                val function = capture0 as Function0<Unit>
                val activity = capture1 as MainActivity
                val s = capture2 as String
                val core = capture3 as Core
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // The body runs unless the low two bits of changed equal 2 and the composer allows
                // skipping; skipping jumps past this group's stored slots via skipToGroupEnd, so
                // nothing inside is recomposed.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Uses the non-short-circuit or so that all four changed calls run on every
                    // pass. Each call reads its own slot, and skipping one would shift the slot
                    // order. activity is compared by identity, and the other three by equality.
                    val invalid = composer.changed(function) or composer.changedInstance(activity) or composer.changed(s) or composer.changed(core)
                    var onClick = composer.rememberedValue()
                    // Composer.Companion.Empty is returned when nothing has been stored yet, so
                    // the callback is built on first composition and again whenever any key
                    // differs.
                    if (invalid || onClick === Composer.Companion.Empty) {
                        val value = MainActivityLambda15(function, activity, s, core, 0.toByte())
                        composer.updateRememberedValue(value)
                        onClick = value
                    }
                    // Only onClick varies here; the button label is the shared ViewsKt lambda and
                    // every other parameter is left at its default.
                    ButtonKt.TextButton(onClick as Function0<Unit>, null, false, null, null, null, null, null, null, ViewsKt.`lambda$424044323`, composer, 805306368, 510)
                } else composer.skipToGroupEnd()
                return Unit
            }
            1 -> {
                val modifier = capture0 as Modifier
                val state = capture1 as MutableState<*>
                val content = capture2 as ComposableLambdaImpl
                val contextMenu = capture3 as BasicTextContextMenuProvider
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    var onPositioned = composer.rememberedValue()
                    // Only the Empty sentinel is checked, with no keys, so this position callback
                    // is built once and then reused on later passes, keeping the state instance
                    // seen the first time.
                    if (onPositioned === Composer.Companion.Empty) {
                        onPositioned = MainActivityKtLambda62(state, 5.toByte())
                        composer.updateRememberedValue(onPositioned)
                    }
                    // The position callback is chained onto the captured modifier before
                    // materializing, so the box reports its placement through that callback.
                    val positioned = OnGloballyPositionedModifierKt.onGloballyPositioned(modifier, onPositioned as Function1<Any?, Unit>)
                    // The box aligns children at TopStart, and true is passed as the flag that
                    // makes children inherit the box's minimum constraints.
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, true)
                    // Folds the Long key hash into an Int with the JDK rule value xor (value ushr
                    // 32); for example 0x0000000100000002 becomes 3.
                    val keyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val localMap = composer.currentCompositionLocalMap
                    // Resolves any composed modifier elements against this composer before the
                    // modifier is set on the node below.
                    val materialized = ComposedModifierKt.materializeModifier(composer, positioned)
                    // Node setup order: start the node, create or reuse it, set the measure
                    // policy, locals and key hash, reconcile, then set the modifier. Every such
                    // start must be closed by a matching composer.endNode().
                    composer.startReusableNode()
                    // While inserting, a fresh LayoutNode is created; otherwise the node already
                    // at this slot position is reused, and the setters below update only values
                    // that differ.
                    if (composer.inserting) composer.createNode(LayoutNode.Constructor) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.Companion.SetModifier)
                    // The caller's content is composed inside the box first, and the context menu
                    // is emitted after it within the same node.
                    content.invoke(composer, 0)
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === Composer.Companion.Empty) {
                        // Also remembered without keys, and built from the same state as the
                        // position callback, so the two stay bound to one state instance.
                        onDismiss = `TooltipKt$$ExternalSyntheticLambda1`(state, 7.toByte())
                        composer.updateRememberedValue(onDismiss)
                    }
                    contextMenu.ContextMenu(onDismiss as Function0<Unit>, composer, 6)
                    // Closes the box node opened by startReusableNode above; the context menu must
                    // be emitted before this call to land inside the box.
                    composer.endNode()
                } else composer.skipToGroupEnd()
                return Unit
            }
            2 -> {
                val colorScheme: ColorScheme = capture0 as ColorScheme
                val shapes: Shapes = capture1 as Shapes
                val typography: Typography = capture2 as Typography
                val content: ComposableLambdaImpl = capture3 as ComposableLambdaImpl
                val composer = p1 as GapComposer
                // p2 is not read here: a fixed flag value goes through updateChangedFlags, and the
                // four captures are passed unchanged to MaterialTheme.
                MaterialThemeKt.MaterialTheme(colorScheme, shapes, typography, content, composer, RecomposeScopeImplKt.updateChangedFlags(3073))
                return Unit
            }
            3 -> {
                val s = capture2 as String
                val s1 = capture0 as String
                val function = capture1 as Function5<Any?, Any?, Any?, Any?, Any?, Unit>
                val function1 = capture3 as Function1<Any?, Unit>
                val composer = p1 as GapComposer
                // Argument order differs from slot order: the string in capture2 is passed first
                // and the one in capture0 second.
                ContinuityCameraActivityKt.ContinuityCameraScreen(s, s1, function, function1, composer, RecomposeScopeImplKt.updateChangedFlags(1))
                return Unit
            }
            4 -> {
                val device = capture1 as Device
                val core: Core = capture3 as Core
                val function = capture0 as Function0<Unit>
                val modifier = capture2 as Modifier
                val composer = p1 as GapComposer
                // Forwards the four captures to DeckScreen in parameter order, with fixed changed
                // flags instead of p2.
                DeckScreenKt.DeckScreen(device, core, function, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1))
                return Unit
            }
            5 -> {
                val s = capture2 as String
                val state: DeckState = capture0 as DeckState
                val function = capture1 as Function2<Any?, Any?, Unit>
                val function1 = capture3 as Function1<Any?, Unit>
                val composer = p1 as GapComposer
                // The header bar gets the capture2 string first and the DeckState from capture0
                // second; p2 is not used.
                DeckScreenKt.DeckAudioHeaderBar(s, state, function, function1, composer, RecomposeScopeImplKt.updateChangedFlags(1))
                return Unit
            }
            6 -> {
                val s = capture2 as String
                val function = capture1 as Function1<Any?, Unit>
                val request = capture3 as WebcamRequest
                val function1 = capture0 as Function0<Unit>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The card's column fills the full width with 20 dp padding on every side.
                    val modifier = PaddingKt.`padding-3ABfNKs`(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 20.0f)
                    // The column stacks children from the top and aligns them at the start edge.
                    val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, composer, 0)
                    val keyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(LayoutNode.Constructor) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.Companion.SetModifier)
                    // The title resource is formatted with s as its only argument; the body text
                    // in this branch takes no arguments.
                    val title = StringResources_androidKt.stringResource(R.string.webcam_request_title, arrayOf<Any?>(s), composer, 0)
                    // The typography and color scheme locals are read once and reused for both the
                    // title and body texts.
                    val typographyLocal = TypographyKt.getLocalTypography()
                    val titleMedium = (composer.consume(typographyLocal) as Typography).titleMedium
                    val colorSchemeLocal = ColorSchemeKt.getLocalColorScheme()
                    // The color is the scheme's onSecondaryContainer, whose packed ULong value is
                    // passed as a Long; the same color is used for the body text.
                    TextKt.`Text-Nvy7gAk`(title, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSecondaryContainer.value.toLong(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleMedium, composer, 0, 0, 131066)
                    // Vertical gaps in the card: 4 dp between title and body, then 12 dp before
                    // the button row.
                    SpacerKt.Spacer(SizeKt.`height-3ABfNKs`(Modifier.Companion, 4.0f), composer, 0)
                    val text = StringResources_androidKt.stringResource(R.string.webcam_request_text, composer, 0)
                    val bodyMedium = (composer.consume(typographyLocal) as Typography).bodyMedium
                    TextKt.`Text-Nvy7gAk`(text, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSecondaryContainer.value.toLong(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 0, 0, 131066)
                    SpacerKt.Spacer(SizeKt.`height-3ABfNKs`(Modifier.Companion, 12.0f), composer, 0)
                    // The buttons sit in a row with 8 dp between them, aligned to the top.
                    val measurePolicy2 = RowKt.rowMeasurePolicy(Arrangement.spacedBy(Dp(8.0f)), Alignment.Companion.Top, composer, 6)
                    val keyHash2 = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val localMap2 = composer.currentCompositionLocalMap
                    val materialized2 = ComposedModifierKt.materializeModifier(composer, Modifier.Companion)
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(LayoutNode.Constructor) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(measurePolicy2, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap2, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    `Key$$ExternalSyntheticOutline0`.m(keyHash2, composer, ComposeUiNode.Companion.SetCompositeKeyHash, composer)
                    Updater<ComposeUiNode>(composer).set(materialized2, ComposeUiNode.Companion.SetModifier)
                    // The confirm callback is rebuilt when either the Function1 or the request
                    // differs by equality; the request is captured so the callback can act on it.
                    val invalid = composer.changed(function) or composer.changed(request)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Companion.Empty) {
                        onClick = ElevatedLambda8(function, request, 19.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    ButtonKt.Button(onClick as Function0<Unit>, null, false, null, null, null, null, null, null, `ComposableSingletons$HomeScreenKt`.`lambda$1460534663`, composer, 805306368, 510)
                    // The outlined button receives the capture0 callback as is, with no remember
                    // step, so each pass uses the caller's instance.
                    ButtonKt.OutlinedButton(function1, null, false, null, null, null, null, null, null, `ComposableSingletons$HomeScreenKt`.`_lambda$_41735867`, composer, 805306368, 510)
                    // The first endNode closes the button row and the second closes the column;
                    // the order mirrors the two startReusableNode calls.
                    composer.endNode()
                    composer.endNode()
                } else composer.skipToGroupEnd()
                return Unit
            }
            7 -> {
                val device = capture1 as Device
                val function = capture2 as Function2<Any?, Any?, Unit>
                val function1 = capture3 as Function3<Any?, Any?, Any?, Unit>
                val function2 = capture0 as Function0<Unit>
                val composer = p1 as GapComposer
                // Forwards device and the three callbacks in parameter order; the Function0 from
                // capture0 goes last.
                HomeScreenKt.PcFilesSheet(device, function, function1, function2, composer, RecomposeScopeImplKt.updateChangedFlags(3073))
                return Unit
            }
            8 -> {
                val s = capture2 as String
                val context: Context = capture0 as Context
                val s1 = capture1 as String
                val function = capture3 as Function1<Any?, Unit>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val modifier = PaddingKt.`padding-3ABfNKs`(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 20.0f)
                    val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, composer, 0)
                    val keyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(LayoutNode.Constructor) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.Companion.SetModifier)
                    // The mic card reuses the webcam card's layout; only the string resources and
                    // the button callbacks differ.
                    val title = StringResources_androidKt.stringResource(R.string.mic_request_title, arrayOf<Any?>(s), composer, 0)
                    val typographyLocal = TypographyKt.getLocalTypography()
                    val titleMedium = (composer.consume(typographyLocal) as Typography).titleMedium
                    val colorSchemeLocal = ColorSchemeKt.getLocalColorScheme()
                    TextKt.`Text-Nvy7gAk`(title, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSecondaryContainer.value.toLong(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleMedium, composer, 0, 0, 131066)
                    SpacerKt.Spacer(SizeKt.`height-3ABfNKs`(Modifier.Companion, 4.0f), composer, 0)
                    val text = StringResources_androidKt.stringResource(R.string.mic_request_card_text, composer, 0)
                    val bodyMedium = (composer.consume(typographyLocal) as Typography).bodyMedium
                    TextKt.`Text-Nvy7gAk`(text, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSecondaryContainer.value.toLong(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 0, 0, 131066)
                    SpacerKt.Spacer(SizeKt.`height-3ABfNKs`(Modifier.Companion, 12.0f), composer, 0)
                    val measurePolicy2 = RowKt.rowMeasurePolicy(Arrangement.spacedBy(Dp(8.0f)), Alignment.Companion.Top, composer, 6)
                    val keyHash2 = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val localMap2 = composer.currentCompositionLocalMap
                    val materialized2 = ComposedModifierKt.materializeModifier(composer, Modifier.Companion)
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(LayoutNode.Constructor) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(measurePolicy2, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap2, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    `Key$$ExternalSyntheticOutline0`.m(keyHash2, composer, ComposeUiNode.Companion.SetCompositeKeyHash, composer)
                    Updater<ComposeUiNode>(composer).set(materialized2, ComposeUiNode.Companion.SetModifier)
                    // The context is compared by identity and s1 by equality; either change
                    // rebuilds the confirm callback.
                    val invalid = composer.changedInstance(context) or composer.changed(s1)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Companion.Empty) {
                        onClick = ElevatedLambda8(21.toByte(), context, s1)
                        composer.updateRememberedValue(onClick)
                    }
                    ButtonKt.Button(onClick as Function0<Unit>, null, false, null, null, null, null, null, null, `ComposableSingletons$HomeScreenKt`.`lambda$53810231`, composer, 805306368, 510)
                    // The outlined button has its own remembered slot, keyed on the callback and
                    // s1, so each button's callback is rebuilt independently.
                    val invalid2 = composer.changed(function) or composer.changed(s1)
                    var onOutlinedClick = composer.rememberedValue()
                    if (invalid2 || onOutlinedClick === Composer.Companion.Empty) {
                        onOutlinedClick = HomeScreenKtLambda87(function, s1, 3.toByte())
                        composer.updateRememberedValue(onOutlinedClick)
                    }
                    // Like the first button, only the callback and the label lambda vary; every
                    // other parameter stays at its default.
                    ButtonKt.OutlinedButton(onOutlinedClick as Function0<Unit>, null, false, null, null, null, null, null, null, `ComposableSingletons$HomeScreenKt`.`lambda$1613398585`, composer, 805306368, 510)
                    // Closes the row, then the column, in reverse order of opening.
                    composer.endNode()
                    composer.endNode()
                } else composer.skipToGroupEnd()
                return Unit
            }
            9 -> {
                val list = capture0 as SnapshotStateList<Any?>
                val core = capture3 as Core
                val s = capture2 as String
                val function = capture1 as Function1<Any?, Unit>
                val key = p1 as String
                val targets = p2 as List<Any?>?
                // Without explicit targets, the pending list is sent and then cleared
                val sendTargets = if (targets == null) SnapshotId_jvmKt.getReadable(list).list else targets
                // Example: targets is null and the list holds a and b, so remoteKey gets [a, b]
                // and the list is emptied afterward. If targets is [c], remoteKey gets [c] and a
                // and b stay pending.
                core.remoteKey(s, key, sendTargets, function)
                // The list is read before it is cleared, so the call receives the pending entries;
                // clearing runs only on the null-target path.
                if (targets == null) list.clear()
                return Unit
            }
            10 -> {
                val list = capture0 as ArrayList<Any?>
                val state = capture1 as MutableState<String>
                val state1 = capture2 as MutableState<*>
                val state2 = capture3 as MutableState<*>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The outer column places its children 8 dp apart and aligns them at the start
                    // edge.
                    val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy(Dp(8.0f)), Alignment.Companion.Start, composer, 6)
                    val keyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.materializeModifier(composer, Modifier.Companion)
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(LayoutNode.Constructor) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.Companion.SetModifier)
                    // Reading the state value during composition subscribes this scope, so every
                    // text change recomposes the branch.
                    val value = state.value
                    val fieldModifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f)
                    // The change handler is remembered without keys, so it stays bound to the
                    // first state instance it was built with.
                    var onValueChange = composer.rememberedValue()
                    if (onValueChange === Composer.Companion.Empty) {
                        onValueChange = MainActivityKtLambda62(state, 28.toByte())
                        composer.updateRememberedValue(onValueChange)
                    }
                    // The field fills the width, and its label comes from the settings screen's
                    // shared lambda.
                    OutlinedTextFieldKt.OutlinedTextField(value, onValueChange as Function1<Any?, Unit>, fieldModifier, false, false, null, SettingsScreenKt.`_lambda$_1669520904`, null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer, 1573296, 12582912, 0, 8257464)
                    // While state1 holds null, a loading row is shown; reading it here also
                    // recomposes the branch once the value is set.
                    if (state1.value == null) {
                        // Each branch opens a replace group with its own key, so switching between
                        // loading and loaded discards the other branch's slots instead of reusing
                        // them.
                        composer.startReplaceGroup(1923124851)
                        val arrangement = Arrangement.Center
                        val vertical = Alignment.Companion.CenterVertically
                        // The loading row fills the width at a fixed 120 dp height, with the
                        // spinner centered both ways.
                        val rowModifier = SizeKt.`height-3ABfNKs`(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 120.0f)
                        val measurePolicy2 = RowKt.rowMeasurePolicy(arrangement, vertical, composer, 54)
                        val keyHash2 = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                        val localMap2 = composer.currentCompositionLocalMap
                        val materialized2 = ComposedModifierKt.materializeModifier(composer, rowModifier)
                        composer.startReusableNode()
                        if (composer.inserting) composer.createNode(LayoutNode.Constructor) else composer.useNode()
                        Updater<ComposeUiNode>(composer).set(measurePolicy2, ComposeUiNode.Companion.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(localMap2, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                        `Key$$ExternalSyntheticOutline0`.m(keyHash2, composer, ComposeUiNode.Companion.SetCompositeKeyHash, composer)
                        Updater<ComposeUiNode>(composer).set(materialized2, ComposeUiNode.Companion.SetModifier)
                        // The progress indicator is indeterminate, and every parameter is left at
                        // its default.
                        ProgressIndicatorKt.`CircularProgressIndicator-4lLiAd8`(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 63)
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        // The loaded case opens and closes an empty group so both outcomes keep a
                        // group at this position.
                        composer.startReplaceGroup(1923405060)
                        composer.endReplaceGroup()
                    }
                    // Float.NaN is Dp.Unspecified, so the list has no minimum height and a maximum
                    // of 360 dp.
                    val listModifier = SizeKt.`heightIn-VpY3zN4`(Modifier.Companion, Float.NaN, 360.0f)
                    // Only the list's identity is a key; a new state2 instance alone does not
                    // rebuild the content lambda.
                    val invalid = composer.changedInstance(list)
                    var content = composer.rememberedValue()
                    if (invalid || content === Composer.Companion.Empty) {
                        content = `PagerMeasureKt$$ExternalSyntheticLambda1`(list, state2)
                        composer.updateRememberedValue(content)
                    }
                    // The remembered content lambda, built from the list and state2, and the
                    // height-capped modifier are passed to Trace.LazyColumn.
                    Trace.LazyColumn(6, 510, null, null, null, null, null, composer, null, listModifier, content as Function1<Any?, Unit>, false)
                    // Closes the outer column; the loading row closed its own node inside the
                    // replace group.
                    composer.endNode()
                } else composer.skipToGroupEnd()
                return Unit
            }
            else -> {
                // Reached for classId 11 and any other value not matched above, reading the slot
                // layout written by the CoreState constructor.
                val state: CoreState = capture1 as CoreState
                val function = capture0 as Function0<Unit>
                val function1 = capture2 as Function1<Any?, Unit>
                val function2 = capture3 as Function1<Any?, Unit>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // Uses the same skip check as the other composable branches; when skipped, none of
                // the three settings rows is recomposed.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The photo row gets both photo access flags and the Function0 from capture0.
                    SettingsScreenKt.PhotosAccess(state.photoAccess, state.photoPartialAccess, function, composer, 0)
                    // A divider separates the photo row from the storage row.
                    SettingsScreenKt.SettingRowDivider(0, composer)
                    // The storage row gets the all-files flag, the folder list and both Function1
                    // callbacks, in capture2 then capture3 order.
                    SettingsScreenKt.StorageAccess(state.storageAllFilesAccess, state.storageSafFolders, function1, function2, composer, 0)
                } else composer.skipToGroupEnd()
                return Unit
            }
        }
    }
}
