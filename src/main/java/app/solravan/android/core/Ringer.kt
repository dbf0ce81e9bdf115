package app.solravan.android.core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.solravan.R

/**
 * Rings the phone when a PC asks for it ("find my phone"): a looping alarm sound, vibration and a
 * full-screen notification that opens the ring screen. All work runs on [main].
 */
class Ringer(private val context: Context) {
    val main = Handler(Looper.getMainLooper())

    /** The playing alarm, or null while the phone is not ringing. */
    var player: MediaPlayer? = null

    fun start() {
        main.post { startNow() }
    }

    fun stop() {
        main.post { stopNow() }
    }

    private fun startNow() {
        if (player != null) return
        val uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        // The alarm stream plays even when the ringer is silent or vibrate-only.
        var created: MediaPlayer? = null
        player = runCatching {
            MediaPlayer().also { created = it }.apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build(),
                )
                setDataSource(context, uri)
                isLooping = true
                prepare()
                start()
            }
        }.onFailure { created?.release() }.getOrNull()
        context.getSystemService(Vibrator::class.java)
            ?.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 800, 400), 0))
        val nm = context.getSystemService(NotificationManager::class.java)
        nm?.createNotificationChannel(
            NotificationChannel("ring", context.getString(R.string.ringing_title_unknown), NotificationManager.IMPORTANCE_HIGH),
        )
        val open = Intent().setClassName(context, "app.solravan.android.ui.RingActivity")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pi = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val note = NotificationCompat.Builder(context, "ring")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.ringing_title_unknown))
            .setContentIntent(pi)
            .setFullScreenIntent(pi, true)
            .setOngoing(true)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .build()
        // Without POST_NOTIFICATIONS the sound and vibration still run.
        runCatching { NotificationManagerCompat.from(context).notify(RING_NOTIFICATION, note) }
    }

    /** Stops sound, vibration and the ring notification. Must run on [main]. */
    fun stopNow() {
        player?.let { runCatching { it.stop() }; it.release() }
        player = null
        context.getSystemService(Vibrator::class.java)?.cancel()
        NotificationManagerCompat.from(context).cancel(RING_NOTIFICATION)
    }

    private companion object {
        const val RING_NOTIFICATION = 0x52494e47
    }
}
