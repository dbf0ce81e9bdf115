/*
 * Shows a row label taken from a string resource.
 */
package app.solravan.android.ui.walkthrough

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
internal fun RowScope.WalkthroughRowLabel(labelRes: Int) {
    // With softWrap off and maxLines 1, a long label stays on one line instead of making the row
    // taller.
    Text(
        stringResource(labelRes),
        softWrap = false,
        maxLines = 1,
    )
}
