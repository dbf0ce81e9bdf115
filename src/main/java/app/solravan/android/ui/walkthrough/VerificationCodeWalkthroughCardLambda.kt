/*
 * Calls VerificationCodeWalkthroughCard again with the title, subtitle, primary flag and both
 * callbacks captured at construction, so the card can be recomposed by itself.
 */
package app.solravan.android.ui.walkthrough

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.RecomposeScopeImplKt

/**
 * Recomposes [WalkthroughScreenKt.VerificationCodeWalkthroughCard] with the captured arguments.
 */
internal class VerificationCodeWalkthroughCardLambda(
    val title: String,
    val subtitle: String,
    val isPrimary: Boolean,
    val onConfirm: Function0<Unit>,
    val onBack: Function0<Unit>,
    flags: Int
) : Function2<GapComposer, Int, Unit> {
    /**
     * Stored as a Short, so only the low 16 bits of the passed flags are kept.
     */
    val flags: Short = flags.toShort()

    override fun invoke(composer: GapComposer, changed: Int) {
        // The stored flags with the low bit set go through updateChangedFlags; the changed value
        // passed to invoke is ignored.
        val updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags.toInt() or 1)
        WalkthroughScreenKt.VerificationCodeWalkthroughCard(title, subtitle, isPrimary, onConfirm, onBack, composer, updateChangedFlags)
    }
}
