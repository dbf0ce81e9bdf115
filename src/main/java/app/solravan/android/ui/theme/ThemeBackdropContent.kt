/*
 * Emits one full-size layout node aligned top-start, optionally painted with the scheme's surface
 * colour, and draws a HiveComb before the content when the backdrop is on. The node is created on
 * first composition and reused afterwards. Its measure policy, composition locals, key hash and
 * modifier are written into it in a fixed order. Turning drawBackdrop off removes both the surface
 * background and the comb.
 */
package app.solravan.android.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.`Key$$ExternalSyntheticOutline0`
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode

/** Full-size box with an optional surface backdrop and hive comb behind the content. */
internal class ThemeBackdropContent(
    private val drawBackdrop: Boolean, private val colorScheme: ColorScheme, private val combEnabled: Boolean,
    private val appearance: Appearance, private val motionBlocked: Boolean, private val motionDisabled: Boolean,
    private val content: ComposableLambdaImpl
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val modifier = Modifier.fillMaxSize().then(
                if (drawBackdrop) Modifier.background(colorScheme.surface, RectangleShape)
                else Modifier
            )
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val keyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
            composer.startReusableNode()
            // A node is created only while inserting new composition. On recomposition the
            // existing node is reused, and the setters below update it.
            if (composer.inserting) composer.createNode(ComposeUiNode.Constructor)
            else composer.useNode()
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            if (drawBackdrop) {
                // Each branch has its own group key, so toggling drawBackdrop replaces the comb's
                // slots instead of reusing them for the empty branch.
                composer.startReplaceGroup(-1647610242)
                // Motion needs all three conditions: combMotion on, not blocked and not disabled.
                // With combMotion true and motionDisabled true, animate is false.
                val animate = appearance.combMotion && !motionBlocked && !motionDisabled
                HiveComb(combEnabled, animate, null, 0f, null, composer, 0, 28)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1647419964)
                composer.endReplaceGroup()
            }
            // Content is handed over only after the comb branch has closed its group.
            `Key$$ExternalSyntheticOutline0`.m(0, composer, content, true)
        } else composer.skipToGroupEnd()
    }
}
