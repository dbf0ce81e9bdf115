package app.solravan.android.ui.home

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * The hyphenated Compose calls of the label slots (HomeRowContentPrimary and HomeRowContentSecondary)
 * under the names their Java calls, which javac can write: each runs the library composable.
 */
object HomeRowCalls {
    object TextKt {
        /** Text with the slot's [style] (or the current one); the other arguments are the library's defaults. */
        @JvmStatic
        fun Text_Nvy7gAk(
            text: String, modifier: Modifier?, color: Long, fontSize: Any?, letterSpacing: Long, fontStyle: Any?, fontWeight: Any?,
            lineHeight: Long, align: Any?, unused: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
            style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
        ) = lowered(composer) { if (style == null) Text(text) else Text(text, style = style) }
    }

    object SizeKt {
        @JvmStatic fun size_3ABfNKs(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
        @JvmStatic fun width_3ABfNKs(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)
    }

    object IconKt {
        /** Icon [vector] in the current tint. */
        @JvmStatic
        fun Icon_ww6aTOc_2(vector: ImageVector, description: String?, modifier: Modifier, tint: Long, composer: Composer, changed: Int, defaults: Int) =
            lowered(composer) { Icon(vector, description, modifier) }
    }
}
