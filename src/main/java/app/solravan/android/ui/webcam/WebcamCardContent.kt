package app.solravan.android.ui.webcam

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.solravan.android.core.Device
import app.solravan.android.webcam.WebcamService
import app.solravan.android.webcam.WebcamSession
import app.solravan.android.ui.compose

/** What a webcam start asks for: the frame size and rate, the camera and its zoom. */
internal data class Options(
    val width: Long,
    val height: Long,
    val fpsTarget: UInt,
    val cameraFacing: String,
    val zoomRatio: Float,
)

/** The webcam controls' way to [WebcamService]: start, stop and change a setting of the stream. */
internal object WebcamBridge {
    fun startWebcam(context: Context, deviceId: String, displayName: String, options: Options) =
        WebcamService.start(context, deviceId, options.height.toInt(), options.fpsTarget.toInt(), options.cameraFacing)

    fun stopWebcam(context: Context) = WebcamService.stop(context)

    /** "flip" switches to the other camera. */
    fun updateWebcamSetting(context: Context, key: String, value: String?) {
        if (key == "flip") WebcamService.setCamera(context, if (WebcamService.session.value.cameraFacing == "front") "back" else "front")
    }

    /** "flash" ("torch" or "off"), "resolution" ("WxH") or "zoom" (a ratio). */
    fun updateWebcamSetting(key: String, value: String) {
        when (key) {
            "flash" -> WebcamService.setTorch(value == "torch")
            "resolution" -> WebcamService.setResolutionHeight(value.substringAfter('x').toInt())
            "zoom" -> WebcamService.setZoomRatio(value.toFloat())
        }
    }
}

internal val bridge get() = WebcamBridge

/**
 * The webcam card's content (WebcamCardItem): the controls of the stream for [device]. [enabled]
 * is whether the stream runs, [firstState] the session, [thirdState] whether the camera
 * permission was asked for from here, so that its grant starts the stream.
 */
internal class WebcamCardContent(
    private val enabled: Boolean,
    private val context: Context,
    private val device: Device,
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = composer.compose { Content() }

    @Composable
    @Suppress("UNCHECKED_CAST")
    private fun Content() {
        val pendingDevice = remember { mutableStateOf<Device?>(null) }
        val pendingOptions = remember { mutableStateOf<Options?>(null) }
        LaunchedEffect(pendingDevice.value) {
            if (pendingDevice.value != null) (thirdState as MutableState<Boolean>).value = true
        }
        WebcamControlsContent(
            context, device, firstState as MutableState<WebcamSession>, enabled,
            launcher as ManagedActivityResultLauncher<String, Boolean>, pendingDevice, pendingOptions,
        )
    }
}
