/*
 * Draws the skip-next icon with its media-next description at 18 dp, the same size as the play and
 * pause icon. It is tinted with the colour whose raw bits tint holds, reinterpreted as unsigned
 * for Color.
 */
package app.solravan.android.ui.home

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.solravan.R

internal class SkipNextIcon(
    private val tint: Long,
) : (Composer, Int) -> Unit {
    public override fun invoke(composer: Composer, changed: Int) = lowered(composer) {
        Icon(
            painter = painterResource(R.drawable.ic_skip_next),
            contentDescription = stringResource(R.string.media_next),
            modifier = Modifier.size(18.dp),
            tint = Color(tint.toULong()),
        )
    }

}
