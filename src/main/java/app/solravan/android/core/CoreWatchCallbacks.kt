/*
 * Routes the four untyped callback arguments by id, casting them by position. Id 0 yields Unit
 * after forwarding to core.command. Other ids build one WatchActivity intent from the PC, player,
 * title and optional file details, try to start it directly, then, if notifications are permitted,
 * post a notification that opens the same intent. The Boolean returned there reports whether
 * either delivery worked.
 */
package app.solravan.android.core

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import app.solravan.R
import app.solravan.android.ui.watch.WatchActivity
import app.solravan.core.MediaAction
import app.solravan.core.WatchFileOffer

/**
 * Callbacks handed out by [Core]. Id 0 forwards a media action to a PC; any other id
 * opens a watch offer and posts a notification for it.
 */
class CoreWatchCallbacks(
    val core: Core,
    val id: Byte,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Each cast assumes the caller's argument order, so a wrong type throws ClassCastException out
     * of invoke instead of being caught.
     */
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?): Any? {
        val unit = Unit
        when (id.toInt()) {
            0 -> {
                val pc = obj as String
                val player = obj2 as String
                val action = obj3 as MediaAction
                val position = obj4 as ULong?
                core.command(pc, player, action, position)
                return unit
            }
            else -> {
                val s = obj as String
                val s2 = obj2 as String
                var s3 = obj3 as String?
                val watchFileOffer = obj4 as WatchFileOffer?
                val context: Context = core.context
                // Both an unknown PC (nameOf returning null) and an empty name fall back to the
                // localized your_pc label.
                var nameOf = core._state.value.nameOf(s) ?: ""
                if (nameOf.isEmpty()) {
                    nameOf = context.getString(R.string.your_pc)
                }
                val addFlags = Intent(context, WatchActivity::class.java).putExtra("watch_pc", s).putExtra("watch_pc_name", nameOf).putExtra("watch_player", s2).putExtra("watch_title", s3)
                if (watchFileOffer != null) {
                    addFlags.putExtra("watch_file_name", watchFileOffer.name)
                    // toLong reinterprets the unsigned bits, so a size above Long.MAX_VALUE
                    // arrives negative in the extra.
                    addFlags.putExtra("watch_file_size", watchFileOffer.size.toLong())
                    addFlags.putExtra("watch_file_position", watchFileOffer.positionMs.toLong())
                }
                // startActivity requires FLAG_ACTIVITY_NEW_TASK when called from a non-activity context.
                val intent = addFlags.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // A failed start is only recorded as false here, so the notification is still
                // tried.
                val started = runCatching { context.startActivity(intent) }.isSuccess
                // Without notification permission this start result is the whole return value.
                var b = started
                if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0) {
                    // The request code hashes "pc/player", so a repeated offer for the same pair
                    // reuses one PendingIntent slot, while different pairs usually get different
                    // ones.
                    val pendingIntent: PendingIntent = PendingIntent.getActivity(context, "$s/$s2".hashCode(), intent, 201326592)
                    // Prefer a non-blank title, then the offered file's name, then a generic label.
                    if (s3 != null && s3.isBlank()) {
                        s3 = null
                    }
                    if (s3 == null) {
                        s3 = if (watchFileOffer != null) {
                            watchFileOffer.name
                        } else {
                            context.getString(R.string.watch_offer_untitled)
                        }
                    }
                    val category = NotificationCompat.Builder(context, "links").setSmallIcon(R.drawable.ic_notification).setContentTitle(context.getString(R.string.watch_offer_title, nameOf)).setContentText(s3).setContentIntent(pendingIntent).addAction(0, context.getString(R.string.watch_offer_action), pendingIntent).setAutoCancel(true).setTimeoutAfter(600000L).setCategory("recommendation").setPriority(1)
                    val notification: Notification = category.build()
                    val notified = runCatching {
                        // The id is the hash of the PC alone, so a newer offer from that PC
                        // replaces the earlier notification even when the player differs.
                        NotificationManagerCompat.from(context).notify("watch", s.hashCode(), notification)
                    }.isSuccess
                    // True if the activity started or the notification was posted; false only when
                    // both failed.
                    b = notified || started
                }
                return b
            }
        }
    }
}
