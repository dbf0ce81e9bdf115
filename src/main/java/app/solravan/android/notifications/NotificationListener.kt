package app.solravan.android.notifications

import android.app.NotificationManager
import android.app.RemoteInput
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import app.solravan.android.SolravanApplication
import app.solravan.android.core.Core
import java.util.concurrent.ConcurrentHashMap

/**
 * The listener the system binds once the user grants notification access. Each posted
 * notification is read by [reader] on the listener's own thread and handed to the node through
 * [core]'s notification queue, live progress paced by [limiter]; a notification that was sent and
 * goes away (or no longer passes the reader) is removed on the node too.
 */
class NotificationListener : NotificationListenerService() {
    val core: Core get() = (applicationContext as SolravanApplication).core

    lateinit var reader: NotificationReader
    lateinit var limiter: LiveRateLimiter

    /** Keys the node was given and not yet told to remove. */
    val sent: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val thread = HandlerThread("notifications")
    private lateinit var handler: Handler

    override fun onCreate() {
        super.onCreate()
        thread.start()
        handler = Handler(thread.looper)
        reader = NotificationReader(this)
        limiter = LiveRateLimiter(
            { notification -> core.enqueueNotificationOp { notificationPosted(notification) } },
            { runnable, delayMs -> handler.postDelayed(runnable, delayMs) },
            { runnable -> handler.removeCallbacks(runnable) },
        )
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        thread.quitSafely()
        super.onDestroy()
    }

    override fun onListenerConnected() {
        instance = this
        work { syncActiveNotifications() }
    }

    override fun onListenerDisconnected() {
        if (instance === this) instance = null
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?, rankingMap: RankingMap?) {
        sbn ?: return
        work { posted(sbn, rankingMap) }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?, rankingMap: RankingMap?) {
        val key = sbn?.key ?: return
        work { removed(key) }
    }

    /** Runs [block] on the listener's thread, in the order asked; a failure is logged. */
    fun work(block: () -> Unit) {
        handler.post {
            try {
                block()
            } catch (e: Exception) {
                Log.w("Solravan", "notification listener work failed", e)
            }
        }
    }

    /** Sends [sbn] to the node, or removes it there when the reader skips it now. */
    fun posted(sbn: StatusBarNotification, rankingMap: RankingMap?) {
        val key = sbn.key
        val notification = reader.read(sbn, rankingMap, sent.contains(key))
        if (notification == null) {
            removed(key)
            return
        }
        sent.add(key)
        limiter.submit(notification)
    }

    /** Drops what is held for [key] and, if the node has it, removes it there. */
    fun removed(key: String) {
        limiter.cancel(key)
        if (sent.remove(key)) core.enqueueNotificationOp { notificationRemoved(key) }
    }

    /** Replaces what the node holds by the notifications showing now. */
    fun pushSnapshot() {
        val active = try {
            activeNotifications
        } catch (e: SecurityException) {
            // Not connected (any more): nothing can be read.
            return
        } ?: return
        val ranking = runCatching { currentRanking }.getOrNull()
        val entries = active.mapNotNull { sbn -> reader.read(sbn, ranking, sent.contains(sbn.key)) }
        limiter.clear()
        sent.clear()
        entries.mapTo(sent) { it.key }
        core.enqueueNotificationOp { notificationsReset(entries) }
    }

    /** A node that just started holds no phone notifications: it gets the current snapshot. */
    fun syncActiveNotifications() = pushSnapshot()

    /** Dismisses notification [key] as the user would; false when it is not showing. */
    fun dismiss(key: String): Boolean {
        val showing = runCatching { getActiveNotifications(arrayOf(key)) }.getOrNull()
        if (showing.isNullOrEmpty()) return false
        cancelNotification(key)
        return true
    }

    /**
     * Runs action [actionId] (its index, as the reader numbers them) of notification [key], with
     * [replyText] as the answer of its free-form inputs; false when either is not there any more.
     */
    fun runAction(key: String, actionId: String, replyText: String?): Boolean {
        val sbn = runCatching { getActiveNotifications(arrayOf(key)) }.getOrNull()?.firstOrNull() ?: return false
        val action = sbn.notification.actions?.getOrNull(actionId.toIntOrNull() ?: return false) ?: return false
        val intent = action.actionIntent ?: return false
        val inputs = action.remoteInputs.orEmpty().filter { it.allowFreeFormInput }
        return try {
            if (replyText != null && inputs.isNotEmpty()) {
                val results = Bundle().apply { for (input in inputs) putCharSequence(input.resultKey, replyText) }
                val fill = Intent()
                RemoteInput.addResultsToIntent(inputs.toTypedArray(), fill, results)
                intent.send(this, 0, fill)
            } else {
                intent.send()
            }
            true
        } catch (e: android.app.PendingIntent.CanceledException) {
            false
        }
    }

    companion object {
        /** The connected listener, or null while the system has it unbound. */
        @Volatile
        var instance: NotificationListener? = null

        /** Whether the user granted this app notification access. */
        fun hasAccess(context: Context): Boolean =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                context.getSystemService(NotificationManager::class.java)
                    ?.isNotificationListenerAccessGranted(ComponentName(context, NotificationListener::class.java)) == true
            } else {
                context.packageName in NotificationManagerCompat.getEnabledListenerPackages(context)
            }

        /**
         * Whether the listener sees sensitive content (one-time codes and the like): from Android 15
         * on the system hides it from listeners without this permission.
         */
        fun canReadSensitive(context: Context): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM ||
                context.checkSelfPermission("android.permission.RECEIVE_SENSITIVE_NOTIFICATIONS") ==
                PackageManager.PERMISSION_GRANTED

        /** The system screen where the user grants notification access to this app. */
        fun settingsIntent(context: Context): Intent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Intent(Settings.ACTION_NOTIFICATION_LISTENER_DETAIL_SETTINGS).putExtra(
                    Settings.EXTRA_NOTIFICATION_LISTENER_COMPONENT_NAME,
                    ComponentName(context, NotificationListener::class.java).flattenToString(),
                )
            } else {
                Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
            }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
