/*
 * Applies the given colour scheme, shapes and typography through MaterialTheme, and places a
 * ThemeBackdropContent inside it that receives the backdrop, comb and motion settings along with
 * content.
 */
package app.solravan.android.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ComposableLambdaKt

/** Wraps the backdrop content in a MaterialTheme. */
internal class MaterialThemeContent(
    private val colorScheme: ColorScheme, private val shapes: Shapes, private val typography: Typography,
    private val drawBackdrop: Boolean, private val backdropScheme: ColorScheme, private val combEnabled: Boolean,
    private val appearance: Appearance, private val motionBlocked: Boolean, private val motionDisabled: Boolean,
    private val content: ComposableLambdaImpl
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, changed: Int) {
        // When the low two bits of changed equal 2 and shouldExecute returns false, the whole body
        // is skipped through skipToGroupEnd.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // The backdrop gets backdropScheme, not colorScheme, so the painted surface colour can
            // differ from the scheme that MaterialTheme provides to the content.
            val themedContent = ComposableLambdaKt.rememberComposableLambda(1372793848, true, ThemeBackdropContent(drawBackdrop, backdropScheme, combEnabled, appearance, motionBlocked, motionDisabled, content), composer, 54)
            @Suppress("UNCHECKED_CAST")
            MaterialThemeKt.MaterialTheme(colorScheme, shapes, typography, themedContent as Function2<Composer, Int, Unit>, composer, (6 shl 9), 0)
        } else composer.skipToGroupEnd()
    }
}
