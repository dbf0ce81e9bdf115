package app.solravan.android.ui.webcam

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.solravan.android.core.Device
import app.solravan.android.webcam.WebcamService
import app.solravan.android.webcam.WebcamSession
import app.solravan.core.Link
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.solravan.android.ui.compose

// The steps WebcamScreen runs from its effects.

/** On entering the screen: reads what the chosen camera can do (4K, flash, zoom). */
internal suspend fun webcamScreenSeedRemembered(context: Context) {
    withContext(Dispatchers.Default) { WebcamService.refreshCapabilities(context) }
}

/** Applies the size and camera a PC asked for ([height] in lines, [camera] "front"/"back"; blank keeps it). */
internal fun webcamScreenSendFolder(height: Int?, camera: String, context: Context) {
    if (camera.isNotBlank() && camera != WebcamService.session.value.camera) WebcamService.setCamera(context, camera)
    if (height != null && height > 0) WebcamService.setResolutionHeight(height)
}

/**
 * Starts the webcam for [device] when the request asked to start at once ([autoStart]) and the PC is
 * online: with the camera permission it starts the service and spends the one-shot request
 * ([onStarted]); without it, it asks for the permission and starts once granted.
 */
internal fun webcamScreenBringUp(
    autoStart: Boolean,
    onStarted: () -> Unit,
    device: Device,
    context: Context,
    height: Int?,
    camera: String,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    hasPermission: MutableState<Boolean>,
    session: WebcamSession,
    requested: MutableState<Boolean>,
) {
    if (!autoStart || device.link !is Link.Online) return
    if (session.active && session.pcId == device.id) {
        onStarted()
        return
    }
    if (hasPermission.value) {
        WebcamService.start(context, device.id, height ?: session.height, session.fps, camera.ifBlank { session.camera })
        onStarted()
    } else if (!requested.value) {
        requested.value = true
        launcher.launch(Manifest.permission.CAMERA)
    }
}

/**
 * One still frame from the chosen camera (the back one unless the session picked the front), as
 * a small bitmap; null without the permission, while the webcam streams, or when no frame came.
 */
@android.annotation.SuppressLint("MissingPermission")
suspend fun capture(context: Context): Bitmap? {
    if (!WebcamService.hasPermission(context) || WebcamService.session.value.active) return null
    val manager = context.getSystemService(CameraManager::class.java) ?: return null
    val facing = if (WebcamService.session.value.camera == "front") CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK
    val id = runCatching {
        manager.cameraIdList.firstOrNull { manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing }
            ?: manager.cameraIdList.firstOrNull()
    }.getOrNull() ?: return null
    val thread = HandlerThread("webcam-capture").apply { start() }
    val handler = Handler(thread.looper)
    val reader = ImageReader.newInstance(640, 480, ImageFormat.JPEG, 1)
    val result = CompletableDeferred<Bitmap?>()
    var camera: CameraDevice? = null
    reader.setOnImageAvailableListener({ r ->
        val image = runCatching { r.acquireLatestImage() }.getOrNull() ?: return@setOnImageAvailableListener
        val bytes = image.planes[0].buffer.let { b -> ByteArray(b.remaining()).also { b.get(it) } }
        image.close()
        result.complete(android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
    }, handler)
    try {
        manager.openCamera(id, object : CameraDevice.StateCallback() {
            override fun onOpened(device: CameraDevice) {
                camera = device
                @Suppress("DEPRECATION")
                device.createCaptureSession(listOf(reader.surface), object : CameraCaptureSession.StateCallback() {
                    override fun onConfigured(session: CameraCaptureSession) {
                        val request = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply { addTarget(reader.surface) }
                        runCatching { session.capture(request.build(), null, handler) }.onFailure { result.complete(null) }
                    }

                    override fun onConfigureFailed(session: CameraCaptureSession) {
                        result.complete(null)
                    }
                }, handler)
            }

            override fun onDisconnected(device: CameraDevice) {
                result.complete(null)
            }

            override fun onError(device: CameraDevice, error: Int) {
                result.complete(null)
            }
        }, handler)
        return withTimeoutOrNull(5_000L) { result.await() }
    } catch (e: Exception) {
        return null
    } finally {
        runCatching { camera?.close() }
        reader.close()
        thread.quitSafely()
    }
}

/** The webcam screen as the lowered callers name it. */
typealias WebcamScreenKt = WebcamScreenCalls

object WebcamScreenCalls {
    @JvmStatic
    fun WebcamScreen(
        device: Device,
        autoStart: Boolean,
        height: Int?,
        camera: String,
        onStarted: Function0<*>,
        onDenied: Function0<*>,
        onClose: Function0<*>,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
    ) {
        composer.compose {
            app.solravan.android.ui.webcam.WebcamScreen(
                device, autoStart, height, camera,
                { onStarted() }, { onDenied() }, { onClose() },
                modifier ?: Modifier,
            )
        }
    }
}
