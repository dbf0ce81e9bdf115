/*
 * Composes the remote-control layout inside a BoxWithConstraints, using its max height to decide
 * whether a small touchpad fits. Each layout node is emitted by hand: start a reusable node,
 * create or reuse a LayoutNode, set measure policy, locals, key hash and modifier, compose its
 * children, then endNode. The outer column holds a weighted touchpad unless typingFocused is true,
 * then a row of action buttons. Outside compact mode a lower column of voice typing and special
 * keys follows, then an optional text field and small touchpad. Handlers are cached in remembered
 * slots and rebuilt only when the values they capture change.
 */
package app.solravan.android.ui.remote

import androidx.camera.camera2.adapter.`ZslControlImpl$$ExternalSyntheticLambda1`
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusTraversalKt
import androidx.compose.ui.input.key.`Key$$ExternalSyntheticOutline0`
import androidx.compose.ui.input.key.Key_androidKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.ui.MainActivityLambda12
import app.solravan.android.ui.MainActivityLambda14
import app.solravan.android.ui.home.HomeScreenKtLambda67
import kotlin.collections.`AbstractMap$$ExternalSyntheticLambda0`

/* Compose content of the remote touchpad screen: touchpad, action button row and the typing controls. */

internal class RemoteScreenKtLambda13(
    val compact: Boolean,
    val typingFocused: Boolean,
    val targetId: String,
    val core: Core,
    val touchpadSpeed: Float,
    val onMessage: Function1<String?, Unit?>,
    val targetName: String,
    val textFieldFocus: FocusRequester,
    val onKeyboardToggle: Function1<Boolean?, Unit>,
    val keyboardVisible: MutableState<Boolean>,
    val dictationAvailable: Boolean,
    val utteranceJoiner: UtteranceJoiner,
    val activeModifiers: SnapshotStateList<String>,
    val typedText: MutableState<TextFieldValue>
) : Function3<BoxWithConstraintsScope, GapComposer, Int, Unit> {

    /**
     * Compose's body for the box content: the bits in changed say whether scope differs from the
     * last call, and the whole tree below is either recomposed or skipped in one piece.
     */
    override fun invoke(
        scope: BoxWithConstraintsScope,
        composer: GapComposer,
        changed: Int
    ) {
        var flags: Int = changed

        // Bits 1-2 equal to 0 mean the caller did not know whether scope changed, so the composer
        // compares it itself: 4 marks it changed, 2 unchanged.
        if ((flags and 6) == 0) {
            flags = flags or (if (composer.changed(scope)) 4 else 2)
        }

        // The body may be skipped only when flags masked with 0x13 equal 18, that is scope
        // unchanged (2) plus bit 16. For example changed = 16 with an unchanged scope gives flags
        // 18, so shouldExecute gets false and, if the composer is skipping, control goes to
        // skipToGroupEnd. Changed = 0 gives flags 2 or 4, which never equal 18, so the body runs.
        if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            // An unbounded height counts as infinite and passes, and exactly 280dp passes too. For
            // example, a 840px max height at density 3.0 gives 280dp, so tallEnough is true; 600px
            // gives 200dp, so it is false.
            // The small touchpad below the typing controls needs at least 280dp of height
            val tallEnough = scope.maxHeight.value.compareTo(280f) >= 0

            val companion = Modifier.Companion
            val fullWidth: Modifier = SizeKt.fillMaxWidth(companion, 1f)
            // In compact mode an 8dp padding on all sides is chained after fillMaxWidth, so the
            // padding sits inside the full-width bounds.
            val columnModifier: Modifier =
                fullWidth.then(if (compact) PaddingKt.`padding-3ABfNKs`(companion, 8f) else companion)
            // Vertical gap between the outer column's children: 6dp when compact, 10dp otherwise.
            val spacing = if (compact) 6f else 10f
            val arrangement = Arrangement.SpacedAligned(
                Dp(spacing), true,
                `ZslControlImpl$$ExternalSyntheticLambda1`(13.toByte())
            )
            val start = Alignment.Companion.Start
            val columnPolicy: MeasurePolicy = ColumnKt.columnMeasurePolicy(arrangement, start, composer, 0)
            // Folded from a Long to an Int because the node's key hash setter takes an Int.
            val keyHash: Int = java.lang.Long.hashCode(composer.compositeKeyHashCode)
            val localMap = composer.currentCompositionLocalMap
            // Materializing resolves any composed modifiers in columnModifier against this
            // composition before the node receives them.
            val columnMaterialized: Modifier = ComposedModifierKt.materializeModifier(composer, columnModifier)
            // Emits the outer column node, created on first composition and reused afterwards. Its
            // measure policy, locals, key hash and modifier are set before its children. It stays
            // open until the final endNode(), and the row and the lower column nest inside it.
            composer.startReusableNode()
            // inserting is true when this slot is new, such as on first composition, so a fresh
            // LayoutNode is created; otherwise the existing node is reused with useNode and only
            // its properties are updated.
            val inserting = composer.inserting
            val nodeFactory = LayoutNode.Constructor
            if (inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            // Updater.set writes a value only when it differs from the stored one, and these slots
            // are read by position, so the order of the setters must stay the same on every
            // composition.
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(localMap, setLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            Updater<ComposeUiNode>(composer).set(keyHash, setKeyHash)
            Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            val setModifier = ComposeUiNode.Companion.SetModifier
            Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)

            // This group is closed on both compact branches: by endReplaceGroup() in the compact branch,
            // or after the lower column otherwise. The action row sits inside it.
            composer.startReplaceGroup(-490796855)
            // Not typing: the touchpad gets weight 1 with fill, so it takes all column height left
            // after the button row and any lower controls. Typing: an empty group under a
            // different key keeps the two branches' slots apart.
            if (!typingFocused) {
                composer.startReplaceGroup(-491039121)
                PcMirrorMath.TouchpadSurface(
                    targetId,
                    core,
                    touchpadSpeed,
                    onMessage,
                    SizeKt.fillMaxWidth(LayoutWeightElement(1f, true), 1f),
                    composer,
                    0
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-490763314)
                composer.endReplaceGroup()
            }

            // Row of action buttons
            val rowModifier: Modifier = SizeKt.fillMaxWidth(companion, 1f)
            // Buttons sit 6dp apart and align to the top of the row.
            val rowPolicy: MeasurePolicy = RowKt.rowMeasurePolicy(
                Arrangement.SpacedAligned(Dp(6f), true, `ZslControlImpl$$ExternalSyntheticLambda1`(13.toByte())),
                Alignment.Companion.Top,
                composer,
                6
            )
            val rowKeyHash: Int = java.lang.Long.hashCode(composer.compositeKeyHashCode)
            val rowLocalMap = composer.currentCompositionLocalMap
            val rowMaterialized: Modifier = ComposedModifierKt.materializeModifier(composer, rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocalMap, setLocals)
            `Key$$ExternalSyntheticOutline0`.m(rowKeyHash, composer, setKeyHash, composer)
            Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)

            val rowScope = RowScopeInstance

            // Buttons share the row's width by weight and are each 46dp tall: 0.88, 1.04, 0.94,
            // 1.26, plus 1.1 for dictation. Without dictation the weights sum to 4.12, so on a
            // 418dp row with three 6dp gaps (400dp left) the first button gets about 0.88 / 4.12 ×
            // 400 ≈ 85dp.
            val firstPadding = PaddingKt.`PaddingValues-a9UjIt4`(6f, 6f, 6f, 6f)
            val firstModifier: Modifier = SizeKt.`height-3ABfNKs`(with(rowScope) { companion.weight(0.88f, true) }, 46f)
            // Uses the non-short-circuit or so all three changed() calls run on every composition;
            // each reads and updates its own slot, and skipping one would shift the slots that
            // follow.
            val firstInvalid = composer.changed(core) or composer.changed(targetId) or composer.changed(onMessage)
            // rememberedValue returns Composer.Empty on first composition, which is why the
            // handler is also built when it equals empty.
            var firstClick = composer.rememberedValue()
            val empty = Composer.Companion.Empty
            if (firstInvalid || firstClick === empty) {
                // Rebuilt whenever core, targetId or onMessage changes, so the click always uses
                // current values; the byte argument differs per button (9, 10, 11).
                firstClick = RemoteScreenKtLambda4(core, targetId, onMessage, 9.toByte())
                composer.updateRememberedValue(firstClick)
            }
            // The two trailing ints are the changed flags and the default-parameter mask handed to
            // the button.
            ButtonKt.FilledTonalButton(
                firstClick as Function0<*>,
                firstModifier,
                false,
                null,
                null,
                null,
                null,
                firstPadding,
                PcMirrorMath.`_lambda$_1067954902`,
                composer,
                817889280,
                380
            )

            val secondPadding = PaddingKt.`PaddingValues-a9UjIt4`(6f, 6f, 6f, 6f)
            val secondModifier: Modifier = SizeKt.`height-3ABfNKs`(with(rowScope) { companion.weight(1.04f, true) }, 46f)
            val secondInvalid = composer.changed(core) or composer.changed(targetId) or composer.changed(onMessage)
            var secondClick = composer.rememberedValue()
            if (secondInvalid || secondClick === empty) {
                secondClick = RemoteScreenKtLambda4(core, targetId, onMessage, 10.toByte())
                composer.updateRememberedValue(secondClick)
            }
            ButtonKt.OutlinedButton(
                secondClick as Function0<*>,
                secondModifier,
                false,
                null,
                null,
                null,
                secondPadding,
                PcMirrorMath.`lambda$1658541898`,
                composer,
                817889280,
                380
            )

            val thirdPadding = PaddingKt.`PaddingValues-a9UjIt4`(6f, 6f, 6f, 6f)
            val thirdModifier: Modifier = SizeKt.`height-3ABfNKs`(with(rowScope) { companion.weight(0.94f, true) }, 46f)
            val thirdInvalid = composer.changed(core) or composer.changed(targetId) or composer.changed(onMessage)
            var thirdClick = composer.rememberedValue()
            if (thirdInvalid || thirdClick === empty) {
                thirdClick = RemoteScreenKtLambda4(core, targetId, onMessage, 11.toByte())
                composer.updateRememberedValue(thirdClick)
            }
            ButtonKt.FilledTonalButton(
                thirdClick as Function0<*>,
                thirdModifier,
                false,
                null,
                null,
                null,
                null,
                thirdPadding,
                PcMirrorMath.`lambda$857024161`,
                composer,
                817889280,
                380
            )

            val keyboardPadding = PaddingKt.`PaddingValues-a9UjIt4`(8f, 6f, 8f, 6f)
            val keyboardModifier: Modifier = SizeKt.`height-3ABfNKs`(with(rowScope) { companion.weight(1.26f, true) }, 46f)
            // The keyboard button depends on compact, onKeyboardToggle and keyboardVisible rather
            // than on core, so it keeps its handler when the target changes.
            val keyboardInvalid = composer.changed(compact) or composer.changed(onKeyboardToggle) or
                composer.changed(keyboardVisible)
            var keyboardClick = composer.rememberedValue()
            if (keyboardInvalid || keyboardClick === empty) {
                keyboardClick = RemoteScreenKtLambda36(compact, onKeyboardToggle, keyboardVisible, 0.toByte())
                composer.updateRememberedValue(keyboardClick)
            }
            ButtonKt.Button(
                keyboardClick as Function0<*>,
                keyboardModifier,
                false,
                null,
                null,
                null,
                null,
                keyboardPadding,
                PcMirrorMath.`lambda$1263156808`,
                composer,
                817889280,
                380
            )

            // The dictation button exists only when dictationAvailable is true. It shares
            // RemoteScreenKtLambda36 with the keyboard button but with selector 1, and its label
            // lambda receives compact.
            if (dictationAvailable) {
                composer.startReplaceGroup(2084412003)
                val dictatePadding = PaddingKt.`PaddingValues-a9UjIt4`(8f, 6f, 8f, 6f)
                val dictateModifier: Modifier = SizeKt.`height-3ABfNKs`(with(rowScope) { companion.weight(1.1f, true) }, 46f)
                val dictateInvalid = composer.changed(compact) or composer.changed(keyboardVisible) or
                    composer.changed(onKeyboardToggle)
                var dictateClick = composer.rememberedValue()
                if (dictateInvalid || dictateClick === empty) {
                    dictateClick = RemoteScreenKtLambda36(compact, onKeyboardToggle, keyboardVisible, 1.toByte())
                    composer.updateRememberedValue(dictateClick)
                }
                ButtonKt.OutlinedButton(
                    dictateClick as Function0<*>,
                    dictateModifier,
                    false,
                    null,
                    null,
                    null,
                    dictatePadding,
                    ComposableLambdaKt.rememberComposableLambda(
                        126097381,
                        true, HomeScreenKtLambda67(4.toByte(), compact),
                        composer, 54
                    ),
                    composer,
                    817889280,
                    380
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(2085174634)
                composer.endReplaceGroup()
            }

            // Closes the button row; the nodes that follow are siblings of the row inside the
            // outer column.
            composer.endNode()

            // Compact mode stops after the row and closes the group opened before the first
            // touchpad, so compact layouts get no voice bar, special keys, text field or small
            // touchpad.
            if (compact) {
                composer.endReplaceGroup()
            } else {
                // Typing controls; scrollable when the layout is focused on typing
                val lowerModifier: Modifier
                // When typing, the lower column takes weight 1 without fill, so it can be shorter
                // than the space left, and it scrolls vertically from position 0 once its content
                // is taller; otherwise it sizes to its content.
                if (typingFocused) {
                    composer.startReplaceGroup(-1401181223)
                    lowerModifier = ScrollKt.verticalScroll(
                        LayoutWeightElement(1f, false),
                        ScrollKt.rememberScrollState(0, composer, 0, 1),
                        true, null, false
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1401179876)
                    composer.endReplaceGroup()
                    lowerModifier = companion
                }

                // 10dp between the lower column's children whatever the compact setting, since
                // this branch runs only when compact is false.
                val lowerPolicy: MeasurePolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.SpacedAligned(Dp(10f), true, `ZslControlImpl$$ExternalSyntheticLambda1`(13.toByte())),
                    start,
                    composer,
                    6
                )
                val lowerKeyHash: Int = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                val lowerLocalMap = composer.currentCompositionLocalMap
                val lowerMaterialized: Modifier = ComposedModifierKt.materializeModifier(composer, lowerModifier)
                // The lower column node is closed by endNode() after SpecialKeysBar. The text
                // field and small touchpad below therefore sit in the outer column, not in this
                // one.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(lowerPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(lowerLocalMap, setLocals)
                `Key$$ExternalSyntheticOutline0`.m(lowerKeyHash, composer, setKeyHash, composer)
                Updater<ComposeUiNode>(composer).set(lowerMaterialized, setModifier)

                PcMirrorMath.VoiceTypingBar(targetId, targetName, core, utteranceJoiner, onMessage, composer, 0)

                // Reading keyboardVisible.value subscribes this scope, so toggling the keyboard
                // recomposes both the special keys bar and the text field below.
                val showKeyboard: Boolean = keyboardVisible.value
                var onModifierToggle = composer.rememberedValue()
                // No keys are checked, so the toggle handler is built once on first composition
                // and then kept; it captures activeModifiers.
                if (onModifierToggle === empty) {
                    onModifierToggle = `AbstractMap$$ExternalSyntheticLambda0`(activeModifiers, 20.toByte())
                    composer.updateRememberedValue(onModifierToggle)
                }
                val modifierToggle = onModifierToggle as Function1<*, *>
                val specialKeyInvalid = composer.changed(core) or composer.changed(targetId) or
                    composer.changed(onMessage)
                var onSpecialKey = composer.rememberedValue()
                if (specialKeyInvalid || onSpecialKey === empty) {
                    // Rebuilt when core, targetId or onMessage changes; it also captures
                    // activeModifiers, the same list that SpecialKeysBar receives.
                    onSpecialKey = MainActivityLambda12(activeModifiers, core, targetId, onMessage)
                    composer.updateRememberedValue(onSpecialKey)
                }
                PcMirrorMath.SpecialKeysBar(
                    activeModifiers,
                    showKeyboard,
                    modifierToggle,
                    onSpecialKey as Function2<*, *, *>,
                    composer,
                    390
                )
                composer.endNode()

                // The text field appears only while keyboardVisible is true; the empty group on
                // the else side keeps the slot layout stable.
                if (keyboardVisible.value) {
                    composer.startReplaceGroup(-485631140)
                    // The placeholder is the remote_type_placeholder string formatted with
                    // targetName.
                    val placeholder: String = StringResources_androidKt.stringResource(
                        R.string.remote_type_placeholder,
                        arrayOf<Any?>(targetName),
                        composer, 0
                    )
                    val textValue: TextFieldValue = typedText.value
                    // ImeAction.Send makes the soft keyboard show a send action, which the
                    // KeyboardActions below route to onDone.
                    val options = KeyboardOptions(imeAction = ImeAction.Send)

                    val doneInvalid = composer.changed(core) or composer.changed(targetId) or
                        composer.changed(onMessage)
                    var onDone = composer.rememberedValue()
                    if (doneInvalid || onDone === empty) {
                        // onDone and onValueChange both use RemoteScreenKtLambda32, with core and
                        // activeModifiers in swapped order; both capture typedText.
                        onDone = RemoteScreenKtLambda32(core, targetId, activeModifiers, onMessage, typedText)
                        composer.updateRememberedValue(onDone)
                    }
                    val actions = KeyboardActions(onSend = onDone as Function1<KeyboardActionScope, Unit>)

                    // textFieldFocus is attached here, so code holding the same FocusRequester can
                    // move focus into the field.
                    val focusModifier: Modifier =
                        FocusTraversalKt.focusRequester(SizeKt.fillMaxWidth(companion, 1f), textFieldFocus)
                    val keyInvalid = composer.changed(core) or composer.changed(targetId) or
                        composer.changed(onMessage)
                    var onKeyEvent = composer.rememberedValue()
                    if (keyInvalid || onKeyEvent === empty) {
                        onKeyEvent = RemoteScreenKtTouchpadViewKeyHandler(
                            core,
                            targetId,
                            activeModifiers,
                            onMessage,
                            typedText
                        )
                        composer.updateRememberedValue(onKeyEvent)
                    }
                    // onPreviewKeyEvent runs the handler before the text field processes a
                    // hardware key, so it sees keys the field would otherwise consume.
                    val keyModifier: Modifier =
                        Key_androidKt.onPreviewKeyEvent(focusModifier, onKeyEvent as Function1<*, *>)

                    // The semantics block depends only on the placeholder, so it is rebuilt just
                    // when that string changes, for example after targetName changes.
                    val placeholderChanged = composer.changed(placeholder)
                    var semanticsBlock = composer.rememberedValue()
                    if (placeholderChanged || semanticsBlock === empty) {
                        semanticsBlock = PcMirrorViewKtLambda6(placeholder, 12.toByte())
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val fieldModifier: Modifier =
                        SemanticsModifierKt.semantics(keyModifier, false, semanticsBlock as Function1<*, *>)

                    val valueInvalid = composer.changed(core) or composer.changed(targetId) or
                        composer.changed(onMessage)
                    var onValueChange = composer.rememberedValue()
                    if (valueInvalid || onValueChange === empty) {
                        onValueChange = RemoteScreenKtLambda32(activeModifiers, core, targetId, onMessage, typedText)
                        composer.updateRememberedValue(onValueChange)
                    }

                    // Shows typedText.value and reports edits through onValueChange. The
                    // placeholder is wrapped in a remembered composable lambda, so its content
                    // stays stable across compositions.
                    ButtonKt.OutlinedTextField(
                        textValue,
                        onValueChange as Function1<*, *>,
                        fieldModifier,
                        false,
                        null,
                        ComposableLambdaKt.rememberComposableLambda(
                            -1873646016,
                            true, MainActivityLambda14(placeholder, 16.toByte()),
                            composer, 54
                        ),
                        null,
                        options,
                        actions,
                        false,
                        4,
                        0,
                        null,
                        null,
                        composer,
                        12582912,
                        100859904,
                        8028024
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-482969170)
                    composer.endReplaceGroup()
                }

                // The 96dp touchpad appears only while typing and only if tallEnough, which was
                // computed from maxHeight at the top. With maxHeight 250dp and typing focused,
                // neither touchpad is shown.
                if (typingFocused && tallEnough) {
                    composer.startReplaceGroup(-482777311)
                    PcMirrorMath.TouchpadSurface(
                        targetId,
                        core,
                        touchpadSpeed,
                        onMessage,
                        SizeKt.fillMaxWidth(SizeKt.`height-3ABfNKs`(companion, 96f), 1f),
                        composer,
                        24576
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-482488050)
                    composer.endReplaceGroup()
                }
                // Closes the group opened before the first touchpad, on the non-compact branch.
                composer.endReplaceGroup()
            }
            // Closes the outer column node opened at the top, after its children on either branch.
            composer.endNode()
        } else {
            // Skipping leaves the previously composed tree and its remembered handlers as they
            // are.
            composer.skipToGroupEnd()
        }
    }
}
