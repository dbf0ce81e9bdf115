package app.solravan.android.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.`Key$$ExternalSyntheticOutline0`
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.res.StringResources_androidKt
import app.solravan.R
import app.solravan.android.ui.settings.SettingsScreenKt
import app.solravan.android.update.AppUpdater
import app.solravan.android.update.UpdateCardKt

/**
 * Settings' About card (MainActivityComposeLambda's id 18): the features guide row, the walkthrough
 * row, the version line and the update check. The captures are the updater, the guide's opener and
 * the walkthrough's opener; o is the composer and o1 the change flags.
 */
@Suppress("UNCHECKED_CAST")
class SettingsAboutContent(
    @JvmField val capturedA: Any?,
    @JvmField val capturedB: Any?,
    @JvmField val capturedC: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(o: Any?, o1: Any?): Any? {
        val companion = Modifier.Companion
        val nodeConstructor = LayoutNode.Constructor
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setModifier = ComposeUiNode.Companion.SetModifier
        val updater = capturedA as AppUpdater
        val onOpenGuide = capturedB as Function0<Unit>
        val onOpenWalkthrough = capturedC as Function0<Unit>
        val composer = o as GapComposer
        val changed = o1 as Int
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val centerVertically = Alignment.Companion.CenterVertically
            val guideRowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
            val rowStart = Arrangement.Start
            val guideRowPolicy = RowKt.rowMeasurePolicy(rowStart, centerVertically, composer, 48)
            val guideRowKeyHash = composer.compositeKeyHashCode.hashCode()
            val guideRowLocals = composer.currentCompositionLocalMap
            val guideRowMaterialized = ComposedModifierKt.materializeModifier(composer, guideRowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(guideRowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(guideRowLocals, setLocals)
            Updater<ComposeUiNode>(composer).set(guideRowKeyHash, setKeyHash)
            Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater<ComposeUiNode>(composer).set(guideRowMaterialized, setModifier)
            if (!(1.0f > 0.0)) {
                InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
            }
            val guideColumnModifier = PaddingKt.`padding-qDBjuR0`(
                LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                0.0f, 0.0f, 12.0f, 0.0f
            )
            val top = Arrangement.Top
            val start = Alignment.Companion.Start
            val guideColumnPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
            val guideColumnKeyHash = composer.compositeKeyHashCode.hashCode()
            val guideColumnLocals = composer.currentCompositionLocalMap
            val guideColumnMaterialized = ComposedModifierKt.materializeModifier(composer, guideColumnModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(guideColumnPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(guideColumnLocals, setLocals)
            `Key$$ExternalSyntheticOutline0`.m(guideColumnKeyHash, composer, setKeyHash, composer)
            Updater<ComposeUiNode>(composer).set(guideColumnMaterialized, setModifier)
            // The guide row puts the title and body in a weighted column, followed by a
            // tonal button.
            val guideTitle = StringResources_androidKt.stringResource(R.string.guide_title, composer, 0)
            val typographyLocal = TypographyKt.getLocalTypography()
            TextKt.`Text-Nvy7gAk`(
                guideTitle, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (composer.consume(typographyLocal) as Typography).titleSmall, composer, 0, 0, 131070
            )
            val guideBody = StringResources_androidKt.stringResource(R.string.settings_guide_card_body, composer, 0)
            val guideBodySmall = (composer.consume(typographyLocal) as Typography).bodySmall
            val colorSchemeLocal = ColorSchemeKt.getLocalColorScheme()
            TextKt.`Text-Nvy7gAk`(
                guideBody, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant.value.toLong(), null,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, guideBodySmall, composer, 0, 0, 131066
            )
            composer.endNode()
            ButtonKt.FilledTonalButton(
                onOpenGuide, null, false, null, null, null, null, null, null,
                SettingsScreenKt.`_lambda$_948843444`, composer, 805306368, 510
            )
            // This closes the guide row node after its button, before the divider and the
            // walkthrough row.
            composer.endNode()
            SettingsScreenKt.SettingRowDivider(0, composer)
            val walkthroughRowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
            val walkthroughRowPolicy = RowKt.rowMeasurePolicy(rowStart, centerVertically, composer, 48)
            val walkthroughRowKeyHash = composer.compositeKeyHashCode.hashCode()
            val walkthroughRowLocals = composer.currentCompositionLocalMap
            val walkthroughRowMaterialized =
                ComposedModifierKt.materializeModifier(composer, walkthroughRowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(walkthroughRowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(walkthroughRowLocals, setLocals)
            `Key$$ExternalSyntheticOutline0`.m(walkthroughRowKeyHash, composer, setKeyHash, composer)
            Updater<ComposeUiNode>(composer).set(walkthroughRowMaterialized, setModifier)
            if (!(1.0f > 0.0)) {
                InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
            }
            val walkthroughColumnModifier = PaddingKt.`padding-qDBjuR0`(
                LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                0.0f, 0.0f, 12.0f, 0.0f
            )
            val walkthroughColumnPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
            val walkthroughColumnKeyHash = composer.compositeKeyHashCode.hashCode()
            val walkthroughColumnLocals = composer.currentCompositionLocalMap
            val walkthroughColumnMaterialized =
                ComposedModifierKt.materializeModifier(composer, walkthroughColumnModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(walkthroughColumnPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(walkthroughColumnLocals, setLocals)
            `Key$$ExternalSyntheticOutline0`.m(walkthroughColumnKeyHash, composer, setKeyHash, composer)
            Updater<ComposeUiNode>(composer).set(walkthroughColumnMaterialized, setModifier)
            TextKt.`Text-Nvy7gAk`(
                StringResources_androidKt.stringResource(R.string.guide_open_walkthrough, composer, 0), null,
                0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (composer.consume(typographyLocal) as Typography).titleSmall, composer, 0, 0, 131070
            )
            val walkthroughBody = StringResources_androidKt.stringResource(R.string.settings_walkthrough_body, composer, 0)
            val walkthroughBodySmall = (composer.consume(typographyLocal) as Typography).bodySmall
            TextKt.`Text-Nvy7gAk`(
                walkthroughBody, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant.value.toLong(),
                null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, walkthroughBodySmall, composer, 0, 0, 131066
            )
            composer.endNode()
            ButtonKt.OutlinedButton(
                onOpenWalkthrough, null, false, null, null, null, null, null, null,
                SettingsScreenKt.`_lambda$_1206901675`, composer, 805306368, 510
            )
            composer.endNode()
            SettingsScreenKt.SettingRowDivider(0, composer)
            // The version text is formatted into the about_version string.
            TextKt.`Text-Nvy7gAk`(
                StringResources_androidKt.stringResource(R.string.about_version, arrayOf<Any?>("0.1.6-nightly.10"), composer, 0),
                null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (composer.consume(typographyLocal) as Typography).bodyMedium, composer, 0, 0, 131070
            )
            // The update check is always composed last, below the version line.
            UpdateCardKt.CheckForUpdates(updater, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
