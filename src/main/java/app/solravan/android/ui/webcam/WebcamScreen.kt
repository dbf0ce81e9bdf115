package app.solravan.android.ui.webcam

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.solravan.android.core.Device
import app.solravan.android.webcam.WebcamService
import app.solravan.core.Link

/**
 * Webcam screen for [device]: follows [WebcamService.session], asks for the camera
 * permission and shows the preview view that [WebcamService] draws into.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun WebcamScreen(
    device: Device,
    visible: Boolean,
    folderId: Int?,
    folder: String,
    onStart: () -> Unit,
    onStop: () -> Unit,
    onSettings: () -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val view = LocalView.current
    val session by WebcamService.session.collectAsStateWithLifecycle()

    // Keep the screen on while this screen is shown.
    DisposableEffect(view) {
        val keepScreenOn = view.keepScreenOn
        view.keepScreenOn = true
        OnDisposeEffect(view, keepScreenOn)
    }
    // The controls show the session they change at once; the service's own updates follow.
    val sessionState = remember { mutableStateOf(session) }
    LaunchedEffect(session) { sessionState.value = session }

    // Camera permission state, and whether the user asked for it from this screen.
    val hasDevicePerm = remember { mutableStateOf(WebcamService.hasPermission(context)) }
    val requestedPick = remember { mutableStateOf(false) }
    // The result callback records the permission. A denial calls onStop. A grant starts the
    // service only when the request came from this screen, and it clears that flag first so a
    // later grant does not start it again.
    val launchFolderPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        hasDevicePerm.value = granted
        if (!granted) {
            onStop()
        } else if (requestedPick.value) {
            requestedPick.value = false
            // The session's current height and camera are reused, so the service starts with the
            // same settings the session already had.
            WebcamService.start(session.height, context, device.id, session.camera)
        }
    }
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once each time the screen enters composition, not on
        // recomposition.
        webcamScreenSeedRemembered(context)
    }
    // Re-sent whenever the selected folder changes.
    LaunchedEffect(folderId, folder) {
        webcamScreenSendFolder(folderId, folder, context)
    }

    // Bring-up: re-run when visibility, the camera permission or the device's link state changes.
    LaunchedEffect(visible, hasDevicePerm.value, device.link is Link.Online) {
        webcamScreenBringUp(visible, onStart, device, context, folderId, folder, launchFolderPicker, hasDevicePerm, session, requestedPick)
    }

    // The preview view is remembered once; WebcamService attaches to it as its preview target.
    val previewView = remember {
        // Created once so the same view instance survives recomposition, and the attach callback
        // is not handed over again.
        WebcamPreviewView(context, WebcamService.Companion::attachUiPreview)
    }
    val overlayShape = MaterialTheme.shapes.extraLarge
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current

    // Show the preview while the screen is started; hide it again on stop.
    androidx.lifecycle.compose.LifecycleStartEffect(previewView) {
        previewView.setPreviewVisible(true)
        onStopOrDispose { previewView.setPreviewVisible(false) }
    }

    // Only show the preview when the active session belongs to this device.
    val showPreview = session.active && session.pcId == device.id

    LazyColumn(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier = modifier.fillMaxSize(),
    ) {
        webcamScreenItems(
            device, context, sessionState, showPreview, previewView, overlayShape, density, layoutDirection,
            hasDevicePerm, requestedPick, launchFolderPicker, onSettings,
        )
    }
}
