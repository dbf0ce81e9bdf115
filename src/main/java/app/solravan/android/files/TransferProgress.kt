package app.solravan.android.files

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.solravan.R
import app.solravan.core.Transfer
import app.solravan.core.TransferDirection
import app.solravan.core.TransferStatus

private const val CHANNEL = "transfers"
private const val PROGRESS_EVERY_MS = 1_000L

/**
 * The notification of a live transfer: its names, direction and progress, and a Cancel action
 * that reaches [TransferNotifications.CancelReceiver]. A finished transfer's notification goes;
 * progress alone is posted at most once a second (see [TransferNotifications.lastPosted]).
 */
internal fun showTransferProgress(context: Context, t: Transfer, peerName: String) {
    val id = t.id.hashCode()
    val label = when (t.status) {
        TransferStatus.Running -> R.string.home_transfer_running
        TransferStatus.Paused -> R.string.home_transfer_paused
        TransferStatus.Waiting -> R.string.home_transfer_waiting
        TransferStatus.Requested -> R.string.home_transfer_requested
        else -> {
            TransferNotifications.lastPosted.remove(t.id)
            NotificationManagerCompat.from(context).cancel(null, id)
            return
        }
    }
    val now = SystemClock.elapsedRealtime()
    val last = TransferNotifications.lastPosted[t.id]
    if (t.status == TransferStatus.Running && last != null && now - last < PROGRESS_EVERY_MS) return
    TransferNotifications.lastPosted[t.id] = now
    context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
        NotificationChannel(CHANNEL, context.getString(R.string.home_transfers_title), NotificationManager.IMPORTANCE_LOW),
    )
    val cancel = PendingIntent.getBroadcast(
        context, id, Intent(context, TransferNotifications.CancelReceiver::class.java).putExtra("transfer", t.id),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )
    val direction = context.getString(
        if (t.direction == TransferDirection.INCOMING) R.string.home_transfer_from else R.string.home_transfer_to, peerName,
    )
    val percent = if (t.total > 0uL) (t.done.toDouble() * 100 / t.total.toDouble()).toInt() else 0
    val notification = NotificationCompat.Builder(context, CHANNEL)
        .setSmallIcon(R.drawable.ic_notification)
        .setContentTitle(t.names.joinToString(", ").ifEmpty { context.getString(R.string.home_transfers_title) })
        .setContentText("$direction · " + context.getString(label))
        .setProgress(100, percent, t.total == 0uL)
        .setOngoing(true)
        .setOnlyAlertOnce(true)
        .addAction(0, context.getString(android.R.string.cancel), cancel)
        .build()
    TransferNotifications.post(context, id, notification)
}
