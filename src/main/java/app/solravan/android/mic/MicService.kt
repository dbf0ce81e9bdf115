/*
 * A foreground service streams the phone microphone to the PC whose id arrives with a START
 * intent. It posts a notification, then runs remoteKey on an IO coroutine scope. A STOP intent
 * clears the running flag and, when sent from the notification's Stop action, asks core to stop
 * the microphone on that PC. The companion's streaming flow holds the current PC id for observers;
 * onDestroy resets it to null and cancels the scope.
 */
package app.solravan.android.mic

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.solravan.R
import app.solravan.android.SolravanApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Captura al micrófono del teléfono y la envía al PC, en un servicio en primer plano.
 */
class MicService : Service() {

    /**
     * SupervisorJob keeps one failing child from cancelling the scope; onDestroy cancels it as a
     * whole.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    var job: Job? = null
    /**
     * Volatile so a write on one thread is visible to code reading the flag on another.
     */
    @Volatile var running = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> {
                val pc = intent.getStringExtra(EXTRA_PC)
                if (pc != null && !running) {
                    if (!hasPermission(this)) {
                        // Even when permission is missing, startForeground is still called before
                        // stopping, in case the service was started with startForegroundService.
                        stopAfterForeground(pc)
                    } else {
                        createChannel(this)
                        // FOREGROUND_SERVICE_TYPE_MICROPHONE exists only from API 30; older
                        // versions pass 0.
                        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE else 0
                        ServiceCompat.startForeground(this, NOTIF_ID, notification(pc), type)
                        // Set before launching so that a repeated START takes the refresh branch
                        // instead of opening a second capture.
                        running = true
                        _streaming.value = pc
                        val core = (application as SolravanApplication).core
                        job = scope.launch { remoteKey(core, pc, this@MicService) }
                    }
                } else if (running) { // ya en marcha: solo se refresca el aviso
                    // If no PC is known from either source, the empty id makes notification fall
                    // back to the your_pc text.
                    val pcId = _streaming.value ?: pc ?: ""
                    val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE else 0
                    // Errors from startForeground are swallowed here, so a failed refresh leaves
                    // the capture running.
                    runCatching { ServiceCompat.startForeground(this, NOTIF_ID, notification(pcId), type) }
                } else {
                    stopAfterForeground("")
                }
            }
            ACTION_STOP -> {
                // The PC id is read first so that micStop can still be sent to it.
                val wasFor = _streaming.value
                running = false
                if (intent.getBooleanExtra(EXTRA_FROM_USER, false) && wasFor != null) {
                    (application as SolravanApplication).core.micStop(wasFor)
                }
                // If a job was ever launched, this branch does not call stopSelf.
                if (job == null) stopSelf() // nada estaba en marcha (p. ej. se negó el permiso)
            }
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        running = false // por si el servicio muere sin el STOP previo
        scope.cancel()
        _streaming.value = null
        super.onDestroy()
    }

    // El aviso en primer plano indica en qué PC se usa el micrófono y ofrece la acción «Parar».
    fun notification(pcId: String): Notification {
        val app = application as SolravanApplication
        // A null or empty name from nameOf falls back to the your_pc string.
        val pcName = app.core.state.value.nameOf(pcId).orEmpty().ifEmpty { getString(R.string.your_pc) }
        // With FLAG_UPDATE_CURRENT, request code 1 keeps the same PendingIntent and refreshes its
        // extras.
        val stopPi = PendingIntent.getService(
            this, 1,
            Intent(this, MicService::class.java).setAction(ACTION_STOP)
                .putExtra(EXTRA_FROM_USER, true),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        return NotificationCompat.Builder(this, NOTIF_CHANNEL)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(getString(R.string.mic_notification_title, pcName))
            .setContentText(getString(R.string.mic_notification_text))
            .setOngoing(true)
            .setSilent(true)
            .setOnlyAlertOnce(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .addAction(0, getString(R.string.action_stop), stopPi)
            .build()
    }

    fun stopAfterForeground(pcId: String) {
        createChannel(this)
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE else 0
        runCatching { ServiceCompat.startForeground(this, NOTIF_ID, notification(pcId), type) }
        // STOP_FOREGROUND_REMOVE also removes the notification just posted.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    companion object {
        private const val ACTION_START = "app.solravan.android.mic.START"
        private const val ACTION_STOP = "app.solravan.android.mic.STOP"
        private const val EXTRA_PC = "pc"
        private const val EXTRA_FROM_USER = "from_user"
        private const val NOTIF_ID = 9
        private const val NOTIF_CHANNEL = "mic"

        /**
         * Kept in the companion, so the value outlives any one service instance.
         */
        internal val _streaming = MutableStateFlow<String?>(null)
        val streaming: StateFlow<String?> = _streaming.asStateFlow()
    }
}
