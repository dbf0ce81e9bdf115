/*
 * Draws one of five composable bodies, chosen by classId and invoked with a receiver, a composer
 * and a changed flag; the receiver is never read. Cases 0 and 2 draw a bell icon, a 6 dp spacer
 * and a button label. Case 1 builds a card column with a title and a body text. Case 3 and the
 * fallback each draw one text whose string depends on active. Every branch casts its arguments to
 * GapComposer and Int, and skips its group when the composer reports that nothing needs to run.
 */
package app.solravan.android.ui.home

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.StaticProvidableCompositionLocal
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.TextStyle

import app.solravan.R
import app.solravan.android.ui.theme.ThemeKt

import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.foundation.layout.SpacerKt

/**
 * classId picks the branch in invoke and stays fixed for the instance, so each instance always
 * draws the same body.
 */
class HomeScreenLambda67(val classId: Byte, active: Boolean) : (Any?, Any?, Any?) -> Unit {
    /**
     * Read by every branch to choose between two strings, and in case 1 to choose the card's
     * border color.
     */
    val active: Boolean

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?) {
        when (classId.toInt()) {
            0 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // The body runs unless the changed bits masked with 0x11 equal 16 and the composer
                // agrees to skip. Otherwise skipToGroupEnd jumps past the group and keeps the
                // content drawn before.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The icon is taken from the lazy BellIcon delegate and sized to 15 dp; the
                    // null content description gives accessibility services no text for it.
                    IconKt.`Icon-ww6aTOc`(HomeScreenKt.`BellIcon$delegate`.value as ImageVector, null,
                        SizeKt.`size-3ABfNKs`(Modifier.Companion, 15.0f), 0L, composer, 432, 8)
                    SpacerKt.Spacer(SizeKt.`width-3ABfNKs`(Modifier.Companion, 6.0f), composer, 0)
                    // When active is false the label offers to ring the device; when true it
                    // offers to stop ringing.
                    HomeScreenKt.ButtonLabel(StringResources_androidKt.stringResource(
                        if (!active) R.string.action_ring_device else R.string.action_stop_ringing, composer, 0),
                        composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Builds the empty-guide card: a full-width column holding a title and body text, with
            // styling that depends on active.
            1 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f)
                    val colorSchemeLocal = ColorSchemeKt.getLocalColorScheme()
                    // Both colors are read from the current theme through the LocalColorScheme
                    // composition local, so the card follows theme changes.
                    val surfaceContainer: Long = (composer.consume(colorSchemeLocal) as ColorScheme).surfaceContainer.value.toLong()
                    val primary: Long = (composer.consume(colorSchemeLocal) as ColorScheme).primary.value.toLong()
                    // The card border is only drawn when active
                    val outlineVariant: Long
                    // Each branch opens its own replace group with a distinct key, so toggling
                    // active swaps the group instead of mixing slots between branches. Only the
                    // active branch reads outlineVariant from the theme.
                    if (active) {
                        composer.startReplaceGroup(1739745620)
                        outlineVariant = (composer.consume(colorSchemeLocal) as ColorScheme).outlineVariant.value.toLong()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1739746449)
                        composer.endReplaceGroup()
                        outlineVariant = Color.Transparent.value.toLong()
                    }
                    // The styled card gets 20 dp of padding inside, so the texts sit 20 dp from
                    // its edges.
                    val cardModifier = PaddingKt.`padding-3ABfNKs`(ThemeKt.liquidGlassCard_oIEGMZg(modifier, 24.0f,
                        active, surfaceContainer, outlineVariant), 20.0f)
                    // Children are stacked with a 6 dp gap between them and aligned to the start
                    // edge.
                    val measurePolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.spacedBy(Dp(6.0f)),
                        Alignment.Companion.Start, composer, 6)
                    // The key hash, the composition locals and the materialized modifier are
                    // collected before the node opens, then written into it by the Updater calls
                    // below.
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = ComposedModifierKt.materializeModifier(composer, cardModifier)
                    // Emit the column's layout node
                    composer.startReusableNode()
                    // While inserting, a new LayoutNode is created; on recomposition the existing
                    // node is reused and only changed values are applied.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // Each Updater.set writes its value only when it differs from the stored one,
                    // so unchanged settings are not reapplied to the node.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.Companion.SetModifier)
                    val title = StringResources_androidKt.stringResource(R.string.guide_empty_title, composer, 0)
                    val typographyLocal = TypographyKt.getLocalTypography()
                    // The title uses titleMedium and the default text color.
                    TextKt.`Text-Nvy7gAk`(title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(typographyLocal) as Typography).titleMedium, composer, 0, 0, 131070)
                    val body = StringResources_androidKt.stringResource(R.string.guide_empty_body, composer, 0)
                    val bodySmall: TextStyle = (composer.consume(typographyLocal) as Typography).bodySmall
                    // The body is dimmed with onSurfaceVariant and set in bodySmall, so it reads
                    // as secondary to the title.
                    TextKt.`Text-Nvy7gAk`(body, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant.value.toLong(),
                        null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0, 131066)
                    // Closes the node opened by startReusableNode; the two texts emitted in
                    // between become the column's children.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Same layout as case 0, but when inactive the label offers to ring the PC.
            2 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    IconKt.`Icon-ww6aTOc`(HomeScreenKt.`BellIcon$delegate`.value as ImageVector, null,
                        SizeKt.`size-3ABfNKs`(Modifier.Companion, 15.0f), 0L, composer, 432, 8)
                    SpacerKt.Spacer(SizeKt.`width-3ABfNKs`(Modifier.Companion, 6.0f), composer, 0)
                    HomeScreenKt.ButtonLabel(StringResources_androidKt.stringResource(
                        if (!active) R.string.action_ring_pc else R.string.action_stop_ringing, composer, 0),
                        composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Shows a stop label while active and a play label otherwise, in the default text
            // style.
            3 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(if (active) R.string.action_stop else R.string.media_play, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // Shows a label for more remote controls when active and a touchpad-only label
                // otherwise, in labelLarge.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) TextKt.`Text-Nvy7gAk`(
                    StringResources_androidKt.stringResource(
                        if (active) R.string.remote_more_controls else R.string.remote_touchpad_only,
                        composer, 0
                    ),
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    null, null,
                    0L, null,
                    null,
                    0L,
                    2,
                    false,
                    1,
                    0, null,
                    (composer.consume(TypographyKt.getLocalTypography()) as Typography).labelLarge,
                    composer,
                    0,
                    24960,
                    110590
                ) else composer.skipToGroupEnd()
            }
        }
    }

    /**
     * Copies the constructor argument into the active property read by invoke.
     */
    init {
        this.active = active
    }
}
