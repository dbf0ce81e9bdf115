package app.solravan.android.mirror

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.solravan.R
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Screen-mirroring requests from PCs that wait for the user's consent. */
object MirrorRequests {
    private val _pending = MutableStateFlow<MirrorRequest?>(null)

    /** The newest request not yet answered, or null. */
    val pending: StateFlow<MirrorRequest?> = _pending.asStateFlow()

    /** One-shot tokens handed out with the consent notification, as for the webcam. */
    val tokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun offer(request: MirrorRequest) {
        _pending.value = request
    }

    /** Clears the pending request of [pcId] (any PC when null), after it was answered. */
    fun clear(pcId: String?) {
        _pending.value?.let { if (pcId == null || it.pcId == pcId) _pending.value = null }
    }
}

/**
 * Asks the user to let PC [pcName] mirror this phone's screen ([request] holds what the PC
 * asked for). Screen capture consent can only be given in an activity, so this keeps the
 * request pending and posts a notification that opens the app with it. Returns whether the
 * prompt could be shown.
 */
fun show(context: Context, request: MirrorRequest, pcName: String): Boolean {
    MirrorRequests.offer(request)
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
        return false
    }
    context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
        NotificationChannel(
            "mirror_requests",
            context.getString(R.string.channel_mirror_requests),
            NotificationManager.IMPORTANCE_HIGH,
        ),
    )
    val token = UUID.randomUUID().toString()
    MirrorRequests.tokens.add(token)
    val intent = Intent()
        .setClassName(context, "app.solravan.android.ui.MainActivity")
        .putExtra("mirror_pc", request.pcId)
        .putExtra("mirror_max_size", request.maxSize)
        .putExtra("mirror_fps", request.fps)
        .putExtra("mirror_bitrate", request.bitrate)
        .putExtra("mirror_audio", request.audio)
        .putExtra("mirror_stay_awake", request.stayAwake)
        .putExtra("mirror_screen_off", request.screenOff)
        .putExtra("mirror_sound_only", request.soundOnly)
        .putExtra("mirror_session", request.session)
        .putExtra("mirror_token", token)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    val open = PendingIntent.getActivity(
        context,
        request.pcId.hashCode(),
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    )
    val who = pcName.ifEmpty { context.getString(R.string.your_pc) }
    val text = context.getString(if (request.soundOnly) R.string.mirror_request_sound_text else R.string.mirror_request_text)
    val note = NotificationCompat.Builder(context, "mirror_requests")
        .setSmallIcon(R.drawable.ic_notification)
        .setContentTitle(context.getString(R.string.mirror_request_title, who))
        .setContentText(text)
        .setContentIntent(open)
        .setAutoCancel(true)
        // Like the webcam and microphone requests, it lapses after two minutes.
        .setTimeoutAfter(120_000)
        .setCategory(NotificationCompat.CATEGORY_CALL)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .build()
    return runCatching {
        NotificationManagerCompat.from(context).notify("mirror_req", request.pcId.hashCode(), note)
    }.isSuccess
}
