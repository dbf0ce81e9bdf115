/*
 * Composes the air-mouse status overlay as a full-size box. The box holds a canvas, a top-centred
 * column with the title, and a bottom-centred hint. The canvas draws a border and a vertical ray
 * while the two boolean states hold. The title reflects gyro support and whether the ray is
 * active, and the hint's colour follows the ray state. Nodes are emitted directly through the
 * composer, so each startReusableNode needs a matching endNode in order: the column closes before
 * the hint is added, and the box closes last.
 */
package app.solravan.android.ui.remote

import androidx.compose.foundation.CanvasKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.compose.ui.input.key.`Key$$ExternalSyntheticOutline0`
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.style.TextAlign

import app.solravan.R

/**
 * Colours arrive as packed Long bits and are rebuilt as Color values when drawing. The two
 * MutableState fields are read live, in composition and in drawing, rather than copied.
 */
internal class RemoteStatusContent(
     val primaryColor: Long,
     val secondaryColor: Long,
     val rayState: MutableState<Boolean>,
     val borderState: MutableState<Boolean>,
    val hasGyro: Boolean,
     val deviceName: String,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ) {
        // Runs the body unless the low pair of changed bits equals 2, which means nothing changed,
        // and the composer allows skipping. A skip goes to skipToGroupEnd at the bottom.
        if (composer.shouldExecute(
                (changed and 3) != 2,
                changed and 1
            )
        ) {
            // Full-size box holding the canvas overlay and the status texts.
            val fillElement = SizeKt.fillMaxSize(Modifier.Companion, 1.0f)
            // Uses top-start alignment with propagateMinConstraints off. Children that use their
            // own align modifiers override the top-start default.
            val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(
                Alignment.Companion.TopStart,
                false
            )
            // The key hash, the local map and the materialized modifier are read before the node
            // starts. The Updater calls below then write them onto the node.
            val boxHash = composer.compositeKeyHashCode.hashCode()
            val boxLocals = composer.currentCompositionLocalMap
            val boxModifier = ComposedModifierKt.materializeModifier(
                composer,
                fillElement
            )
            composer.startReusableNode()
            val factory = LayoutNode.Constructor
            // Creates a LayoutNode on first composition. Later passes reuse the existing node, so
            // its children and state survive.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            // Each Updater.set writes to the node only when inserting or when the value differs
            // from the stored one. Unchanged policies, locals and modifiers therefore cost nothing
            // on recomposition.
            Updater<ComposeUiNode>(composer).set(
                boxPolicy,
                setMeasurePolicy
            )
            val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(
                boxLocals,
                setResolvedCompositionLocals
            )
            val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            Updater<ComposeUiNode>(composer).set(
                boxHash,
                setCompositeKeyHash
            )
            // Unlike set, reconcile runs its block on every pass, not only on change.
            Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            val setModifier = ComposeUiNode.Companion.SetModifier
            Updater<ComposeUiNode>(composer).set(
                boxModifier,
                setModifier
            )
            val boxScope = BoxScopeInstance
            // Only the two colours key the remembered lambda. borderState and rayState are read
            // inside it at draw time, so flipping them redraws the canvas without rebuilding the
            // lambda.
            val invalid = composer.changed(primaryColor) or composer.changed(secondaryColor)
            var drawBlock = composer.rememberedValue()
            // Empty marks a slot with nothing remembered yet, which is the case on first
            // composition.
            if (invalid || drawBlock === Composer.Companion.Empty) {
                // The lowering's outlined draw lambda, inlined: while borderState holds, a border in the
                // secondary colour; while rayState holds, a ray in the primary colour from the bottom centre up.
                drawBlock = { scope: DrawScope ->
                    if (borderState.value) scope.drawRect(Color(secondaryColor.toULong()), style = Stroke(with(scope) { 3.dp.toPx() }))
                    if (rayState.value) scope.drawLine(Color(primaryColor.toULong()), Offset(scope.size.width / 2, scope.size.height),
                        Offset(scope.size.width / 2, 0f), with(scope) { 4.dp.toPx() }, StrokeCap.Round)
                }
                // Stores the new lambda so later passes reuse it while both colours stay the same.
                composer.updateRememberedValue(drawBlock)
            }
            // The canvas fills the box, so the border follows the overlay's edges and the ray
            // spans its full height. The cast is needed because rememberedValue is untyped.
            @Suppress("UNCHECKED_CAST")
            CanvasKt.Canvas(
                fillElement,
                drawBlock as (DrawScope) -> Unit,
                composer,
                6
            )
            // Places the column at the box's top centre with 20 dp horizontal and 18 dp vertical
            // padding. The align call comes from the box scope and works because the column is a
            // child of the box.
            val columnModifier = PaddingKt.`padding-VpY3zN4`(
                with(boxScope) { Modifier.Companion.align(
                    Alignment.Companion.TopCenter
                ) },
                20f,
                18f
            )
            // Stacks the column's children from the top and centres each one horizontally.
            val columnPolicy = ColumnKt.columnMeasurePolicy(
                Arrangement.Top,
                Alignment.Companion.CenterHorizontally,
                composer,
                48
            )
            val columnHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = ComposedModifierKt.materializeModifier(
                composer,
                columnModifier
            )
            // Opens the column node inside the box. The first endNode below closes it, before the
            // hint is emitted.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(
                columnPolicy,
                setMeasurePolicy
            )
            Updater<ComposeUiNode>(composer).set(
                columnLocals,
                setResolvedCompositionLocals
            )
            `Key$$ExternalSyntheticOutline0`.m(
                columnHash,
                composer,
                setCompositeKeyHash,
                composer
            )
            Updater<ComposeUiNode>(composer).set(
                columnMaterialized,
                setModifier
            )
            // Picks the title. Without a gyro it is the no-gyro title. With a gyro it is the
            // active text while the ray shows, otherwise the hold text, and both of these format
            // deviceName into the string.
            val title = if (!hasGyro) {
                `Key$$ExternalSyntheticOutline0`.m(
                    composer,
                    60237032,
                    R.string.remote_air_no_gyro_title,
                    composer,
                    false
                )
            } else {
                if (rayState.value) {
                    // Each branch has its own replace group with a distinct key, so switching
                    // between active and hold replaces the group's slots instead of mismatching
                    // them.
                    composer.startReplaceGroup(60360071)
                    val activeText = StringResources_androidKt.stringResource(
                        R.string.remote_air_active,
                        arrayOf<Any>(deviceName),
                        composer, 0
                    )
                    composer.endReplaceGroup()
                    activeText
                } else {
                    composer.startReplaceGroup(60471113)
                    val holdText = StringResources_androidKt.stringResource(
                        R.string.remote_air_hold,
                        arrayOf<Any>(deviceName),
                        composer, 0
                    )
                    composer.endReplaceGroup()
                    holdText
                }
            }
            val typographyLocal = TypographyKt.getLocalTypography()
            // The title uses the theme's titleMedium style with centred alignment. The other
            // arguments stay at their null or zero defaults.
            val titleMedium = (composer.consume(typographyLocal) as Typography).titleMedium
            TextKt.`Text-Nvy7gAk`(
                title,
                null,
                0L,
                null,
                0L,
                null,
                null,
                null, 0L,
                null, TextAlign.Center,
                0L,
                0,
                false,
                0,
                0,
                null, titleMedium,
                composer,
                0,
                0,
                130046
            )
            // Closes the column, so the hint below is a direct child of the box and can align to
            // its bottom centre.
            composer.endNode()
            val hint = StringResources_androidKt.stringResource(
                R.string.remote_air_hint,
                composer, 0
            )
            val bodySmall = (composer.consume(typographyLocal) as Typography).bodySmall
            val hintColor: Long
            // While the ray shows, the hint uses onPrimaryContainer at 80% opacity, otherwise
            // onSurfaceVariant. Either colour is kept as the packed bits of Color.value.
            if (rayState.value) {
                composer.startReplaceGroup(-472120916)
                hintColor = (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onPrimaryContainer
                    .copy(alpha = 0.8f).value.toLong()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-472005503)
                hintColor = (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onSurfaceVariant.value.toLong()
                composer.endReplaceGroup()
            }
            // Places the hint at the box's bottom centre with 20 dp horizontal and 14 dp vertical
            // padding, in bodySmall and the chosen colour.
            TextKt.`Text-Nvy7gAk`(
                hint,
                PaddingKt.`padding-VpY3zN4`(
                    with(boxScope) { Modifier.Companion.align(
                        Alignment.Companion.BottomCenter
                    ) },
                    20f,
                    14f
                ),
                hintColor,
                null,
                0L,
                null,
                null,
                null, 0L,
                null, TextAlign.Center,
                0L,
                0,
                false,
                0,
                0,
                null, bodySmall,
                composer,
                0,
                0,
                130040
            )
            // Closes the box node opened at the top, matching the first startReusableNode.
            composer.endNode()
        } else {
            // Nothing changed, so the composer keeps this group's previous output.
            composer.skipToGroupEnd()
        }
    }
}
