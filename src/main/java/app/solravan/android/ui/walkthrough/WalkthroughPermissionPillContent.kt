/*
 * Pill content switches on one flag of the spec, so the row changes between number and checkmark
 * whenever that flag changes.
 */
package app.solravan.android.ui.walkthrough

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.solravan.R
import app.solravan.android.ui.drawCheckmark

/**
 * Grant indicator for a single permission row: a small checkmark in [tint] once
 * [WalkthroughPermissionSpec.granted] is true, otherwise the row's step number.
 */
@Composable
internal fun WalkthroughPermissionPillContent(
    spec: WalkthroughPermissionSpec,
    tint: Color,
    index: Int,
) {
    // Centring places the 14 dp checkmark and the number text at the same spot inside the pill.
    Box(contentAlignment = Alignment.Center) {
        if (spec.granted) {
            // The Path is remembered, so one instance is kept across recompositions and handed to
            // drawCheckmark on each draw.
            val path = remember { Path() }
            Canvas(modifier = Modifier.size(14.dp)) {
                drawCheckmark(path, tint)
            }
        } else {
            // index is zero-based, so the first row (index 0) shows 1 through the formatted string
            // resource.
            Text(
                text = stringResource(R.string.walkthrough_perm_pill_number, index + 1),
                color = tint,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
