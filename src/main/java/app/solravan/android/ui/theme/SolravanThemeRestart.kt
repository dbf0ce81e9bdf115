/*
 * Holds the arguments of one SolravanTheme call so that it can be invoked again later with the
 * same appearance, seed colour, enabled flag and content.
 */
package app.solravan.android.ui.theme

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.RecomposeScopeImplKt

/** Re-runs SolravanTheme with the captured arguments. */
internal class SolravanThemeRestart(
    private val appearance: Appearance, private val seedColor: UInt?, private val enabled: Boolean,
    private val content: ComposableLambdaImpl,
    changed: Int, defaultMask: Int
) : Function2<GapComposer, Int, Unit> {
    private val changed: Short = changed.toShort()
    private val defaultMask: Byte = defaultMask.toByte()
    override fun invoke(composer: GapComposer, changedFlags: Int) {
        // The flags come from the stored changed value with bit 0 set, run through
        // updateChangedFlags; defaultMask is forwarded as stored.
        SolravanTheme(appearance, seedColor, enabled, content, composer, RecomposeScopeImplKt.updateChangedFlags((changed.toInt() or 1)), defaultMask.toInt())
    }
}
