package app.solravan.android.ui.remote

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.solravan.android.ui.compose

// The PC mirror's composables as its lowered restart lambdas call them: an explicit composer,
// Dp sizes as floats and a default mask.

/** [ExpandCollapseIcon] with an explicit composer; a null [modifier] is the default one. */
fun ExpandCollapseIcon(expanded: Boolean, modifier: Modifier?, composer: Composer, changed: Int) {
    composer.compose { ExpandCollapseIcon(expanded, modifier ?: Modifier) }
}

/** [RailButton]; [defaults] bit 4 leaves [highlighted] false and bit 8 makes the label the description. */
@Suppress("FunctionName")
fun RailButton_EUb7tLY(
    label: String,
    height: Float,
    highlighted: Boolean,
    contentDescription: String?,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Byte,
) {
    val selected = if (defaults.toInt() and 4 != 0) false else highlighted
    val description = if (defaults.toInt() and 8 != 0 || contentDescription == null) label else contentDescription
    composer.compose { RailButton(label, Dp(height), selected, description, onClick) }
}

/** [RailTile] with an explicit composer. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun RailTile_AjpBEmI(
    height: Float,
    highlighted: Boolean,
    contentDescription: String,
    onClick: () -> Unit,
    content: Any,
    composer: Composer,
    changed: Int,
) {
    val body = content as @Composable () -> Unit
    composer.compose { RailTile(Dp(height), highlighted, contentDescription, onClick, body) }
}

/** [FullScreenRail] with an explicit composer; [content] gets the height of one tile. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun FullScreenRail_AjpBEmI(railWidth: Float, rowCount: Int, modifier: Modifier, content: Any, composer: Composer, changed: Int) {
    val body = content as @Composable (Dp) -> Unit
    composer.compose { FullScreenRail(Dp(railWidth), rowCount, modifier, body) }
}
