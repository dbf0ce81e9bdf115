/*
 * Supplies fixed pieces of settings content, each picked by the byte given to the constructor.
 * Compose calls invoke with the composer as the second argument and a change bitmask as the third,
 * and the byte selects one of 29 numbered branches or the fallback. Most branches draw a single
 * Text from a string resource. Index 16 instead builds a section whose body is a remembered lambda
 * built around the local URI handler, and index 21 emits a column holding a heading and three step
 * lines. Every branch skips its group when the composer reports nothing to redo, and nothing is
 * stored besides the byte.
 */
package app.solravan.android.ui.settings

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.platform.CompositionLocalsKt

import app.solravan.R
import app.solravan.android.ui.theme.ThemeKt

import androidx.compose.runtime.internal.ComposableLambdaKt

/**
 * classId picks the branch in invoke. Values 0 to 28 are numbered, and any other byte, such as 29
 * or -1, draws the codes-differ label in the else branch.
 */
class ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4(private val classId: Byte) : Function3<Any, Any, Any, Any> {

    /**
     * Only the second and third arguments are cast, to GapComposer and Int. A mismatch throws
     * ClassCastException before any branch runs.
     */
    override fun invoke(arg0: Any, arg1: Any, arg2: Any): Any {
        // Returned by every branch, so the result never carries data.
        val obj = Unit
        val composer = arg1 as GapComposer
        // Bits 0 and 4 of this mask drive the skip test in every branch.
        val intValue = arg2 as Int
        // The widened byte ranges over -128 to 127, and only 0 to 28 have their own branches.
        return when (classId.toInt()) {
            // Index 0 shows the clip open label, the same resource that index 27 of the row-label
            // class uses.
            0 -> {
                // Worked through: intValue 17 gives 17 and 17 = 17, which is not 16, so changed is
                // true. intValue 16 gives 16, so changed is false and the body may be skipped.
                val changed = (intValue and 17) != 16
                // When shouldExecute returns false nothing is redrawn, and the group keeps what it
                // emitted before.
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.clip_action_open, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    // Skipping covers the whole group, so the composer stays aligned with its
                    // stored slots.
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Indices 1, 4 and 6 all show the manage label.
            1 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_manage, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Indices 2, 5 and 7 all show the allow label.
            2 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_allow, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 3 alone shows the select photos label.
            3 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_select_photos, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 4 repeats index 1.
            4 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_manage, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 5 repeats index 2.
            5 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_allow, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            6 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_manage, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            7 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_allow, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Indices 8 and 9 show the add-folder and remove-folder labels, and each is used only
            // once.
            8 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.storage_add_folder, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            9 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.storage_remove_folder, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 10 shows the elevated set-up label, the same resource as index 21 of the
            // row-label class.
            10 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.elevated_set_up, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Indices 11 to 14 all show the data clear action. Editing one of these branches
            // leaves the other three unchanged.
            11 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.data_action_clear, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            12 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.data_action_clear, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            13 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.data_action_clear, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            14 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.data_action_clear, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 15 shows the support action label, which is a different resource from the
            // support title read by index 16.
            15 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.support_action, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 16 is the one branch that builds a whole section instead of a single Text.
            16 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    // The local URI handler is read from the composition and cast to
                    // AndroidUriHandler. If the provided handler is of another class, the cast
                    // throws ClassCastException during composition.
                    val handler = composer.consume(CompositionLocalsKt.getLocalUriHandler()) as AndroidUriHandler
                    // rememberComposableLambda keeps a composable lambda under the fixed key
                    // -1479059655 and updates it with the SupportSectionContent built from handler
                    // on each executing pass. That lambda is passed to Section after the support
                    // title string.
                    SettingsScreenKt.Section(StringResources_androidKt.stringResource(R.string.support_title, composer, 0), false, ComposableLambdaKt.rememberComposableLambda(-1479059655, true, SupportSectionContent(handler), composer, 54), composer, 384, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 17 shows the unpair label.
            17 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_unpair, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 18 shows cancel, as index 28 does.
            18 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_cancel, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 19 shows the walkthrough skip label.
            19 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.walkthrough_action_skip, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 20 shows the codes-match label, and the fallback shows its codes-differ
            // counterpart.
            20 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_codes_match, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 21 emits its own column layout node directly through the composer rather than
            // calling a column function.
            21 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    // The modifier chain is fillMaxWidth, then 4dp top padding via the start, top,
                    // end, bottom overload, then bentoWell with 16f and the surfaceContainerHigh
                    // color, then 14dp on all sides. Earlier modifiers wrap later ones, so the 4dp
                    // gap sits outside the bentoWell modifier and the 14dp padding sits inside it.
                    val padding = PaddingKt.`padding-3ABfNKs`(ThemeKt.`bentoWell_gUc8pyA$default`(PaddingKt.`padding-qDBjuR0`(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 0.0f, 4.0f, 0.0f, 0.0f), 16.0f, (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).surfaceContainerHigh), 14.0f)
                    // This is the vertical gap between children. With the heading and three steps
                    // there are three gaps, 18dp in total.
                    val dp = 6.0f
                    val spacingAlignment = null
                    // Children are spaced by the 6dp gap and placed at the start edge. The Start
                    // alignment and the spacing are fixed into the measure policy that is set on
                    // the node below.
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.SpacedAligned(Dp(dp), true, spacingAlignment), Alignment.Companion.Start, composer, 6)
                    // Long.hashCode folds the 64-bit key hash into an Int by xoring its high and
                    // low halves. For 0x1_0000_0005 it yields 1 xor 5 = 4.
                    val hashCode = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    // The composition local map in effect here is captured now and stored on the
                    // node below.
                    val currentCompositionLocalScope = composer.currentCompositionLocalMap
                    // Composed modifiers in the chain are materialized against this composer
                    // before the result is written to the node.
                    val materializeModifier = ComposedModifierKt.materializeModifier(composer, padding)
                    // Emit the column's layout node and apply its measure policy, locals, key hash and modifier.
                    composer.startReusableNode()
                    // On the first pass (inserting) a new LayoutNode is created. On later passes
                    // the node already in the slot table is reused, so the node keeps its identity
                    // across recompositions.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // Each Updater.set writes into the node just started, and only when inserting
                    // or when the value differs from the one recorded before. All of these updates
                    // come before the children are emitted.
                    Updater<ComposeUiNode>(composer).set(columnMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(currentCompositionLocalScope, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(materializeModifier, ComposeUiNode.Companion.SetModifier)
                    // The heading uses the labelLarge style and the default color, and unlike the
                    // steps it passes no color.
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.walkthrough_power_elevated_steps_heading, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (composer.consume(TypographyKt.getLocalTypography()) as Typography).labelLarge, composer, 0, 0, 131070)
                    // Each step line reads its own string, the bodySmall style and the
                    // onSurfaceVariant color. Within one pass, the repeated consume calls return
                    // the same provided values.
                    val step1 = StringResources_androidKt.stringResource(R.string.walkthrough_power_elevated_step1, composer, 0)
                    val bodySmall1 = (composer.consume(TypographyKt.getLocalTypography()) as Typography).bodySmall
                    TextKt.`Text-Nvy7gAk`(step1, null, (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onSurfaceVariant.value.toLong(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall1, composer, 0, 0, 131066)
                    val step2 = StringResources_androidKt.stringResource(R.string.walkthrough_power_elevated_step2, composer, 0)
                    val bodySmall2 = (composer.consume(TypographyKt.getLocalTypography()) as Typography).bodySmall
                    TextKt.`Text-Nvy7gAk`(step2, null, (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onSurfaceVariant.value.toLong(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall2, composer, 0, 0, 131066)
                    val step3 = StringResources_androidKt.stringResource(R.string.walkthrough_power_elevated_step3, composer, 0)
                    val bodySmall3 = (composer.consume(TypographyKt.getLocalTypography()) as Typography).bodySmall
                    TextKt.`Text-Nvy7gAk`(step3, null, (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onSurfaceVariant.value.toLong(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall3, composer, 0, 0, 131066)
                    // endNode closes the node opened by startReusableNode, so the four Texts above
                    // become its children. An unmatched start would nest later content inside this
                    // column.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Indices 22 and 24 pass the same extra argument values and masks, so the back and
            // done labels are drawn with the same settings.
            22 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.walkthrough_action_back, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 27648, 237566)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 23 differs from 22 and 24 in two arguments and in its masks, so the open-guide
            // label is not drawn the same way as its neighbours.
            23 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.walkthrough_action_open_guide, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 0, 24960, 241662)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            24 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.walkthrough_action_done, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 27648, 237566)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 25 shows the permission walkthrough next label with the plain Text call.
            25 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.walkthrough_perm_action_next, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 26 shows the walkthrough restricted open label.
            26 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.walkthrough_restricted_open, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 27 shows the pair label, a different resource from the pair-new label of the
            // row-label class.
            27 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_pair, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 28 shows cancel again.
            28 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_cancel, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            else -> {
                // Every classId outside 0 to 28 ends here and shows the codes-differ label.
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_codes_differ, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
        }
    }
}
