package app.solravan.android.camera

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.solravan.android.SolravanApplication
import app.solravan.android.core.CancelCameraCaptureCoroutine
import app.solravan.android.core.SendCameraCaptureResult
import app.solravan.android.ui.Preferences
import app.solravan.android.ui.theme.SolravanTheme
import kotlinx.coroutines.launch
import app.solravan.android.ui.compose

/**
 * Takes the photo or document scan a PC asked for ([ContinuityCameraRequests.active]): asks for the
 * camera permission when it is missing, shows [ContinuityCameraScreen], sends the image or the
 * cancel back to the PC, and closes once no request is pending.
 */
class ContinuityCameraActivity : ComponentActivity() {
    var cameraPermissionGranted by mutableStateOf(false)

    private val permission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        cameraPermissionGranted = granted
        // Without the camera there is nothing to take: the PC is told.
        if (!granted) ContinuityCameraRequests.active.value?.let { cancel(it, "camera permission denied") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferences = Preferences(this)
        cameraPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        // Asked on first creation only; a recreated activity already has the request pending.
        if (!cameraPermissionGranted && savedInstanceState == null) permission.launch(Manifest.permission.CAMERA)
        setContent {
            val appearance by preferences.appearance.collectAsStateWithLifecycle()
            val request by ContinuityCameraRequests.active.collectAsStateWithLifecycle()
            // Answered here, cancelled by the PC, or never set: nothing left to show.
            LaunchedEffect(request) { if (request == null) finish() }
            SolravanTheme(appearance, null, false) {
                val current = request
                if (current != null && cameraPermissionGranted) {
                    ContinuityCameraScreen(
                        current.mode, current.pcName,
                        { mode, name, width, height, jpeg -> send(current, mode as String, name as String, width as Int, height as Int, jpeg as ByteArray?) },
                        { reason -> cancel(current, reason) },
                    )
                }
            }
        }
    }

    private fun send(request: ContinuityCameraRequest, mode: String, name: String, width: Int, height: Int, jpeg: ByteArray?) {
        if (jpeg == null) return cancel(request, "the image could not be encoded")
        val core = (application as SolravanApplication).core
        core.scope.launch { SendCameraCaptureResult(core, request.pcId, request.requestId, mode, name, width, height, jpeg).sendNode() }
        ContinuityCameraRequests._active.compareAndSet(request, null)
    }

    private fun cancel(request: ContinuityCameraRequest, reason: String) {
        val core = (application as SolravanApplication).core
        core.scope.launch { CancelCameraCaptureCoroutine(core, request.pcId, request.requestId, reason).run() }
        ContinuityCameraRequests._active.compareAndSet(request, null)
    }
}

/** [ContinuityCameraScreen] for the lowered callers, which pass the composer. */
object ContinuityCameraActivityKt {
    @JvmStatic
    fun ContinuityCameraScreen(
        mode: String,
        pcName: String,
        onSend: Function5<Any?, Any?, Any?, Any?, Any?, Unit>,
        onCancel: Function1<Any?, Unit>,
        composer: Composer,
        changed: Int,
    ) {
        composer.compose { app.solravan.android.camera.ContinuityCameraScreen(mode, pcName, onSend::invoke, onCancel::invoke) }
    }
}
