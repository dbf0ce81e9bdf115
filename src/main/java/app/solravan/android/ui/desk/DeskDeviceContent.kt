/*
 * Renders one of several layouts for a device, chosen by an integer kind. Kind 0 draws a status
 * row with a colored dot and the link's round-trip time. Kinds 1 and 3 show one line of text with
 * the name. Kind 2 and any other value show a title over a hint in a padded full-width column.
 */
package app.solravan.android.ui.desk

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.solravan.R
import app.solravan.android.core.Device
import app.solravan.core.Link

@Composable
private fun deskContent(
    device: Device,
    kind: Int,
) {
    when (kind) {
        0 -> {
            val online = device.link is Link.Online
            // rtt is null when the link is not Online, but it is only interpolated in the online
            // branch, so "null" never appears in the text.
            val rtt = (device.link as? Link.Online)?.rttMs
            val name = device.name
            // Example: a device named Desk online at 12 ms reads "Desk · 12 ms"; offline it reads
            // "Desk · Offline".
            val text = if (online) "$name · $rtt ms" else "$name · Offline"
            // Green when online, gray otherwise; the same online test picks the text color below.
            val dotColor = Color(if (online) 0xFF4ADE80 else 0xFF9CA3AF)
            Row(
                Modifier.padding(horizontal = 14.dp, vertical = 7.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The draw lambda is remembered with dotColor as its key, so a new lambda is made
                // only when the color changes.
                Spacer(Modifier.size(8.dp).drawBehind(remember<DrawScope.() -> Unit>(dotColor) { { drawCircle(dotColor) } }))
                Text(
                    text,
                    color = Color(if (online) 0xFFB8F5CD else 0xFFD1D5DB),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }

        1 -> Text(device.name)
        2 -> Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.transfer_waiting, device.name), style = MaterialTheme.typography.titleSmall)
            Spacer(Modifier.height(2.dp))
            Text(
                stringResource(R.string.recorder_offline_hint, device.name),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        3 -> Text(stringResource(R.string.unpair_title, device.name))
        else -> Column(Modifier.fillMaxWidth().padding(16.dp)) {
            // Fallback for any kind not matched above, including negative values: a not-connected
            // title with a hint naming the device.
            Text(stringResource(R.string.not_connected), style = MaterialTheme.typography.titleSmall)
            Spacer(Modifier.height(2.dp))
            Text(
                stringResource(R.string.webcam_offline_hint, device.name),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
