/*
 * Draws one text label as a composable. invoke reads the typography and color scheme from the
 * composition locals, then emits Text in the labelMedium style and primary color, with top padding
 * that depends on index.
 */
package app.solravan.android.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class HomeScreenKtExternalSyntheticLambda181(
    @JvmField val index: Int,
    @JvmField val text: String
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        val composer = obj2 as GapComposer
        val changed = obj3 as Int
        // The body runs unless the changed flags show the inputs are unchanged and the composer
        // allows skipping. When it is skipped, skipToGroupEnd keeps the output from the earlier
        // composition.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val labelMedium = (composer.consume(TypographyKt.getLocalTypography()) as Typography).labelMedium
            val primary = (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).primary
            // Every label after the first gets a small top gap
            val top = if (index > 0) 6.0f else 0.0f
            // Only the top edge is padded. Index 0 gets 0dp and index 3 gets 6dp.
            val modifier = Modifier.padding(top = top.dp)
            // The color is passed as its raw long value, and the many defaulted arguments leave
            // Text's other settings unchanged.
            TextKt.`Text-Nvy7gAk`(text, modifier, primary.value.toLong(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelMedium,
                composer, 0, 0, 131064)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
