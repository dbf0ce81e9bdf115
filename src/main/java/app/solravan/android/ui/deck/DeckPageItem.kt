/*
 * Composes one page of a pager. It takes the page index, picks a DeckPage from the list, and shows
 * one of two layouts. When the page has no tiles, it shows a centred message naming the device.
 * Otherwise it shows a fixed-column vertical grid whose cells come from a remembered
 * DeckPageGridContent. The instance is handed to the pager as its page lambda, so the pager calls
 * invoke with its scope, the index, the composer and change flags. All nine constructor values are
 * passed on to the grid content, and a change in any of them rebuilds that content on the next
 * composition.
 */
package app.solravan.android.ui.deck

import android.content.res.Configuration
import android.view.View

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridDslKt
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.pager.PagerScopeImpl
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
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.core.Device
import app.solravan.core.DeckPage
import app.solravan.core.DeckState

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope

/**
 * The constructor values are fixed for each instance. On each call the composer compares them
 * before reusing the grid content: view and scope by instance, the rest with changed().
 */
internal class DeckPageItem(
    private val view: View,
    private val gamepadAxes: MutableState<*>,
    private val joystickAxes: MutableState<*>,
    private val core: Core,
    private val device: Device,
    private val deckState: DeckState,
    private val pages: List<DeckPage>,
    private val scope: CoroutineScope,
    private val wideLayout: Boolean,
) : Function4<PagerScopeImpl, Int, GapComposer, Int, Unit> {
    /**
     * flags carries the caller's change bits for the arguments. The body runs unless those bits,
     * plus the check on page, show that nothing relevant changed.
     */
    override fun invoke(
        pagerScope: PagerScopeImpl,
        page: Int,
        composer: GapComposer,
        flags: Int,
    ) {
        var dirty = flags
        // When the caller left page's two bits (mask 0x30) at zero, page is compared against its
        // stored slot here. That sets 32 when it changed and 16 when it did not.
        if ((dirty and 0x30) == 0) {
            dirty = dirty or if (composer.changed(page)) 32 else 16
        }
        // Skipping is possible only when the masked bits are exactly 144, meaning 0x80 and 0x10
        // are set and bit 0 is clear. For example, flags 0 with an unchanged page gives dirty 16,
        // and 16 and 0x91 is 16, not 144, so the body still runs.
        if (composer.shouldExecute((dirty and 0x91) != 144, dirty and 1)) {
            // Fall back to the first page when the index is out of range
            val pageGroup: DeckPage = pages.getOrNull(page) ?: pages.first()
            // Each branch opens a replace group with its own key. A page switching between empty
            // and filled therefore replaces its slots instead of reusing the other layout's.
            if (pageGroup.tiles.isEmpty()) {
                composer.startReplaceGroup(-29863734)
                val fillModifier: Modifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0f)
                // The empty-page container fills the whole page and centres its single child.
                val emptyOuterBoxMeasurePolicy: MeasurePolicy =
                    BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val compositeKeyHash: Int = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val outerBoxMaterialized: Modifier =
                    ComposedModifierKt.materializeModifier(composer, fillModifier)
                // The layout node is created on first insertion and reused on later compositions.
                // The Updater calls that follow set its measure policy, composition locals, key
                // hash and modifier before the child text is composed into it.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(LayoutNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(emptyOuterBoxMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater<ComposeUiNode>(composer).set(outerBoxMaterialized, ComposeUiNode.Companion.SetModifier)
                // The message takes the device's name as its only format argument. It is padded 24
                // dp and drawn in the theme's bodyMedium style with the onSurfaceVariant colour.
                val text: String =
                    StringResources_androidKt.stringResource(R.string.deck_empty_page, arrayOf<Any?>(device.name), composer, 0)
                val textStyle: TextStyle =
                    (composer.consume(TypographyKt.getLocalTypography()) as Typography).bodyMedium
                val color: Long = (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onSurfaceVariant.value.toLong()
                TextKt.`Text-Nvy7gAk`(
                    text,
                    PaddingKt.`padding-3ABfNKs`(Modifier, 24.0f),
                    color,
                    null,
                    0L,
                    null,
                    null,
                    null, 0L,
                    null, TextAlign(3),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null, textStyle,
                    composer,
                    48,
                    0,
                    130040
                )
                // endNode() closes the reusable node; endReplaceGroup() closes the replace group opened
                // for the empty case.
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-29307625)
                val configuration: Configuration =
                    composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration()) as Configuration
                var largeFont: Boolean
                // A font scale of exactly 1.2 already counts as large.
                if (configuration.fontScale >= 1.2f) {
                    largeFont = true
                } else {
                    largeFont = false
                }
                // Wide layouts get one more column, large fonts one fewer
                var columns: Int
                // For example, a wide layout at font scale 1.3 gives 3 columns, a wide one at 1.0
                // gives 4, a narrow one at 1.0 gives 3, and a narrow one at 1.5 gives 2.
                if (wideLayout) {
                    if (largeFont) {
                        columns = 3
                    } else {
                        columns = 4
                    }
                } else {
                    if (largeFont) {
                        columns = 2
                    } else {
                        columns = 3
                    }
                }
                // Fixed gives every row exactly this many equal-width cells, whatever the screen
                // width.
                val fixed: GridCells.Fixed = GridCells.Fixed(columns)
                val fillModifier: Modifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0f)
                // R8 kept only the default mask of PaddingValues(vertical = ...): 8 dp, as the deck had it.
                val contentPadding: PaddingValues = PaddingKt.`PaddingValues-YgX7TsA`(0.0f, 8.0f)
                // Columns and rows are both separated by the same 10 dp gap.
                val horizontalSpacing = Arrangement.spacedBy(Dp(10.0f))
                val verticalSpacing = Arrangement.spacedBy(Dp(10.0f))
                // The comparisons are chained with the non-short-circuit or, so every changed()
                // call runs on every composition. With || a later call could be skipped once an
                // earlier one returned true, and the composer's slot positions would then shift
                // between compositions.
                val changed: Boolean = composer.changed(pageGroup)
                val changed2: Boolean = changed or composer.changed(deckState)
                val changed3: Boolean = changed2 or composer.changed(wideLayout)
                val changed4: Boolean = changed3 or composer.changed(device)
                val changed5: Boolean = changed4 or composer.changedInstance(view)
                val changed6: Boolean = changed5 or composer.changedInstance(scope)
                val changed7: Boolean = changed6 or composer.changed(core)
                val changed8: Boolean = changed7 or composer.changed(gamepadAxes)
                val changed9: Boolean = changed8 or composer.changed(joystickAxes)
                var gridContent: Any? = composer.rememberedValue()
                // The grid content is rebuilt only when one of the nine inputs changed or nothing
                // was stored yet. Otherwise the grid gets the same instance back across
                // recompositions.
                if (changed9 || gridContent === Composer.Companion.Empty) {
                    gridContent =
                        DeckPageGridContent(
                            pageGroup,
                            deckState,
                            wideLayout,
                            device,
                            view,
                            scope,
                            core,
                            gamepadAxes,
                            joystickAxes
                        )
                    composer.updateRememberedValue(gridContent)
                }
                // The library's grid with reverseLayout false and the default state, fling and overscroll.
                @Suppress("UNCHECKED_CAST")
                LazyGridDslKt.LazyVerticalGrid(
                    fixed,
                    fillModifier,
                    null,
                    contentPadding,
                    false,
                    verticalSpacing,
                    horizontalSpacing,
                    null,
                    true,
                    null,
                    gridContent as Function1<LazyGridScope, Unit>,
                    composer,
                    0, 0, 0b1010000100
                )
                composer.endReplaceGroup()
            }
        } else {
            // When skipping, the composer keeps the page's earlier output unchanged.
            composer.skipToGroupEnd()
        }
    }
}
