/*
 * Routes events into the shared Core by the classId byte fixed per instance: media lists, calls,
 * photos, battery and signal readings, mic requests, unpairing, toggles and storage. Most branches
 * queue an operation object on Core or update its state rather than acting directly. Battery and
 * signal each store the latest reading and then push both together. A mic request records the
 * requesting PC in state, posts a high-priority notification with start and decline intents when
 * allowed, and then tries to auto-start. Name lookups return a String, the mic request returns
 * true, and every other branch returns Unit.
 */
package app.solravan.android.core

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.solravan.R
import app.solravan.android.mic.MicDeclineReceiver
import app.solravan.android.mic.MicStartActivity
import app.solravan.android.service.PcAutoStart
import app.solravan.core.Battery
import app.solravan.core.Call
import app.solravan.core.PhoneToggles
import app.solravan.core.MediaPlayer
import app.solravan.core.Photo
import kotlin.UInt
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CoreLambda1(val core: Core, val classId: Byte) : (Any) -> Any {
    override fun invoke(input: Any): Any {
        val result: Any = when (this.classId) {
            0.toByte() -> {
                @Suppress("UNCHECKED_CAST")
                val list = input as List<MediaPlayer>
                // The active media colour is synced before the notification operation is queued.
                core.syncActiveMediaColor()
                core.enqueueNotificationOp(CorePhoneMedia11(list, 0))
                Unit
            }
            1.toByte() -> {
                val pcId = input as String
                // An unknown PC id gives "" rather than null; branch 9 does the same lookup.
                core._state.value.nameOf(pcId) ?: ""
            }
            2.toByte() -> {
                val call = input as Call
                core.enqueueNotificationOp(CoreCalls11(core, call, 0))
                Unit
            }
            3.toByte() -> {
                val photo = input as Photo
                // Uses the same operation class as branch 2, with 25 instead of 0 as the second
                // argument.
                core.enqueueNotificationOp(CoreCalls11(core, photo, 25))
                Unit
            }
            4.toByte() -> {
                val battery = input as Battery
                // Stored first so the push sends this battery together with the last stored
                // signal.
                core.lastBattery = battery
                core.pushBatteryAndSignal()
                Unit
            }
            5.toByte() -> {
                val signal = input as SignalSnapshot
                // wasOn must be read before lastSignal is replaced below; read afterwards, it
                // would equal nowOn and the resync could never fire.
                val wasOn = core.lastSignal.wifiBars != null
                val nowOn = signal.wifiBars != null
                core.lastSignal = signal
                core.pushBatteryAndSignal()
                // Resync when wifi comes back; losing it only matters in away mode
                if (nowOn != wasOn && (nowOn || core._state.value.awayMode)) {
                    // With no node nothing happens; otherwise pushStateSync runs on core.scope, so
                    // this branch returns before the sync finishes.
                    core.node?.let { core.scope.launch { it.pushStateSync() } }
                }
                Unit
            }
            6.toByte() -> {
                val minCat = input as UInt
                // Like the resync, this is dropped when node is null and runs asynchronously
                // otherwise.
                core.node?.let { core.scope.launch { it.switchCell(minCat) } }
                Unit
            }
            7.toByte() -> {
                val pcId = input as String
                // State is updated before the permission check, so micRequestFrom is set even when
                // no notification can be posted.
                core._state.update { s -> s.copy(micRequestFrom = pcId) }
                val n = core.context
                val name = core._state.value.nameOf(pcId) ?: ""
                if (ContextCompat.checkSelfPermission(n, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    // The channel is created on every request; creating one that already exists
                    // with the same id is allowed.
                    n.getSystemService(NotificationManager::class.java)
                        ?.createNotificationChannel(
                            NotificationChannel(
                                "mic_requests",
                                n.getString(R.string.channel_mic_requests),
                                NotificationManager.IMPORTANCE_HIGH
                            )
                        )
                    // Using the PC id hash as request code with FLAG_UPDATE_CURRENT gives one
                    // start intent per PC, and a repeat request from that PC refreshes its extras.
                    val start = PendingIntent.getActivity(
                        n,
                        pcId.hashCode(),
                        Intent(n, MicStartActivity::class.java)
                            .putExtra("mic_pc", pcId)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    // This uses the same request code as start, but broadcast and activity
                    // PendingIntents stay distinct.
                    val decline = PendingIntent.getBroadcast(
                        n,
                        pcId.hashCode(),
                        Intent(n, MicDeclineReceiver::class.java).putExtra("mic_pc", pcId),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    // A PC with no known name gets a generic title.
                    val who = name.ifEmpty { n.getString(R.string.your_pc) }
                    // Decline is both an action and the delete intent, so dismissing the
                    // notification also declines. Tapping cancels the notification, and it times
                    // out after 120 000 ms.
                    val notif = NotificationCompat.Builder(n, "mic_requests")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(n.getString(R.string.mic_request_title, who))
                        .setContentText(n.getString(R.string.mic_request_text))
                        .setContentIntent(start)
                        .addAction(0, n.getString(R.string.mic_request_start), start)
                        .addAction(0, n.getString(R.string.action_not_now), decline)
                        .setDeleteIntent(decline)
                        .setAutoCancel(true)
                        .setTimeoutAfter(120_000)
                        .setCategory(NotificationCompat.CATEGORY_CALL)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .build()
                    // The tag "mic_req" plus the hash id means a repeat request from the same PC
                    // replaces its notification. Any error thrown by notify is swallowed.
                    try {
                        NotificationManagerCompat.from(n)
                            .notify("mic_req", pcId.hashCode(), notif)
                    } catch (_: Throwable) {}
                }
                // Runs whether or not the notification could be shown
                PcAutoStart.tryStart(n, PcAutoStart.Kind.MIC, pcId)
                true
            }
            8.toByte() -> {
                val pcId = input as String
                core.clearMicRequest(pcId)
                Unit
            }
            9.toByte() -> {
                val pcId = input as String
                core._state.value.nameOf(pcId) ?: ""
            }
            10.toByte() -> {
                val pcId = input as String
                // Queues the unpair operation with 3 as its second argument.
                core.enqueueNotificationOp(CoreUnpair1(pcId, 3))
                Unit
            }
            11.toByte() -> {
                val toggles = input as PhoneToggles
                core.enqueueNotificationOp(CoreToggles11(core, toggles, 0))
                Unit
            }
            else -> {
                val pcId = input as String
                // Reached by classId 12 and any other unmatched id; it only ever enables storage,
                // never disables it.
                core.setStorageEnabled(pcId, true)
                Unit
            }
        }
        return result
    }
}
