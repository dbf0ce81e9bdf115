/*
 * Draws the nearby-PC walkthrough row, or calls its composable again, depending on which
 * constructor built the instance. The two-argument constructor sets variant 0. Its invoke emits a
 * padded Row with SpaceBetween spacing and vertical centering. The Row holds a weighted Column of
 * two Text items, then a FilledTonalButton wired to onClick. The three-argument constructor sets
 * variant 1, whose invoke calls NearbyPcWalkthroughRow again with the same device and callback.
 * Each layout node is opened with startReusableNode, then created or reused, filled in through
 * Updater and closed with endNode, so starts and ends must stay paired.
 */
package app.solravan.android.ui.walkthrough

import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode

import app.solravan.R
import app.solravan.core.DiscoveredDevice

import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt

/**
 * Composable lambda from WalkthroughScreen. Variant 0 draws the content of the
 * nearby-PC row (device name, hint text and a tonal button); variant 1 recomposes
 * [WalkthroughScreenKt.NearbyPcWalkthroughRow].
 */
internal class NearbyPcWalkthroughLambda : Function2<GapComposer, Int, Unit> {
    /**
     * Fixed per instance by the constructor used: 0 draws the row content, and any other value
     * calls NearbyPcWalkthroughRow again.
     */
    val variant: Byte
    val device: DiscoveredDevice
    val onClick: Function0<Unit>

    /**
     * The changed argument is accepted but not stored; invoke passes updateChangedFlags(1)
     * instead.
     */
    constructor(device: DiscoveredDevice, onClick: Function0<Unit>, changed: Int) {
        this.variant = 1
        this.device = device
        this.onClick = onClick
    }

    constructor(onClick: Function0<Unit>, device: DiscoveredDevice) {
        this.variant = 0
        this.onClick = onClick
        this.device = device
    }

    override fun invoke(composer: GapComposer, changed: Int) {
        when (variant.toInt()) {
            0 -> {
                // The body runs unless the low two bits of changed equal 2; in that case
                // skipToGroupEnd keeps the content emitted earlier.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val modifier = PaddingKt.`padding-VpY3zN4`(Modifier.Companion, 16.0f, 12.0f)
                    val vertical = Alignment.CenterVertically
                    val policy = RowKt.rowMeasurePolicy(Arrangement.SpaceBetween, vertical, composer, 54)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalMap
                    val modifier1 = ComposedModifierKt.materializeModifier(composer, modifier)
                    // Opens the outer Row node: on first composition inserting is true and a new
                    // LayoutNode is created, otherwise the existing node is reused.
                    composer.startReusableNode()
                    val inserting = composer.inserting
                    val constructor = LayoutNode.Constructor
                    if (inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    // Measure policy, composition locals, key hash and materialized modifier are
                    // all written to the node before any child is emitted.
                    Updater<ComposeUiNode>(composer).set(policy, setMeasurePolicy)
                    val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(map, setResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater<ComposeUiNode>(composer).set(hashCode, setCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(modifier1, setModifier)
                    // Text column takes the remaining width, with a gap before the button
                    val weighted = with(RowScopeInstance) { Modifier.Companion.weight(1.0f, true) }
                    // The padding arguments are start, top, end and bottom in dp, so the column
                    // gets 12 dp on its end side only.
                    val modifier2 = PaddingKt.`padding-qDBjuR0`(weighted, 0.0f, 0.0f, 12.0f, 0.0f)
                    val policy1 = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val hashCode1 = composer.compositeKeyHashCode.hashCode()
                    val map1 = composer.currentCompositionLocalMap
                    val modifier3 = ComposedModifierKt.materializeModifier(composer, modifier2)
                    // The nested Column node is opened the same way, and the first endNode closes
                    // it, which places the button in the Row rather than in the Column.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(policy1, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(map1, setResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(hashCode1, setCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(modifier3, setModifier)
                    // A null device name falls back to the your_pc string. Each branch has its own
                    // replace group, so the stringResource call keeps a stable slot when the name
                    // switches between null and non-null.
                    var name = device.name
                    if (name == null) {
                        composer.startReplaceGroup(-625447832)
                        name = StringResources_androidKt.stringResource(R.string.your_pc, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-625448173)
                        composer.endReplaceGroup()
                    }
                    val local = TypographyKt.getLocalTypography()
                    TextKt.`Text-Nvy7gAk`(name, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.consume(local) as Typography).titleSmall, composer, 0, 0, 131070)
                    // The hint uses bodySmall with the theme's onSurfaceVariant colour, while the
                    // name above uses titleSmall with the default colour.
                    val s = StringResources_androidKt.stringResource(R.string.walkthrough_pair_nearby_tap, composer, 0)
                    val bodySmall = (composer.consume(local) as Typography).bodySmall
                    TextKt.`Text-Nvy7gAk`(s, null,
                            (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onSurfaceVariant.value.toLong(), null,
                            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0, 131066)
                    composer.endNode()
                    // The button's label comes from a shared singleton lambda, and tapping the
                    // button calls onClick.
                    ButtonKt.FilledTonalButton(onClick, null, false, null, null, null, null, null, null,
                            `ComposableSingletons$WalkthroughScreenKt`.`lambda$1868854244` as Function3<RowScope, Composer, Int, Unit>, composer, 805306368, 510)
                    // Closes the outer Row node, pairing the startReusableNode at the top of this
                    // branch.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // The only changed mask passed on has its lowest bit set, because the caller's
                // changed value is not kept.
                val updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1)
                WalkthroughScreenKt.NearbyPcWalkthroughRow(device, onClick, composer, updateChangedFlags)
            }
        }
    }
}
