/*
 * Packs four composable bodies behind one two-argument function: a clipboard history panel with a
 * search field and a filtered list, a forward to FeaturesGuideScreen, a notification-access card
 * with one or two buttons, and a forward to WatchScreen. A constructor stores up to seven values
 * into untyped capture fields plus a classId. Compose calls invoke with the composer and the
 * changed flags, and invoke switches on classId and casts the captures back to the types that
 * branch expects. The typed constructors fix classId to 0 or 2, while the general constructor
 * accepts any classId, and every value other than 0, 1 and 2 reaches the WatchScreen branch. The
 * two layout branches open layout nodes by hand and must close each one with endNode, in reverse
 * order.
 */
package app.solravan.android.ui.home

import androidx.camera.camera2.adapter.`ZslControlImpl$$ExternalSyntheticLambda1`
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.`IconKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.`Key$$ExternalSyntheticOutline0`
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.tracing.Trace

import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.mirror.InputServiceLambda10
import app.solravan.android.ui.MainActivityLambda14
import app.solravan.android.ui.MainActivityLambda62
import app.solravan.android.ui.guide.FeaturesGuideScreenKt
import app.solravan.android.ui.watch.FileWatchViewKt
import app.solravan.core.WatchFileOffer

import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.foundation.layout.SpacerKt

class HomeScreenLambda28 : Function2<Any?, Any?, Any?> {
    // Selects which of the merged lambda bodies invoke runs.
    @JvmField val classId: Byte
    /**
     * Untyped slots whose meaning depends on classId. Each branch of invoke casts them back, so a
     * value stored under the wrong classId fails with a ClassCastException at the cast. capture4
     * is declared before capture3, and the constructors write both by name.
     */
    @JvmField val capture0: Any?
    @JvmField val capture1: Any?
    @JvmField val capture2: Any?
    @JvmField val capture4: Any?
    @JvmField val capture3: Any?
    @JvmField val capture5: Any?
    @JvmField val capture6: Any?

    constructor(
        launchOpenFile: String,
        launchInstructions: String,
        selectFileLabel: String?,
        onGiveNotificationAccess: Function0<Unit>,
        giveNotificationLabel: String?,
        onShowNotificationDetails: Function0<Unit>?,
        giveAccessLabel: String
    ) {
        // classId 2 selects the notification-access card. onGiveNotificationAccess goes into
        // capture4 and giveNotificationLabel into capture3, which is where the card branch reads
        // them.
        classId = 2
        capture0 = launchOpenFile
        capture1 = launchInstructions
        capture2 = selectFileLabel
        capture4 = onGiveNotificationAccess
        capture3 = giveNotificationLabel
        capture5 = onShowNotificationDetails
        capture6 = giveAccessLabel
    }

    /**
     * p1 is the composer and p2 the changed-flags Int. Branches 0 and 2 read the flags to decide
     * whether to skip. Branch 1 and the default ignore p2 and pass updateChangedFlags(1) to the
     * screen they forward to. Every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The node setters and the layout node factory are fetched once here, so the hand-built
        // layouts in branches 0 and 2 can share them.
        val setModifier = ComposeUiNode.Companion.SetModifier
        val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val nodeFactory = LayoutNode.Constructor
        val companion = Modifier.Companion
        val unit = Unit
        // Dispatch on classId. 0 is the clipboard history panel, 1 the features guide, 2 the
        // notification-access card, and every other value the watch screen.
        when (classId.toInt()) {
            0 -> {
                // The casts follow the order of the seven-argument history constructor: onPaste
                // sits in capture3 and onTogglePin in capture4.
                val history = capture0 as List<String>
                val filteredHistory = capture1 as List<String>
                val onCopy = capture2 as Function1<String, Unit>
                val onPaste = capture3 as Function2<String, Boolean, Unit>
                val onTogglePin = capture4 as Function1<String, Unit>
                val onDelete = capture5 as Function2<String, Boolean, Unit>
                val query = capture6 as MutableState<String>
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                // The body runs unless the low two bits of the flags equal 2 and the composer
                // allows skipping. In that case skipToGroupEnd at the end of the branch keeps the
                // previous output.
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    // The column's children are spaced 12 dp apart and aligned to the start.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.SpacedAligned(Dp(12.0f), true, `ZslControlImpl$$ExternalSyntheticLambda1`(13)),
                        Alignment.Companion.Start,
                        composer,
                        6
                    )
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val columnModifier = ComposedModifierKt.materializeModifier(composer, companion)
                    // Opens the column's layout node. A new node is made on first insertion and
                    // reused afterwards, then the policy, locals, key hash and modifier are
                    // applied. The endNode() after the list closes this node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, setResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(compositeKeyHash, setCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                    // The search field is emitted only when there is at least one history entry.
                    // With an empty history, only the empty message appears below.
                    val historyEmpty = history.isEmpty()
                    val emptyValue = Composer.Companion.Empty
                    if (!historyEmpty) {
                        // Each side of the if opens a replace group with its own key, the empty
                        // side included. Switching between empty and non-empty history then
                        // replaces this slot region instead of misaligning the remembered values
                        // that follow.
                        composer.startReplaceGroup(-313728379)
                        val fieldLabel = StringResources_androidKt.stringResource(R.string.clipboard_history_search, composer, 0)
                        val value = query.value
                        val fillWidth = SizeKt.fillMaxWidth(companion, 1.0f)
                        // The semantics lambda built from the label is remembered. It is rebuilt
                        // only when fieldLabel changes or the slot is still empty, so the modifier
                        // stays the same object across recompositions with the same text.
                        val labelChanged = composer.changed(fieldLabel)
                        var semanticsProperties = composer.rememberedValue()
                        if (labelChanged || semanticsProperties === emptyValue) {
                            semanticsProperties = `IconKt$$ExternalSyntheticLambda1`(fieldLabel, 18)
                            composer.updateRememberedValue(semanticsProperties)
                        }
                        val fieldModifier = SemanticsModifierKt.semantics(
                            fillWidth,
                            false,
                            semanticsProperties as Function1<Any?, Unit>
                        )
                        // The change handler is created only while the slot is empty, which is on
                        // first composition, and it keeps the query state it captured then. It has
                        // no changed() key.
                        var onValueChange = composer.rememberedValue()
                        if (onValueChange === emptyValue) {
                            onValueChange = MainActivityLambda62(query, 15)
                            composer.updateRememberedValue(onValueChange)
                        }
                        // The field shows the current query text, and its label slot is filled by
                        // a remembered composable built from fieldLabel.
                        OutlinedTextFieldKt.OutlinedTextField(
                            value,
                            onValueChange as Function1<Any?, Unit>,
                            fieldModifier,
                            false,
                            null,
                            null,
                            ComposableLambdaKt.rememberComposableLambda(
                                -777682827, true,
                                MainActivityLambda14(fieldLabel, 5),
                                composer, 54
                            ),
                            null,
                            null,
                            null,
                            true,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            12582960,
                            12582912,
                            8257400
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-313217127)
                        composer.endReplaceGroup()
                    }
                    // Three outcomes are checked in order. An empty history shows the empty
                    // message. History present but filteredHistory empty shows the no-match
                    // message. Otherwise the list is drawn. For example, two history entries with
                    // an empty filteredHistory give the no-match text.
                    if (history.isEmpty()) {
                        composer.startReplaceGroup(-313145021)
                        val emptyText = StringResources_androidKt.stringResource(R.string.clipboard_history_empty, composer, 0)
                        val bodyMedium = (composer.consume(TypographyKt.getLocalTypography()) as Typography).bodyMedium
                        TextKt.`Text-Nvy7gAk`(
                            emptyText,
                            null,
                            (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onSurfaceVariant.value.toLong(),
                            null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            bodyMedium,
                            composer,
                            0,
                            0,
                            131066
                        )
                        composer.endReplaceGroup()
                    } else if (filteredHistory.isEmpty()) {
                        composer.startReplaceGroup(-312857806)
                        // The query is trimmed before it is passed as the format argument, so a
                        // query of "  tea " is formatted as "tea".
                        val noMatchText = StringResources_androidKt.stringResource(
                            R.string.clipboard_history_no_match,
                            arrayOf<Any>(query.value.trim()),
                            composer, 0
                        )
                        val bodyMedium = (composer.consume(TypographyKt.getLocalTypography()) as Typography).bodyMedium
                        TextKt.`Text-Nvy7gAk`(
                            noMatchText,
                            null,
                            (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onSurfaceVariant.value.toLong(),
                            null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            bodyMedium,
                            composer,
                            0,
                            0,
                            131066
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-702819065)
                        // The list fills the width and is capped at 360 dp tall.
                        val listModifier = SizeKt.`heightIn-VpY3zN4$default`(
                            SizeKt.fillMaxWidth(companion, 1.0f),
                            0.0f,
                            360.0f,
                            1, null
                        )
                        val arrangement = Arrangement.SpacedAligned(
                            Dp(10.0f),
                            true,
                            `ZslControlImpl$$ExternalSyntheticLambda1`(13)
                        )
                        // The non-short-circuit or makes every changed check run on every pass, so
                        // all five inputs are compared and recorded each time. With ||, an early
                        // true result would skip the later checks. A change to the list or to any
                        // callback rebuilds the item content.
                        val inputsChanged = composer.changed(filteredHistory) or composer.changed(onCopy) or
                            composer.changed(onPaste) or composer.changed(onTogglePin) or
                            composer.changedInstance(onDelete)
                        var listContent = composer.rememberedValue()
                        if (inputsChanged || listContent === emptyValue) {
                            // HomeScreenLambda81 receives the filtered list and the four
                            // callbacks. The full history is not passed, so the items come only
                            // from filteredHistory.
                            listContent = HomeScreenLambda81(filteredHistory, onCopy, onPaste, onTogglePin, onDelete)
                            composer.updateRememberedValue(listContent)
                        }
                        // The list is drawn with the capped modifier, the 10 dp spacing and the
                        // remembered content.
                        Trace.LazyColumn(
                            24582,
                            494,
                            null,
                            null,
                            arrangement,
                            null,
                            null,
                            composer,
                            null,
                            listModifier,
                            listContent as Function1<Any?, Unit>,
                            false
                        )
                        composer.endReplaceGroup()
                    }
                    // Closes the column node opened before the search field. It must pair with
                    // that startReusableNode.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Forwards all seven captures to FeaturesGuideScreen unchanged. capture4 is read as
            // the first action and capture3 as the second, matching the general constructor, which
            // stores value3 in capture4 and value4 in capture3.
            1 -> {
                val state = capture0 as CoreState
                val onClose = capture1 as Function0<Unit>
                val onSelect = capture2 as Function1<Any?, Unit>
                val onPrimaryAction = capture4 as Function0<Unit>
                val onSecondaryAction = capture3 as Function0<Unit>
                val onTertiaryAction = capture5 as Function0<Unit>
                val modifier = capture6 as Modifier
                val composer = p1 as GapComposer
                FeaturesGuideScreenKt.FeaturesGuideScreen(
                    state,
                    onClose,
                    onSelect,
                    onPrimaryAction,
                    onSecondaryAction,
                    onTertiaryAction,
                    modifier,
                    composer,
                    RecomposeScopeImplKt.updateChangedFlags(1)
                )
                return unit
            }
            // Builds a card body. A column padded 20 dp holds the title, a 4 dp gap, the
            // instructions, an optional small label, a 12 dp gap, and then a row of one or two
            // buttons spaced 8 dp apart.
            2 -> {
                val launchOpenFile = capture0 as String
                val launchInstructions = capture1 as String
                val selectFileLabel = capture2 as String?
                val onGiveNotificationAccess = capture4 as Function0<Unit>
                val giveNotificationLabel = capture3 as String?
                val onShowNotificationDetails = capture5 as Function0<Unit>?
                val giveAccessLabel = capture6 as String
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    val cardModifier = PaddingKt.`padding-3ABfNKs`(SizeKt.fillMaxWidth(companion, 1.0f), 20.0f)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, composer, 0)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val columnModifier = ComposedModifierKt.materializeModifier(composer, cardModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, setResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(compositeKeyHash, setCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                    // The typography and color-scheme locals are looked up once and consumed for
                    // each text. Every text in the card uses the onSecondaryContainer color.
                    val localTypography = TypographyKt.getLocalTypography()
                    val titleMedium = (composer.consume(localTypography) as Typography).titleMedium
                    val localColorScheme = ColorSchemeKt.getLocalColorScheme()
                    TextKt.`Text-Nvy7gAk`(
                        launchOpenFile,
                        null,
                        (composer.consume(localColorScheme) as ColorScheme).onSecondaryContainer.value.toLong(),
                        null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleMedium,
                        composer,
                        0,
                        0,
                        131066
                    )
                    SpacerKt.Spacer(SizeKt.`height-3ABfNKs`(companion, 4.0f), composer, 0)
                    val bodyMedium = (composer.consume(localTypography) as Typography).bodyMedium
                    TextKt.`Text-Nvy7gAk`(
                        launchInstructions,
                        null,
                        (composer.consume(localColorScheme) as ColorScheme).onSecondaryContainer.value.toLong(),
                        null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        bodyMedium,
                        composer,
                        0,
                        0,
                        131066
                    )
                    // The small label and its 8 dp gap appear only for a non-null, non-blank
                    // value. For null, "" or "   ", an empty replace group is recorded instead.
                    if (selectFileLabel != null && !selectFileLabel.isBlank()) {
                        composer.startReplaceGroup(-623308056)
                        SpacerKt.Spacer(SizeKt.`height-3ABfNKs`(companion, 8.0f), composer, 0)
                        val bodySmall = (composer.consume(localTypography) as Typography).bodySmall
                        TextKt.`Text-Nvy7gAk`(
                            selectFileLabel,
                            null,
                            (composer.consume(localColorScheme) as ColorScheme).onSecondaryContainer.value.toLong(),
                            null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            bodySmall,
                            composer,
                            0,
                            0,
                            131066
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-623050508)
                        composer.endReplaceGroup()
                    }
                    SpacerKt.Spacer(SizeKt.`height-3ABfNKs`(companion, 12.0f), composer, 0)
                    val rowPolicy = RowKt.rowMeasurePolicy(
                        Arrangement.SpacedAligned(Dp(8.0f), true, `ZslControlImpl$$ExternalSyntheticLambda1`(13)),
                        Alignment.Companion.Top,
                        composer,
                        6
                    )
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowModifier = ComposedModifierKt.materializeModifier(composer, companion)
                    // Opens the row node nested inside the column. The first of the two closing
                    // endNode calls ends it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocalMap, setResolvedCompositionLocals)
                    `Key$$ExternalSyntheticOutline0`.m(rowKeyHash, composer, setCompositeKeyHash, composer)
                    Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                    // The primary button is always shown. Clicking it runs
                    // onGiveNotificationAccess, and its content is built from giveAccessLabel.
                    ButtonKt.Button(
                        onGiveNotificationAccess,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null, null,
                        ComposableLambdaKt.rememberComposableLambda(
                            -299262918, true,
                            InputServiceLambda10(giveAccessLabel, 2),
                            composer, 54
                        ) as Function3<RowScope, Composer, Int, Unit>,
                        composer,
                        805306368,
                        510
                    )
                    // The outlined button needs both its label and its callback. If either is
                    // null, only an empty group is recorded, so the row holds a single button.
                    if (giveNotificationLabel != null && onShowNotificationDetails != null) {
                        composer.startReplaceGroup(557769042)
                        ButtonKt.OutlinedButton(
                            onShowNotificationDetails,
                            null,
                            false,
                            null,
                            null, null,
                            null,
                            null, null,
                            ComposableLambdaKt.rememberComposableLambda(
                                528459261, true,
                                InputServiceLambda10(giveNotificationLabel, 3),
                                composer, 54
                            ) as Function3<RowScope, Composer, Int, Unit>,
                            composer,
                            805306368,
                            510
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(557867064)
                        composer.endReplaceGroup()
                    }
                    // Closes the row first; the next call closes the column, reversing the order
                    // in which they were opened.
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // The default branch forwards the captures to WatchScreen. As in the guide branch,
                // capture4 supplies the fourth argument and capture3 the fifth.
                val core = capture0 as Core
                val deviceName = capture1 as String
                val appVersion = capture2 as String
                val cannotMessage = capture4 as String
                val recipientLabel = capture3 as String?
                val offer = capture5 as WatchFileOffer
                val onDial = capture6 as Function0<Unit>
                val composer = p1 as GapComposer
                FileWatchViewKt.WatchScreen(
                    core,
                    deviceName,
                    appVersion,
                    cannotMessage,
                    recipientLabel,
                    offer,
                    onDial,
                    composer,
                    RecomposeScopeImplKt.updateChangedFlags(1)
                )
                return unit
            }
        }
    }

    // The fourth and fifth values are stored swapped, matching how invoke reads them.
    constructor(
        value0: Any?,
        value1: Any?,
        value2: Any?,
        value3: Any?,
        value4: Any?,
        value5: Any?,
        value6: Any?,
        marker: Int,
        classId: Byte
    ) {
        // classId is stored as given. Nothing limits it to 0–2, so any other value runs the
        // watch-screen branch.
        this.classId = classId
        capture0 = value0
        capture1 = value1
        capture2 = value2
        capture4 = value3
        capture3 = value4
        capture5 = value5
        capture6 = value6
    }

    constructor(
        history: List<String>,
        filteredHistory: List<String>,
        onCopy: Function1<String, Unit>,
        onPaste: Function2<String, Boolean, Unit>,
        onTogglePin: Function1<String, Unit>,
        onDelete: Function2<String, Boolean, Unit>,
        query: MutableState<String>
    ) {
        // classId 0 selects the clipboard history panel. onPaste is stored in capture3 and
        // onTogglePin in capture4 to match the casts in that branch.
        classId = 0
        capture0 = history
        capture1 = filteredHistory
        capture2 = onCopy
        capture3 = onPaste
        capture4 = onTogglePin
        capture5 = onDelete
        capture6 = query
    }
}
