/*
 * Draws two home-screen banners and the restart calls that redraw them. Variants 0 and 2 compose a
 * padded, full-width row holding a title text and a button, and variants 1 and 3 call
 * RingingBanner or KeyboardBanner again with the same text and callback. The row variants emit the
 * layout node directly through the composer, so the node they start must be closed by endNode on
 * the same path, and skipToGroupEnd is used when the composer may skip. text feeds the title
 * string and function is the button's click handler.
 */
package app.solravan.android.ui.home

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.`Key$$ExternalSyntheticOutline0`
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import app.solravan.R
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.foundation.layout.SpacerKt

/**
 * classId picks one of four behaviours: 0 ringing row, 1 ringing restart, 2 keyboard row, and any
 * other value keyboard restart.
 */
class HomeScreenLambda124 : Function2<Any?, Any?, Any?> {
    val classId: Byte
    val text: String
    val function: Function0<Unit>

    constructor(text: String, function: Function0<Unit>, classId: Byte) {
        this.classId = classId
        this.text = text
        this.function = function
    }

    /**
     * The extra Int is ignored; only text, function and classId are kept.
     */
    constructor(text: String, function: Function0<Unit>, i: Int, classId: Byte) {
        this.classId = classId
        this.text = text
        this.function = function
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val setModifier = ComposeUiNode.SetModifier
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        val companion = Modifier

        when (classId.toInt()) {
            0 -> {
                val gapComposer = p1 as GapComposer
                val intValue = p2 as Int
                // The first argument is true when the lowest two flag bits are not 2; when it is
                // false and the composer can skip, the else branch jumps past the whole group.
                if (gapComposer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // Row with the title text followed by the action button.
                    val modifier = PaddingKt.`padding-3ABfNKs`(SizeKt.fillMaxWidth(companion, 1.0f), 20.0f)
                    val vertical = Alignment.CenterVertically
                    // Children are laid out from the row's start and centred vertically.
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, vertical, gapComposer, 48)
                    val hashCode = java.lang.Long.hashCode(gapComposer.compositeKeyHashCode)
                    val currentCompositionLocalScope = gapComposer.currentCompositionLocalMap
                    val modifier3 = ComposedModifierKt.materializeModifier(gapComposer, modifier)
                    // The Row node is opened here and closed by endNode() below. A node is created
                    // only while inserting and reused on recomposition. The measure policy,
                    // locals, key hash and modifier are then applied in this order.
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater<ComposeUiNode>(gapComposer).set(rowMeasurePolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(gapComposer).set(currentCompositionLocalScope, setResolvedCompositionLocals)
                    Updater<ComposeUiNode>(gapComposer).set(hashCode, setCompositeKeyHash)
                    Updater<ComposeUiNode>(gapComposer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(gapComposer).set(modifier3, setModifier)
                    val str: String
                    // Empty text falls back to the ringing_title_unknown string; otherwise text is
                    // placed into the ringing_title format.
                    if (text.isEmpty()) {
                        str = `Key$$ExternalSyntheticOutline0`.m(
                            gapComposer,
                            -1598090709,
                            R.string.ringing_title_unknown,
                            gapComposer,
                            false
                        )
                    } else {
                        // Each branch runs inside its own group key, so switching between empty
                        // and non-empty text replaces the group instead of misreading stored
                        // slots.
                        gapComposer.startReplaceGroup(-1598089047)
                        str = StringResources_androidKt.stringResource(
                            R.string.ringing_title,
                            arrayOf(text),
                            gapComposer, 0
                        )
                        gapComposer.endReplaceGroup()
                    }
                    val titleMedium = (gapComposer.consume(TypographyKt.getLocalTypography()) as Typography).titleMedium
                    val onPrimary = (gapComposer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onPrimary
                    // Weight 1 with fill makes the text take all the width the button leaves,
                    // pushing the button to the row's end; the colour is onPrimary and the style
                    // titleMedium from the current theme.
                    TextKt.`Text-Nvy7gAk`(
                        str, LayoutWeightElement(1.0f, true), onPrimary.value.toLong(), null, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null,
                        titleMedium,
                        gapComposer,
                        0,
                        0,
                        131064
                    )
                    // Clicking the tonal button runs function; its label comes from a shared
                    // composable singleton.
                    ButtonKt.FilledTonalButton(
                        function,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null, null,
                        `ComposableSingletons$HomeScreenKt`.ringingButtonContent,
                        gapComposer,
                        805306368,
                        510
                    )
                    // Closes the Row node opened above, so the text and button stay its only
                    // children.
                    gapComposer.endNode()
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val composer = p1 as GapComposer
                // Restarts RingingBanner itself with the stored text and callback;
                // updateChangedFlags(1) passes flag bit 0, the bit the row variant hands to
                // shouldExecute.
                HomeScreenKt.RingingBanner(text, function, composer, RecomposeScopeImplKt.updateChangedFlags(1))
                return Unit
            }

            2 -> {
                val gapComposer2 = p1 as GapComposer
                val intValue2 = p2 as Int
                if (gapComposer2.shouldExecute((intValue2 and 3) != 2, intValue2 and 1)) {
                    // Same full-width, 20 dp padded, vertically centred row as variant 0, set up
                    // with the same node steps in the same order.
                    val modifier4 = PaddingKt.`padding-3ABfNKs`(SizeKt.fillMaxWidth(companion, 1.0f), 20.0f)
                    val vertical2 = Alignment.CenterVertically
                    val rowMeasurePolicy2 = RowKt.rowMeasurePolicy(Arrangement.Start, vertical2, gapComposer2, 48)
                    val hashCode2 = java.lang.Long.hashCode(gapComposer2.compositeKeyHashCode)
                    val currentCompositionLocalScope2 = gapComposer2.currentCompositionLocalMap
                    val modifier5 = ComposedModifierKt.materializeModifier(gapComposer2, modifier4)
                    gapComposer2.startReusableNode()
                    if (gapComposer2.inserting) {
                        gapComposer2.createNode(nodeConstructor)
                    } else {
                        gapComposer2.useNode()
                    }
                    Updater<ComposeUiNode>(gapComposer2).set(rowMeasurePolicy2, setMeasurePolicy)
                    Updater<ComposeUiNode>(gapComposer2).set(currentCompositionLocalScope2, setResolvedCompositionLocals)
                    Updater<ComposeUiNode>(gapComposer2).set(hashCode2, setCompositeKeyHash)
                    Updater<ComposeUiNode>(gapComposer2).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(gapComposer2).set(modifier5, setModifier)
                    // Unlike the ringing title there is no empty-text fallback; text always goes
                    // into the keyboard_from_pc_banner format.
                    val stringResource4 = StringResources_androidKt.stringResource(
                        R.string.keyboard_from_pc_banner,
                        arrayOf(text),
                        gapComposer2, 0
                    )
                    val titleMedium2 = (gapComposer2.consume(TypographyKt.getLocalTypography()) as Typography).titleMedium
                    val onSecondaryContainer =
                        (gapComposer2.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onSecondaryContainer
                    // Styled like the ringing title but coloured onSecondaryContainer, and again
                    // weighted to fill the free width.
                    TextKt.`Text-Nvy7gAk`(
                        stringResource4, LayoutWeightElement(1.0f, true), onSecondaryContainer.value.toLong(), null, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleMedium2,
                        gapComposer2,
                        0,
                        0,
                        131064
                    )
                    // A 12 dp spacer separates the text from the filled Button, which runs
                    // function when clicked.
                    SpacerKt.Spacer(SizeKt.`width-3ABfNKs`(companion, 12.0f), gapComposer2, 0)
                    ButtonKt.Button(
                        function, null, false, null, null, null, null,
                        null, null, `ComposableSingletons$HomeScreenKt`.keyboardButtonContent, gapComposer2,
                        805306368, 510
                    )
                    gapComposer2.endNode()
                } else {
                    gapComposer2.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                val composer2 = p1 as GapComposer
                // Restart for the keyboard banner, reached for classId 3 and any other value
                // outside 0 to 2.
                HomeScreenKt.KeyboardBanner(text, function, composer2, RecomposeScopeImplKt.updateChangedFlags(1))
                return Unit
            }
        }
    }
}
