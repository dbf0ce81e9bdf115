package app.solravan.android.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.solravan.R
import app.solravan.android.SolravanApplication
import app.solravan.android.core.BankingPauseCoroutine
import app.solravan.android.core.CoreState
import app.solravan.android.core.CoreStatus
import app.solravan.core.Link
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Foreground service that keeps the process, and with it the core's links, alive while a PC is
 * paired. Its notification tells whether a PC is connected.
 */
class ConnectionService : Service() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Gets a value each time the screen turns on. */
    val screenWake = Channel<Unit>(Channel.CONFLATED)

    /** Whether the screen-on receiver is registered, so [screenWake] will be fed. */
    @Volatile
    var screenWakeRegistered = false
        private set

    private val screenOn = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            screenWake.trySend(Unit)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val manager = getSystemService(NotificationManager::class.java)
        manager?.createNotificationChannel(
            NotificationChannel(CHANNEL, getString(R.string.channel_connection), NotificationManager.IMPORTANCE_MIN),
        )
        goForeground(Status.Waiting)
        screenWakeRegistered = runCatching { registerReceiver(screenOn, IntentFilter(Intent.ACTION_SCREEN_ON)) }.isSuccess
        val core = (application as SolravanApplication).core
        core.start()
        // Pauses the connection while a chosen banking app is in front.
        scope.launch(Dispatchers.Default) { BankingPauseCoroutine(this@ConnectionService).run() }
        scope.launch {
            core.state.map { Status.of(it) }.distinctUntilChanged().collect { status ->
                manager?.notify(NOTIFICATION_ID, notification(status))
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onDestroy() {
        scope.cancel()
        if (screenWakeRegistered) runCatching { unregisterReceiver(screenOn) }
        screenWakeRegistered = false
        super.onDestroy()
    }

    private fun goForeground(status: Status) {
        val type = if (Build.VERSION.SDK_INT >= 29) ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE else 0
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification(status), type)
    }

    private fun notification(status: Status): Notification {
        val open = packageManager.getLaunchIntentForPackage(packageName)?.let {
            PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }
        return NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(if (status == Status.Connected) R.string.connected else R.string.not_connected))
            .setContentIntent(open)
            .setOngoing(true)
            .setShowWhen(false)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .build()
    }

    /** What the service's notification shows. */
    enum class Status {
        /** The core has not started yet. */
        Starting,

        /** At least one PC is online. */
        Connected,

        /** Paired PCs, none online. */
        Waiting;

        companion object {
            fun of(state: CoreState): Status = when {
                state.status !is CoreStatus.Ready -> Starting
                state.devices.any { it.link is Link.Online } -> Connected
                else -> Waiting
            }
        }
    }

    companion object {
        private const val CHANNEL = "connection"
        private const val NOTIFICATION_ID = 1

        /** Starts the service (a foreground service); failures, e.g. from the background, are logged. */
        fun start(context: Context) {
            runCatching {
                context.startForegroundService(Intent(context, ConnectionService::class.java))
            }.onFailure { Log.w("ConnectionService", "can't start", it) }
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, ConnectionService::class.java))
        }
    }
}

/** Waits up to [timeoutMs] for the screen to turn on; true when it did. */
suspend fun awaitScreenWake(timeoutMs: Long, screenWake: Channel<Unit>): Boolean =
    withTimeoutOrNull(timeoutMs) { screenWake.receive() } != null
