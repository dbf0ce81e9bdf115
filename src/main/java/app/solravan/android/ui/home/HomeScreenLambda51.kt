/*
 * Composes home cards wrapped in a guide highlight ring, chosen by kind: kind 0 the clipboard
 * history card, and any other kind the timeline card. Each branch builds a Box layout node whose
 * modifier shows the ring only when the guideHighlight state holds that card's target. Inside the
 * box the card reads its data from CoreState. Its open callback is built from actionState and
 * remembered on the first composition only. Reading guideHighlight.value during composition means
 * a change of that state recomposes this content.
 */
package app.solravan.android.ui.home

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.LayoutNode

import app.solravan.android.core.CoreState
import app.solravan.android.ui.MainActivityKtExternalSyntheticLambda68
import app.solravan.android.ui.guide.GuideHighlightTarget

import kotlin.Unit

/**
 * Home cards inside a guide highlight ring: kind 0 is the clipboard history card,
 * any other kind the timeline card.
 */
class HomeScreenLambda51(
    @JvmField val guideHighlight: MutableState<*>,
    @JvmField val state: CoreState,
    @JvmField val actionState: MutableState<*>,
    @JvmField val kind: Byte
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The item scope is only type-checked; both branches emit one box with a single card and
     * return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // The ring is on only when the current target is HOME_CLIPBOARD_HISTORY; a
                    // null target or any other value gives false.
                    val modifier: Modifier = HomeScreenKt.guideHighlightRing(Modifier.Companion,
                            (guideHighlight.value as GuideHighlightTarget?) == GuideHighlightTarget.HOME_CLIPBOARD_HISTORY,
                            composer)
                    // Aligns the child to the top start and does not pass the box's minimum
                    // constraints on to it.
                    val measurePolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart,
                            false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    // Materializing turns any composed parts of the ring modifier into a plain
                    // modifier before it is set on the node.
                    val materialized: Modifier = ComposedModifierKt.materializeModifier(composer, modifier)
                    // Emit the box layout node.
                    composer.startReusableNode()
                    // A new LayoutNode is created on first composition; otherwise the existing box
                    // node is reused.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // The modifier is set last, after the measure policy, locals and key hash are
                    // on the node.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.Companion.SetModifier)
                    // The history list is read fresh from state on every composition of this
                    // branch.
                    val clipboardHistory: List<*> = state.clipboardHistory
                    var onOpen = composer.rememberedValue()
                    // This check has no changed keys, so the callback is built once per slot and
                    // not rebuilt on later passes.
                    if (onOpen === Composer.Companion.Empty) {
                        onOpen = MainActivityKtExternalSyntheticLambda68(actionState as MutableState<Any?>, 21.toByte())
                        composer.updateRememberedValue(onOpen)
                    }
                    // The card is emitted inside the box node opened above.
                    HomeScreenKt.ClipboardHistoryCard(clipboardHistory, onOpen as Function0<*>, composer, 48)
                    // Closes the box, so the card is its only child.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // The timeline branch uses the same ring logic but compares against
                    // HOME_TIMELINE.
                    val modifier: Modifier = HomeScreenKt.guideHighlightRing(Modifier.Companion,
                            (guideHighlight.value as GuideHighlightTarget?) == GuideHighlightTarget.HOME_TIMELINE,
                            composer)
                    val measurePolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart,
                            false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized: Modifier = ComposedModifierKt.materializeModifier(composer, modifier)
                    // Emit the box layout node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.Companion.SetModifier)
                    val timeline: List<*> = state.timeline
                    // The total is passed separately from the list and converted with toInt before
                    // it reaches the card.
                    val timelineTotal: Int = state.timelineTotal.toInt()
                    var onOpen = composer.rememberedValue()
                    // Like the clipboard branch, this callback is remembered without keys and is
                    // created only on the first composition.
                    if (onOpen === Composer.Companion.Empty) {
                        onOpen = MainActivityKtExternalSyntheticLambda68(actionState as MutableState<Any?>, 12.toByte())
                        composer.updateRememberedValue(onOpen)
                    }
                    // The card receives the timeline list, the total and the remembered open
                    // callback.
                    HomeScreenKt.TimelineCard_roUYKiI(timeline, timelineTotal, onOpen as Function0<*>, composer, 384)
                    // Ends the timeline box node, mirroring the clipboard branch.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
