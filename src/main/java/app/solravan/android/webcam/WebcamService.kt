package app.solravan.android.webcam

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import app.solravan.R
import app.solravan.android.SolravanApplication
import app.solravan.android.ui.MainActivity
import app.solravan.android.ui.MainActivityLambda46
import app.solravan.core.MirrorStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Streams the phone camera to one PC as its webcam, in a foreground service: opens the node's
 * webcam stream for the PC, then runs a [CameraEncoder] on it until the user or the PC stops.
 */
class WebcamService : Service() {

    var encoder: CameraEncoder? = null
    var stream: MirrorStream? = null
    var pcId: String? = null
    var openJob: Job? = null
    val main = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        current = this
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> {
                val pc = intent.getStringExtra(EXTRA_PC)
                val camera = intent.getStringExtra(EXTRA_CAMERA) ?: _session.value.camera
                val height = normalizeHeight(intent.getIntExtra(EXTRA_HEIGHT, _session.value.height), supports4k(this, camera))
                val fps = intent.getIntExtra(EXTRA_FPS, _session.value.fps)
                // A start always answers with startForeground, even when it then stops at once.
                enterForeground(pc ?: "")
                _session.update { it.copy(cameraFacing = camera, height = height, width = widthForHeight(height), fpsTarget = fps) }
                when {
                    pc == null || !hasPermission(this) -> stopStreaming()
                    // The same PC again: switch the running camera over to the new settings.
                    pc == pcId -> restartEncoder()
                    else -> {
                        stopStream()
                        open(pc)
                    }
                }
            }
            ACTION_STOP -> stopStreaming()
        }
        // Not restarted after being killed: the PC asks again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        stopStream()
        if (current === this) current = null
        super.onDestroy()
    }

    // Opens the node's webcam stream off the main thread, then starts the camera on it.
    fun open(pc: String) {
        pcId = pc
        _session.update { it.copy(active = false, connecting = true, pcId = pc, flashMode = "off") }
        refreshNotification()
        val core = (application as SolravanApplication).core
        openJob = core.scope.launch {
            val opened = runCatching {
                core.startJob?.join()
                val node = core.node ?: error("the node is not running")
                val codecs = runCatching { node.webcamCodecs(pc) }.getOrDefault(emptyList())
                val codec = if ("h265" in codecs && CameraEncoder.hasHevcEncoder) "h265" else "h264"
                codec to node.webcamOpen(pc)
            }
            main.post {
                val (codec, opened) = opened.getOrElse {
                    Log.w("WebcamService", "can't open the webcam stream", it)
                    if (pcId == pc) stopStreaming()
                    return@post
                }
                // Stopped or moved to another PC meanwhile.
                if (pcId != pc || current !== this@WebcamService) {
                    opened.end()
                    return@post
                }
                stream = opened
                val created = CameraEncoder(this@WebcamService, opened, codec, { state -> onLiveState(state) }, MainActivityLambda46(this@WebcamService, 9))
                encoder = created
                created.pendingUiPreview = uiPreview
                if (!restartEncoder(created)) return@post
                _session.update { it.copy(active = true, connecting = false) }
                refreshNotification()
            }
        }
    }

    // (Re)starts the camera and codec with the session's settings; a failure ends the webcam.
    fun restartEncoder(encoder: CameraEncoder? = this.encoder): Boolean {
        val session = _session.value
        return try {
            encoder?.start(session.height, session.fps, session.camera)
            true
        } catch (e: Exception) {
            Log.w("WebcamService", "can't start the camera encoder", e)
            stopStreaming()
            false
        }
    }

    fun onLiveState(state: CameraLiveState) {
        _session.update {
            it.copy(
                width = state.width, height = state.height, fpsTarget = state.fps, cameraFacing = state.camera,
                zoomRatio = state.zoomRatio, minZoomRatio = state.minZoomRatio, maxZoomRatio = state.maxZoomRatio,
                hasFlash = state.hasFlash, flashMode = if (state.torchOn) "torch" else "off", supports4k = state.supports4k,
            )
        }
        refreshNotification()
    }

    // Ends the camera and the stream; the PC is told the webcam stopped.
    fun stopStream() {
        openJob?.cancel()
        openJob = null
        encoder?.stop()
        encoder = null
        val pc = pcId
        pcId = null
        if (stream != null && pc != null) {
            val core = (application as SolravanApplication).core
            core.scope.launch { runCatching { core.node?.webcamStop(pc) } }
        }
        stream = null
        _session.update { it.copy(active = false, connecting = false, pcId = null, flashMode = "off", zoomRatio = 1f) }
    }

    /** Stops streaming and ends the service. */
    fun stopStreaming() {
        stopStream()
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    fun enterForeground(pcId: String) {
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel(NOTIF_CHANNEL, getString(R.string.guide_webcam_title), NotificationManager.IMPORTANCE_LOW)
        )
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA else 0
        runCatching { ServiceCompat.startForeground(this, NOTIF_ID, notification(pcId), type) }
    }

    fun refreshNotification() {
        val pc = pcId ?: return
        runCatching { getSystemService(NotificationManager::class.java)?.notify(NOTIF_ID, notification(pc)) }
    }

    // The ongoing notice names the PC, shows what is streamed and offers Stop.
    fun notification(pcId: String): Notification {
        val core = (application as SolravanApplication).core
        val pcName = core.state.value.nameOf(pcId).orEmpty().ifEmpty { getString(R.string.your_pc) }
        val session = _session.value
        val open = PendingIntent.getActivity(
            this, 0, Intent(this, MainActivity::class.java).putExtra(MainActivity.EXTRA_WEBCAM_PC, pcId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val stop = PendingIntent.getService(
            this, 1, Intent(this, WebcamService::class.java).setAction(ACTION_STOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        return NotificationCompat.Builder(this, NOTIF_CHANNEL)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(getString(R.string.guide_webcam_title))
            .setContentText(
                if (session.active) getString(R.string.webcam_stream_spec, session.width, session.height, session.fps)
                else getString(R.string.webcam_status_connecting, pcName)
            )
            .setContentIntent(open)
            .setOngoing(true)
            .setSilent(true)
            .setOnlyAlertOnce(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .addAction(0, getString(R.string.webcam_stop), stop)
            .build()
    }

    companion object {
        const val ACTION_START = "app.solravan.android.webcam.START"
        const val ACTION_STOP = "app.solravan.android.webcam.STOP"
        private const val EXTRA_PC = "pc"
        private const val EXTRA_HEIGHT = "height"
        private const val EXTRA_FPS = "fps"
        private const val EXTRA_CAMERA = "camera"
        private const val NOTIF_ID = 11
        private const val NOTIF_CHANNEL = "webcam"

        val _session = MutableStateFlow(WebcamSession())
        val session: StateFlow<WebcamSession> = _session.asStateFlow()

        /** The running service, if any. */
        @Volatile var current: WebcamService? = null

        // The on-screen preview, kept so a stream that starts later draws into it too.
        @Volatile private var uiPreview: WebcamPreviewTarget? = null

        fun hasPermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

        fun start(context: Context, pcId: String, height: Int, fps: Int, camera: String) {
            ContextCompat.startForegroundService(
                context,
                Intent(context, WebcamService::class.java).setAction(ACTION_START)
                    .putExtra(EXTRA_PC, pcId).putExtra(EXTRA_HEIGHT, height).putExtra(EXTRA_FPS, fps).putExtra(EXTRA_CAMERA, camera),
            )
        }

        /** Starts at the session's frame rate. */
        fun start(height: Int, context: Context, pcId: String, camera: String) =
            start(context, pcId, height, _session.value.fps, camera)

        fun stop(context: Context) {
            runCatching { context.startService(Intent(context, WebcamService::class.java).setAction(ACTION_STOP)) }
        }

        /** Switches to [camera] ("front" or "back"), at once when streaming, else for the next start. */
        fun setCamera(context: Context, camera: String) {
            _session.update {
                it.copy(
                    cameraFacing = camera, hasFlash = cameraHasFlash(context, camera), maxZoomRatio = cameraMaxZoom(context, camera),
                    supports4k = supports4k(context, camera), flashMode = "off", zoomRatio = 1f,
                )
            }
            current?.restartEncoder()
        }

        fun setResolutionHeight(height: Int) {
            val h = normalizeHeight(height, _session.value.supports4k)
            _session.update { it.copy(height = h, width = widthForHeight(h)) }
            current?.restartEncoder()
        }

        fun setZoomRatio(ratio: Float) {
            current?.encoder?.setZoomRatio(ratio)
        }

        fun setTorch(on: Boolean) {
            current?.encoder?.setTorch(on)
        }

        /** Reads what the chosen camera can do (4K, flash, zoom) into the session. */
        fun refreshCapabilities(context: Context) {
            val camera = _session.value.camera
            val uhd = supports4k(context, camera)
            val flash = cameraHasFlash(context, camera)
            val zoom = cameraMaxZoom(context, camera)
            _session.update {
                if (it.active) it.copy(supports4k = uhd)
                else it.copy(supports4k = uhd, hasFlash = flash, maxZoomRatio = zoom)
            }
        }

        /** The webcam screen's preview surface, or null when it is hidden or gone. */
        fun attachUiPreview(target: WebcamPreviewTarget?) {
            uiPreview = target
            current?.encoder?.attachUiPreview(target)
        }

        /** The PC lost or needs a keyframe of the stream it gets from this phone. */
        fun requestKeyframe(pcId: String) {
            current?.takeIf { it.pcId == pcId }?.encoder?.requestKeyframe()
        }
    }
}
