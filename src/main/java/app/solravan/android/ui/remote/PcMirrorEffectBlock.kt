/*
 * Suspend helpers used by the mirror screen's effects. One keeps fullscreen in step with the
 * configuration orientation by calling enterFullScreen or exitFullScreen. One picks the decoder
 * size and MIME type and runs runPcMirrorDecoder off the main thread. One starts the webcam
 * service or asks for camera permission. All of them read and write Compose state holders passed
 * in by the caller, so their changes reach the composition that owns that state.
 */
package app.solravan.android.ui.remote

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.view.Surface

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.solravan.android.core.Core
import app.solravan.android.core.Core.PcMirrorConfigState
import app.solravan.android.core.Device
import app.solravan.android.webcam.WebcamService
import app.solravan.android.webcam.WebcamSession
import app.solravan.core.Link

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

// Follows configuration orientation changes into and out of fullscreen
// while auto-rotate is on and nothing is being watched.
private suspend fun syncFullScreenWithConfiguration(
    watch: String?,
    configuration: Configuration,
    isFullScreen: Boolean,
    autoRotateEnabled: State<Boolean>,
    suppressAutoEnterInLandscape: MutableState<Boolean>,
    enteredViaButton: MutableState<Boolean>,
    sawPhysicalLandscapeSinceEnter: MutableState<Boolean>,
    overlayVisible: MutableState<Boolean>,
    overlayRevealTick: MutableIntState,
    currentOnFullScreenChange: MutableState<(Boolean) -> Unit>,
) {
    // With auto-rotate off, or with a watch value set, configuration changes leave fullscreen
    // untouched.
    if (autoRotateEnabled.value && watch == null) {
        // Landscape enters fullscreen unless it is already active or auto entry is suppressed.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            && !isFullScreen
            && !suppressAutoEnterInLandscape.value
        ) {
            enterFullScreen(
                enteredViaButton,
                sawPhysicalLandscapeSinceEnter,
                overlayVisible,
                overlayRevealTick,
                currentOnFullScreenChange,
                false,
            )
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            && isFullScreen
            && !enteredViaButton.value
        ) {
            // Portrait exits only a fullscreen that was not entered via the button, so a
            // button-entered fullscreen survives portrait configurations.
            exitFullScreen(
                suppressAutoEnterInLandscape,
                enteredViaButton,
                sawPhysicalLandscapeSinceEnter,
                currentOnFullScreenChange,
                false,
            )
        }
    }
}

// Starts the mirror decoder on the current surface once it is valid.
private suspend fun startPcMirrorDecoder(
    config: PcMirrorConfigState?,
    codec: String?,
    surfaceState: State<Surface?>,
    decoderError: MutableState<Boolean>,
    mutex: Mutex,
    core: Core,
    deviceId: String,
    decoderRunning: MutableState<Boolean>,
    frameCount: MutableIntState,
) {
    // If there is no surface or it is invalid, nothing starts and decoderError keeps its previous
    // value.
    val surface = surfaceState.value?.takeIf { it.isValid } ?: return
    decoderError.value = false
    // Fall back to 1280x720 and never go below 64 px per side.
    val width = (config?.width ?: 1280).coerceAtLeast(64)
    val height = (config?.height ?: 720).coerceAtLeast(64)
    // Any codec other than h265 or av1, including null or "vp9", gives video/avc.
    val mime = when (codec) {
        "h265" -> "video/hevc"
        "av1" -> "video/av01"
        else -> "video/avc"
    }
    // The decoder runs on Dispatchers.Default, and this call suspends until runPcMirrorDecoder
    // returns.
    withContext(Dispatchers.Default) {
        runPcMirrorDecoder(
            mutex, mime, width, height, surface, core, deviceId,
            decoderRunning, decoderError, codec, frameCount,
        )
    }
}

private suspend fun startWebcamOrRequestCamera(
    start: Boolean,
    onStart: () -> Unit,
    device: Device,
    context: Context,
    height: Int?,
    watch: String?,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    cameraPermissionGranted: State<Boolean>,
    webcamSession: State<WebcamSession>,
    cameraPermissionRequested: MutableState<Boolean>,
) {
    // When start is false nothing happens; otherwise onStart runs before any permission or link
    // check.
    if (start) { onStart()
        val link = device.link
        // A null height or watch falls back to the session's current height or camera.
        if (cameraPermissionGranted.value && link is Link.Online) { WebcamService.start(height ?: webcamSession.value.height, context, device.id, watch ?: webcamSession.value.camera)
        } else if (!cameraPermissionGranted.value) {
            // Permission granted but link not online starts nothing and requests nothing; missing
            // permission records the request and launches the camera permission dialog.
            cameraPermissionRequested.value = true
            launcher.launch(Manifest.permission.CAMERA)
        }
    }
}
