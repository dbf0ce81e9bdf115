package app.solravan.android.files

import android.Manifest
import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import app.solravan.android.SolravanApplication

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.concurrent.ConcurrentHashMap

object TransferNotifications {
    /** Time of the last post, keyed per notification. */
    val lastPosted = ConcurrentHashMap<Any, Long>()

    /** Posts the notification unless notification permission is missing on Android 13+. */
    fun post(
        context: Context,
        id: Int,
        notification: Notification,
    ) {
        // On Android 13+ without the permission, the post is dropped silently instead of throwing.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // A null tag means the id alone identifies the notification, so reposting replaces it.
        NotificationManagerCompat.from(context).notify(null, id, notification)
    }

    class CancelReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getStringExtra("transfer") ?: return
            val core = (context.applicationContext as SolravanApplication).core
            // The cancel runs on IO so onReceive returns at once; it may finish after the receiver
            // ends.
            core.scope.launch(Dispatchers.IO) { core.cancelTransfer(id) }
        }
    }
}
