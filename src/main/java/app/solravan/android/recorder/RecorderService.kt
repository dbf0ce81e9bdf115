package app.solravan.android.recorder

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
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import app.solravan.R
import app.solravan.android.SolravanApplication
import app.solravan.core.RecordingMarker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.io.File
import java.util.UUID

/**
 * Records the microphone to an M4A file for one PC, in a foreground service. Markers are added
 * while recording; on stop the recording is kept in the core's [RecordingsStore] and sent to the
 * PC with its markers.
 */
class RecorderService : Service() {

    var recorder: MediaRecorder? = null
    var file: File? = null
    var createdAt = 0L
    val handler = Handler(Looper.getMainLooper())

    // Refreshes the elapsed time and the input level ten times a second while recording.
    val tick = object : Runnable {
        override fun run() {
            val r = recorder ?: return
            val level = if (_session.value.paused) 0f else (runCatching { r.maxAmplitude }.getOrDefault(0) / 32767f).coerceIn(0f, 1f)
            _session.update { it.copy(elapsedMs = elapsed(), level = level) }
            handler.postDelayed(this, 100)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> {
                val pc = intent.getStringExtra(EXTRA_PC)
                // A start always answers with startForeground, even when it then stops at once.
                enterForeground(pc ?: _session.value.pcId ?: "")
                if (recorder == null) {
                    if (pc == null || !hasPermission(this) || !begin(pc)) {
                        stopForeground(STOP_FOREGROUND_REMOVE)
                        stopSelf()
                    }
                }
            }
            ACTION_PAUSE -> {
                val r = recorder
                if (r != null && !_session.value.paused && runCatching { r.pause() }.isSuccess) {
                    recordedBefore = elapsed()
                    runningSince = 0L
                    _session.update { it.copy(paused = true, elapsedMs = recordedBefore, level = 0f) }
                    refreshNotification()
                }
            }
            ACTION_RESUME -> {
                val r = recorder
                if (r != null && _session.value.paused && runCatching { r.resume() }.isSuccess) {
                    runningSince = SystemClock.elapsedRealtime()
                    _session.update { it.copy(paused = false) }
                    refreshNotification()
                }
            }
            ACTION_STOP -> {
                finish()
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
        // Not restarted after being killed: the half-written file can't be continued.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        finish() // keeps what was recorded if the service ends without a stop
        super.onDestroy()
    }

    fun begin(pc: String): Boolean {
        val store = (application as SolravanApplication).core.recordings
        createdAt = System.currentTimeMillis()
        val out = File(store.dir, "recording-$createdAt.m4a")
        val r = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(this) else @Suppress("DEPRECATION") MediaRecorder()
        return try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC)
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            r.setAudioSamplingRate(44100)
            r.setAudioEncodingBitRate(96000)
            r.setOutputFile(out.absolutePath)
            r.prepare()
            r.start()
            recorder = r
            file = out
            recordedBefore = 0L
            runningSince = SystemClock.elapsedRealtime()
            _session.value = RecorderSession(active = true, pcId = pc)
            refreshNotification()
            handler.post(tick)
            true
        } catch (e: Exception) {
            Log.w("RecorderService", "can't start recording", e)
            r.release()
            out.delete()
            false
        }
    }

    /** Ends the recording, keeps it with its markers and sends it to its PC. */
    fun finish() {
        val r = recorder ?: return
        recorder = null
        handler.removeCallbacks(tick)
        val session = _session.value
        val durationMs = elapsed()
        val ok = runCatching { r.stop() }.isSuccess // fails when nothing was recorded
        r.release()
        runningSince = 0L
        recordedBefore = 0L
        _session.value = RecorderSession()
        val out = file ?: return
        file = null
        val pc = session.pcId
        if (!ok || pc == null) {
            out.delete()
            return
        }
        val core = (application as SolravanApplication).core
        val saved = SavedRecording(UUID.randomUUID().toString(), out.name, createdAt, durationMs, session.markers, pc)
        core.recordings.add(saved)
        core.sendSavedRecording(pc, saved.id)
    }

    fun enterForeground(pcId: String) {
        val manager = getSystemService(NotificationManager::class.java)
        manager?.createNotificationChannel(
            NotificationChannel(NOTIF_CHANNEL, getString(R.string.guide_recorder_title), NotificationManager.IMPORTANCE_LOW)
        )
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE else 0
        runCatching { ServiceCompat.startForeground(this, NOTIF_ID, notification(pcId), type) }
    }

    fun refreshNotification() {
        getSystemService(NotificationManager::class.java)?.notify(NOTIF_ID, notification(_session.value.pcId ?: ""))
    }

    // The ongoing notice names the PC and offers pause/resume and stop.
    fun notification(pcId: String): Notification {
        val core = (application as SolravanApplication).core
        val pcName = core.state.value.nameOf(pcId).orEmpty().ifEmpty { getString(R.string.your_pc) }
        val paused = _session.value.paused
        fun action(code: Int, action: String) = PendingIntent.getService(
            this, code, Intent(this, RecorderService::class.java).setAction(action),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        return NotificationCompat.Builder(this, NOTIF_CHANNEL)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(getString(if (paused) R.string.recorder_status_paused else R.string.recorder_status_recording, pcName))
            .setOngoing(true)
            .setSilent(true)
            .setOnlyAlertOnce(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .addAction(0, getString(if (paused) R.string.recorder_resume else R.string.recorder_pause), action(1, if (paused) ACTION_RESUME else ACTION_PAUSE))
            .addAction(0, getString(R.string.action_stop), action(2, ACTION_STOP))
            .build()
    }

    companion object {
        const val ACTION_START = "app.solravan.android.recorder.START"
        const val ACTION_PAUSE = "app.solravan.android.recorder.PAUSE"
        const val ACTION_RESUME = "app.solravan.android.recorder.RESUME"
        const val ACTION_STOP = "app.solravan.android.recorder.STOP"
        private const val EXTRA_PC = "pc"
        private const val NOTIF_ID = 10
        private const val NOTIF_CHANNEL = "recorder"

        val _session = MutableStateFlow(RecorderSession())
        val session: StateFlow<RecorderSession> = _session.asStateFlow()

        // Recorded time before the current running stretch, and when that stretch began (0 while
        // paused or idle).
        @Volatile private var recordedBefore = 0L
        @Volatile private var runningSince = 0L

        private fun elapsed(): Long =
            recordedBefore + if (runningSince == 0L) 0L else SystemClock.elapsedRealtime() - runningSince

        fun hasPermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

        fun start(context: Context, pcId: String) {
            ContextCompat.startForegroundService(context, Intent(context, RecorderService::class.java).setAction(ACTION_START).putExtra(EXTRA_PC, pcId))
        }

        fun stop(context: Context) {
            context.startService(Intent(context, RecorderService::class.java).setAction(ACTION_STOP))
        }

        /** Marks the current position; a blank text leaves the marker unnamed. Ignored when idle. */
        fun addMarker(text: String) {
            _session.update {
                if (!it.active) it
                else it.copy(markers = it.markers + RecordingMarker(elapsed().toULong(), text.trim().ifEmpty { null }))
            }
        }
    }
}
