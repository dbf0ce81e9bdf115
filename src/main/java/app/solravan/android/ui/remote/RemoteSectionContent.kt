/*
 * Lays out a short titled text block across the full width. The padding is 16 dp at the sides and
 * 12 dp at the top and bottom. The title uses the theme's titleSmall style and the body uses
 * bodySmall, stacked from the top and aligned to the start.
 */
package app.solravan.android.ui.remote

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Column with an optional title above a body text. */
private class RemoteSectionContent(
    private val title: String?,
    private val body: String,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null title skips both the title text and its spacer, so the body starts directly
            // under the top padding.
            if (title != null) {
                Text(
                    title, style = MaterialTheme.typography.titleSmall,
                )
                // This 2 dp gap appears only when a title is present.
                Spacer(Modifier.height(2.dp))
            }
            // The body is always drawn, even when the string is empty.
            Text(body, style = MaterialTheme.typography.bodySmall)
        }
    }
}
