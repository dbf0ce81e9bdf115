/*
 * Draws a device's webcam card in a lazy list as a 16:9 box with extraLarge rounded corners and a
 * fixed background color. When the service is started and showInlinePreview is true, the box
 * embeds previewView as an Android view clipped to rounded corners. Otherwise it shows a status
 * line plus the stream's width, height and fps read from webcamSession. In both cases a
 * translucent badge from WebcamScreenKtExternalSyntheticLambda2 sits over the top-start corner.
 * The shape, density and layoutDirection fields feed only the embedded view's corner radius.
 */
package app.solravan.android.ui.webcam

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.solravan.R
import app.solravan.android.core.Device
import app.solravan.android.webcam.WebcamSession

class WebcamScreenKtExternalSyntheticLambda28(

    val
    isServiceStarted: Boolean,

    val
    previewView: WebcamPreviewView,

    val
    shape: RoundedCornerShape,

    val
    density: Density,

    val
    layoutDirection: LayoutDirection,

    val
    showInlinePreview: MutableState<Boolean>,

    val
    device: Device,

    val
    webcamSession: MutableState<WebcamSession>

) {

@Composable operator fun invoke(scope: LazyItemScope) {

// The device name is read once and fed into both status strings.
val clientName = this.device.name

            // aspectRatio derives height from width: a 360 dp wide card is 202.5 dp tall. clip
            // comes before background, so the fill is cut to the rounded shape.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(MaterialTheme.shapes.extraLarge)
                    .background(Color(0xFF101216), RectangleShape),
                contentAlignment = Alignment.Center
            ) {
                // Both conditions are needed. With the service stopped, the card falls back to
                // text even if showInlinePreview is still true.
                if (isServiceStarted && showInlinePreview.value) {
                    // factory hands back the existing previewView instead of creating a view.
                    // update reinstalls the outline provider and clipping each time it runs.
                    AndroidView(
                        modifier = Modifier.fillMaxSize(),
                        factory = { previewView },
                        update = { view ->
                            // Clip the embedded view to the card's rounded corners
                            view.outlineProvider = object : ViewOutlineProvider() {
                                override fun getOutline(target: View, outline: Outline) {
                                    // One corner's radius is used for all four corners. Taking
                                    // topEnd in right-to-left layouts means the radius always
                                    // comes from the visual top-left corner.
                                    val corner = if (layoutDirection == LayoutDirection.Ltr) shape.topStart else shape.topEnd
                                    // A percent corner resolves against the view's size: 50
                                    // percent on a 640 x 360 px view gives 180 px. A dp corner is
                                    // scaled by density: 16 dp at density 2.0 gives 32 px.
                                    val radius = corner.toPx(Size(target.width.toFloat(), target.height.toFloat()), density)
                                    outline.setRoundRect(0, 0, target.width, target.height, radius)
                                }
                            }
                            view.clipToOutline = true
                        }
                    )
                } else {
                    Column(
                        modifier = Modifier.padding(24.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The connecting text needs the service started. With the service stopped,
                        // webcamSession's connecting flag is ignored and the ready text is shown.
                        Text(
                            text = if (isServiceStarted && webcamSession.value.connecting)
                                stringResource(R.string.webcam_status_connecting, clientName)
                            else
                                stringResource(R.string.webcam_status_ready, clientName),
                            color = Color.White,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Spacer(Modifier.height(6.dp))
                        // Width, height and fps are passed in that order, so the spec resource's
                        // placeholders must expect them in that order.
                        Text(
                            text = stringResource(
                                R.string.webcam_stream_spec,
                                webcamSession.value.width,
                                webcamSession.value.height,
                                webcamSession.value.fps
                            ),
                            color = Color.White.copy(alpha = 0.72f),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }

                // Declared after the preview or text, so it draws on top of them, pinned top-start
                // with a 12 dp inset.
                Surface(
                    modifier = Modifier.align(Alignment.TopStart).padding(12.dp),
                    shape = MaterialTheme.shapes.medium,
                    color = Color.Black.copy(alpha = 0.58f),
                    contentColor = Color.White
                ) {
                    // The badge is built from isServiceStarted, device and webcamSession and
                    // invoked with the current composer and 0.
                    WebcamScreenKtExternalSyntheticLambda2(isServiceStarted, device, webcamSession)(currentComposer as GapComposer, 0)
                }
            }

        }
}
