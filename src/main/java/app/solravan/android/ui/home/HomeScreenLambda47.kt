/*
 * Composes content for the two hive actions, create and join, with the shape chosen by kind. Kind
 * 0 shows the what's-new guide card, and kinds 1 and 2 emit two buttons into a flow row. Any other
 * kind shows the hive invite card. Kinds 0 and the default expect a lazy item scope, while kinds 1
 * and 2 expect a FlowRowScopeInstance, so each instance must be invoked only from the matching
 * container.
 */
package app.solravan.android.ui.home

import androidx.compose.foundation.layout.FlowRowScopeInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer

import app.solravan.android.elevated.`Elevated$$ExternalSyntheticLambda8`

import kotlin.Unit

/**
 * Content with two actions: kind 0 is the what's-new guide card, kinds 1 and 2 are button rows,
 * any other kind is the hive invite card.
 */
class HomeScreenLambda47(
    @JvmField val onCreateHive: Function0<*>,
    @JvmField val onJoinHive: Function0<*>,
    @JvmField val kind: Byte
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The first argument is cast to a different scope type per branch, so a mismatch between kind
     * and caller throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // Uses non-short-circuit or, so both changed calls always run; the guide
                    // callback is rebuilt whenever either action changes.
                    val invalid = composer.changed(onCreateHive) or composer.changed(onJoinHive)
                    var onGuideClick = composer.rememberedValue()
                    if (invalid || onGuideClick === Composer.Companion.Empty) {
                        // The guide callback is built from both actions, and the card also gets
                        // onCreateHive directly as its second parameter.
                        onGuideClick = `Elevated$$ExternalSyntheticLambda8`(onCreateHive, onJoinHive, 24.toByte())
                        composer.updateRememberedValue(onGuideClick)
                    }
                    HomeScreenKt.WhatsNewFeaturesGuideCard(onGuideClick as Function0<*>, onCreateHive, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                // This branch and kind 2 run inside a flow row, which is why the scope is
                // FlowRowScopeInstance rather than a lazy item scope.
                p1 as FlowRowScopeInstance
                val composer = p2 as GapComposer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // Create is the filled button and join is a text button, each with fixed
                    // shared label content.
                    ButtonKt.Button(onCreateHive as Function0<Unit>, null, false, null, null, null, null, null, null,
                            `ComposableSingletons$HomeScreenKt`.`_lambda$_1423260617` as Function3<RowScope, Composer, Int, Unit>, composer, 805306368, 510)
                    ButtonKt.TextButton(onJoinHive as Function0<Unit>, null, false, null, null, null, null, null, null,
                            `ComposableSingletons$HomeScreenKt`.`lambda$1620762372` as Function3<RowScope, Composer, Int, Unit>, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                p1 as FlowRowScopeInstance
                val composer = p2 as GapComposer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // Kind 2 pairs the same filled create button with an outlined join button and
                    // different label content.
                    ButtonKt.Button(onCreateHive as Function0<Unit>, null, false, null, null, null, null, null, null,
                            `ComposableSingletons$HomeScreenKt`.`lambda$1567482980` as Function3<RowScope, Composer, Int, Unit>, composer, 805306368, 510)
                    ButtonKt.OutlinedButton(onJoinHive as Function0<Unit>, null, false, null, null, null, null, null, null,
                            `ComposableSingletons$HomeScreenKt`.`lambda$332723234` as Function3<RowScope, Composer, Int, Unit>, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // The invite card receives the two actions unchanged, with no remembered
                    // wrapper.
                    HomeScreenKt.HiveInviteCard(onCreateHive, onJoinHive, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
