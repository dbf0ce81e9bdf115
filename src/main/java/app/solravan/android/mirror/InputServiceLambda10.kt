package app.solravan.android.mirror

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.style.TextOverflow

/**
 * Button label content ([RowScope] slot of a Button/TextButton): shows [label] on one line.
 * Ids 2 and 3 are the home screen's access buttons (the button's own text style); ids 14 to 18
 * are the compact buttons over the PC mirror view (labelMedium). The colour always comes from the
 * button.
 */
class InputServiceLambda10(@JvmField val label: String?, @JvmField val id: Int) :
    Function3<RowScope, Composer, Int, Unit> {

    private val content: @Composable RowScope.() -> Unit = {
        if (id in 14..18) {
            Text(
                text = label.orEmpty(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.labelMedium,
            )
        } else {
            Text(text = label.orEmpty(), maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // A composable lambda is a Function3 of (receiver, composer, changed) once compiled.
        @Suppress("UNCHECKED_CAST")
        (content as Function3<RowScope, Composer, Int, Unit>).invoke(scope, composer, changed)
    }
}
