/*
 * Because classId is fixed when the object is built, each instance always renders the same layout.
 * Id 0 is the only value that gets full width, padding and the chevron. Every other id falls
 * through to bare Text with no padding.
 */
package app.solravan.android.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Row label content; [classId] 0 draws a folder row with a chevron, otherwise plain text. */
private class HomeScreenFileRowLabel(
    private val label: String,
    private val classId: Byte
) {
    @Composable
    operator fun invoke() {
        when (classId.toInt()) {
            0 -> {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the label all the width the chevron leaves, so a long label
                    // wraps instead of pushing the chevron off the row.
                    Text(
                        text = label,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleSmall
                    )
                    // Drawn in onSurfaceVariant so the chevron reads as secondary to the label.
                    Text(
                        text = "›",
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            else -> {
                Text(label)

            }
        }
    }
}
