package app.solravan.android.core

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import androidx.core.content.ContextCompat
import app.solravan.R
import java.util.concurrent.ConcurrentHashMap

/**
 * Shows the notifications a PC mirrors to this phone (channel `pc_notifications`), one per
 * (PC, key), and remembers which keys it shows per PC in [posted]. Swiping one away on the phone
 * hands (PC id, key) to [onDismissed], so the PC can dismiss its own.
 */
class PcNotificationPoster(context: Context, private val onDismissed: (String, String) -> Unit) {
    private val context: Context = context.applicationContext ?: context
    val notificationManager: NotificationManager? = this.context.getSystemService(NotificationManager::class.java)

    /** Keys shown now, per PC id. */
    val posted = ConcurrentHashMap<String, MutableSet<String>>()

    private val dismissed = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val peer = intent.getStringExtra(EXTRA_PEER) ?: return
            val key = intent.getStringExtra(EXTRA_KEY) ?: return
            posted[peer]?.remove(key)
            onDismissed(peer, key)
        }
    }

    init {
        runCatching {
            ContextCompat.registerReceiver(this.context, dismissed, IntentFilter(ACTION_DISMISSED), ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    /** Shows (or updates) [n] of PC [peerId], naming the PC [peerName] and tinted with [accent]. */
    fun post(peerId: String, n: app.solravan.core.Notification, peerName: String, accent: Int?) {
        val manager = notificationManager ?: return
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL, context.getString(R.string.channel_pc_notifications), NotificationManager.IMPORTANCE_DEFAULT),
        )
        val id = notificationId(peerId, n.key)
        val onDelete = PendingIntent.getBroadcast(
            context,
            id,
            Intent(ACTION_DISMISSED).setPackage(context.packageName).putExtra(EXTRA_PEER, peerId).putExtra(EXTRA_KEY, n.key),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val builder = Notification.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(n.title ?: n.appName)
            .setContentText(n.text)
            .setSubText(listOf(n.appName, peerName).filter { it.isNotEmpty() }.joinToString(" · "))
            .setWhen(n.`when`)
            .setShowWhen(true)
            .setGroup("pc:$peerId")
            .setOngoing(n.ongoing)
            .setOnlyAlertOnce(n.silent)
            .setDeleteIntent(onDelete)
        accent?.let { builder.setColor(it) }
        n.icon?.let { bytes -> BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { builder.setLargeIcon(it) } }
        val picture = n.image?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        when {
            picture != null -> builder.setStyle(Notification.BigPictureStyle().bigPicture(picture))
            n.text != null -> builder.setStyle(Notification.BigTextStyle().bigText(n.text))
        }
        n.live?.let { live ->
            val max = live.max?.toInt() ?: 0
            if (live.indeterminate || max > 0) builder.setProgress(max, live.progress?.toInt() ?: 0, live.indeterminate)
            if (live.chronometer) builder.setUsesChronometer(true).setChronometerCountDown(live.countdown)
        }
        posted.getOrPut(peerId) { ConcurrentHashMap.newKeySet() }.add(n.key)
        runCatching { manager.notify(id, builder.build()) }
    }

    companion object {
        const val CHANNEL = "pc_notifications"
        private const val ACTION_DISMISSED = "app.solravan.android.PC_NOTIFICATION_DISMISSED"
        private const val EXTRA_PEER = "peer"
        private const val EXTRA_KEY = "key"

        /** The phone notification id of key [key] of PC [peerId]. */
        @JvmStatic
        fun notificationId(peerId: String, key: String): Int = "pc:$peerId\u0000$key".hashCode()
    }
}
