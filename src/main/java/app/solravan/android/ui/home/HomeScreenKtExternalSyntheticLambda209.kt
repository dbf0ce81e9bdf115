/*
 * Renders one of three device visuals by classId: an action label, or one of two
 * DeskScreenKtExternalSyntheticLambda3 contents in a rounded surface; the receiver argument is not
 * read.
 */
package app.solravan.android.ui.home

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.solravan.R
import app.solravan.android.core.Device
import app.solravan.android.ui.desk.DeskScreenKtExternalSyntheticLambda3
import app.solravan.core.Link

class HomeScreenKtExternalSyntheticLambda209(
    val device: Device,
    val classId: Byte,
) {
    @Composable
    operator fun invoke(receiver: Any) {
        when (classId.toInt()) {
            // Only a Link.Online link gives the disconnect label; any other link state shows the
            // stop-reconnecting label.
            0 -> Text(
                text = stringResource(
                    if (device.link is Link.Online) R.string.action_disconnect else R.string.action_stop_reconnecting
                ),
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium,
            )
            // This and the fallback branch share the surface styling and differ only in the int
            // passed, 2 here and 4 below.
            1 -> Surface(
                shape = MaterialTheme.shapes.large,
                color = MaterialTheme.colorScheme.surfaceContainerHigh,
            ) {
                DeskScreenKtExternalSyntheticLambda3(device, 2)()
            }
            else -> Surface(
                shape = MaterialTheme.shapes.large,
                color = MaterialTheme.colorScheme.surfaceContainerHigh,
            ) {
                DeskScreenKtExternalSyntheticLambda3(device, 4)()
            }
        }
    }
}
