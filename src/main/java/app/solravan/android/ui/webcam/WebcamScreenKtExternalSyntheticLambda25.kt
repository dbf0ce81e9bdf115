/*
 * Renders a header row for a device: a back-arrow button that runs onClientClick, the device name
 * across the remaining width, and a 10 dp round status dot. The dot takes the primary color when
 * the device's link is Link.Online and the outline color for any other link. The variant byte
 * chooses between two ways of drawing that same dot.
 */
package app.solravan.android.ui.webcam

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.dp
import app.solravan.android.core.Device
import app.solravan.core.Link

class WebcamScreenKtExternalSyntheticLambda25(

    val
    onClientClick: () -> Unit,

    val
    device: Device,

    val
    variant: Byte

) {

@Composable operator fun invoke(scope: LazyItemScope) {

// Only 0 selects the Surface-based dot. Any other byte, such as 1 or -1, falls to the else branch,
// which paints the dot with drawBehind instead.
when(this.variant) {

0.toByte() -> {

                // Read from device.link while composing. Any link type other than Link.Online
                // counts as offline.
                val online = this.device.link is Link.Online

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Back navigation is whatever the caller passes as onClientClick. The arrow
                    // icon has no contentDescription.
                    IconButton(
                        onClick = onClientClick
                    ) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }

                    Spacer(Modifier.width(4.dp))

                    // weight(1f) gives the name all width left after the button, the 4 dp spacer
                    // and the 10 dp dot. A long name is squeezed instead of pushing the dot off
                    // the row.
                    Text(
                        text = device.name,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleLarge
                    )

                    // An empty Surface shaped by CircleShape and filled with the chosen color
                    // forms the dot. It has no content.
                    Surface(
                        modifier = Modifier.size(10.dp),
                        shape = CircleShape,
                        color = if (online) MaterialTheme.colorScheme.primary
                                else MaterialTheme.colorScheme.outline
                    ) {
                    }
                }
            }

            else -> {

                val online = this.device.link is Link.Online

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    IconButton(
                        onClick = onClientClick
                    ) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }

                    Spacer(Modifier.width(4.dp))

                    Text(
                        text = device.name,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleLarge
                    )

                    // The color is resolved here in the composable scope because MaterialTheme
                    // can't be read inside the drawBehind lambda, which runs in the draw phase.
                    val dotColor = if (online) MaterialTheme.colorScheme.primary
                                   else MaterialTheme.colorScheme.outline

                    // drawCircle with no radius uses half the shorter side, so on this 10 dp
                    // square it gives the same 10 dp dot as the other branch.
                    Spacer(
                        modifier = Modifier
                            .size(10.dp)
                            .drawBehind { drawCircle(dotColor) }
                    )
                }
            }
        }
    }
}
