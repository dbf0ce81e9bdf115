package app.solravan.android.ui.desk

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.solravan.R
import app.solravan.android.core.Device

/**
 * The offline notice of a PC screen: a dot and the hint to connect [device] first. [variant] 2 is
 * the recorder's hint, 4 the webcam's; any other the generic offline line.
 */
class DeskScreenKtExternalSyntheticLambda3(private val device: Device, private val variant: Int) {
    @Composable
    operator fun invoke() {
        val text = when (variant) {
            2 -> stringResource(R.string.recorder_offline_hint, device.name)
            4 -> stringResource(R.string.webcam_offline_hint, device.name)
            else -> stringResource(R.string.pc_files_offline)
        }
        val dot = MaterialTheme.colorScheme.outline
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(Modifier.size(8.dp).drawBehind { drawCircle(dot) })
            Text(text, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
