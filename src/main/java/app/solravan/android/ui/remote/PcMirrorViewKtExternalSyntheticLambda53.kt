/*
 * Lays out a vertically scrolling, padded column inside BoxWithConstraints and gives its content
 * one item height worked out from the available height. That height takes what is left after 24 dp
 * of padding and the 6 dp gaps, splits it evenly over count items, then clamps it to 40..56 dp.
 * The layout node is emitted directly through the composer: it is created or reused, its measure
 * policy, composition locals, key hash and modifier are set, the content runs, and then the node
 * is closed.
 */
package app.solravan.android.ui.remote

import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Dp

internal class PcMirrorViewKtExternalSyntheticLambda53(val count: Int, val content: ComposableLambdaImpl) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val scope = o as BoxWithConstraintsScope
        val composer = o1 as GapComposer
        var changed = o2 as Int
        // When the caller gave no stability bits for the scope, they are filled from
        // composer.changed: 4 marks it changed and 2 unchanged.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        // The body runs unless the flags show nothing changed and no forced run; otherwise the
        // whole group is skipped.
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
            // Height left after the vertical padding, shared by all items and their spacing
            val available = scope.maxHeight.value - 24.0f
            // Guards the division so that a count of 0 or less divides by 1.
            val divisor = if (count < 1) 1 else count
            // Example: maxHeight 400 dp with count 5 gives (376 - 24) / 5 = 70.4, clamped down to
            // 56 dp; count 10 gives (376 - 54) / 10 = 32.2, raised to 40 dp.
            var itemHeight = Dp((available - (count - 1) * 6.0f) / divisor)
            val minHeight = Dp(40.0f)
            val maxHeight = Dp(56.0f)
            if (minHeight.compareTo(maxHeight) > 0) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum " + maxHeight +
                        " is less than minimum " + minHeight + "."
                )
            }
            if (itemHeight.compareTo(minHeight) < 0) {
                itemHeight = minHeight
            } else if (itemHeight.compareTo(maxHeight) > 0) {
                itemHeight = maxHeight
            }
            // Fills the space and scrolls vertically with remembered state starting at 0, then
            // pads 6 dp horizontally and 12 dp vertically; the 12 dp at top and bottom is the 24
            // subtracted above.
            val modifier = PaddingKt.`padding-VpY3zN4`(
                ScrollKt.verticalScroll(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false),
                6.0f, 12.0f
            )
            // Items are spaced 6 dp apart, matching the gap counted into itemHeight, and are
            // centred both ways.
            val policy = ColumnKt.columnMeasurePolicy(
                Arrangement.spacedBy(Dp(6.0f), Alignment.CenterVertically),
                Alignment.Companion.CenterHorizontally,
                composer, 54
            )
            val hashCode = composer.compositeKeyHashCode.hashCode()
            val map = composer.currentCompositionLocalMap
            val materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier)
            composer.startReusableNode()
            // A new node is created on the first composition; later passes reuse the existing one.
            if (composer.inserting) {
                composer.createNode(LayoutNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.Companion.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.Companion.SetModifier)
            // Content gets the column scope and the clamped item height, so every item receives
            // the same height.
            content.invoke(ColumnScopeInstance, itemHeight, composer, 6)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
