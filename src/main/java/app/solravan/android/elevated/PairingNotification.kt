package app.solravan.android.elevated

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import androidx.core.content.ContextCompat
import app.solravan.R
import kotlinx.coroutines.launch

/**
 * The notification (id 7) that takes the wireless-debugging pairing code while the system's pairing
 * dialog is open; its reply pairs and starts elevated mode.
 */
object PairingNotification {
    private const val ID = 7
    private const val CHANNEL = "elevated"
    private const val ACTION = "app.solravan.android.elevated.PAIR"
    private const val KEY_CODE = "code"

    @Volatile private var registered = false

    private val receiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val code = RemoteInput.getResultsFromIntent(intent)?.getCharSequence(KEY_CODE)?.toString()?.trim()
                if (code.isNullOrEmpty()) return
                val app = context.applicationContext
                val pending = goAsync()
                Elevated.scope.launch {
                    try {
                        if (Elevated.pair(code)) {
                            NotificationManagerCompat.from(app).cancel(null, ID)
                        } else {
                            val reason = (Elevated.state.value as? Elevated.State.Failed)?.reason
                            val message = app.getString(
                                when (reason) {
                                    Elevated.Reason.NoPairingDialog -> R.string.elevated_no_dialog
                                    Elevated.Reason.WrongCode -> R.string.elevated_wrong_code
                                    else -> R.string.elevated_failed
                                },
                            )
                            show(app, message, message)
                        }
                    } finally {
                        pending.finish()
                    }
                }
            }
        }

    /** Asks for the code shown by "Pair device with pairing code". */
    fun show(context: Context) {
        show(context, context.getString(R.string.guide_elevated_title), context.getString(R.string.walkthrough_power_elevated_step2))
    }

    fun show(context: Context, title: String, text: String) {
        val app = context.applicationContext
        if (runCatching { Elevated.context }.isFailure) Elevated.init(app)
        synchronized(this) {
            if (!registered) {
                ContextCompat.registerReceiver(app, receiver, IntentFilter(ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
                registered = true
            }
        }
        if (Build.VERSION.SDK_INT >= 26) {
            app.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL, app.getString(R.string.guide_elevated_title), NotificationManager.IMPORTANCE_HIGH),
            )
        }
        val reply = PendingIntent.getBroadcast(
            app, ID, Intent(ACTION).setPackage(app.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0),
        )
        val input = RemoteInput.Builder(KEY_CODE).setLabel(app.getString(R.string.elevated_pair_code)).build()
        val action = NotificationCompat.Action.Builder(0, app.getString(R.string.elevated_pair_code), reply)
            .addRemoteInput(input)
            .build()
        val notification = NotificationCompat.Builder(app, CHANNEL)
            .setSmallIcon(app.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOnlyAlertOnce(true)
            .addAction(action)
            .build()
        // Without the notification permission nothing is shown.
        runCatching { NotificationManagerCompat.from(app).notify(null, ID, notification) }
    }
}
