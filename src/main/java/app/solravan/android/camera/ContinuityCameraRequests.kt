package app.solravan.android.camera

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
import app.solravan.android.core.Core
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The continuity-camera request a PC has pending on this phone, if any; the UI shows it while it is set.
 */
internal object ContinuityCameraRequests {
  val _active: MutableStateFlow<ContinuityCameraRequest?> = MutableStateFlow(null)
  val active: StateFlow<ContinuityCameraRequest?> = _active.asStateFlow()

  /**
   * A PC asks for a photo or a scan ([mode]): the request replaces any pending one and is offered in
   * a notification (tag "continuity_camera_req", one per PC) that opens [ContinuityCameraActivity].
   */
  fun request(core: Core, pcId: String, requestId: String, mode: String): Boolean {
    val context = core.context
    val pcName = core.state.value.nameOf(pcId).orEmpty().ifEmpty { context.getString(R.string.your_pc) }
    _active.value = ContinuityCameraRequest(pcId, requestId, mode, pcName)
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
      context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
        NotificationChannel("camera_requests", context.getString(R.string.channel_camera_requests), NotificationManager.IMPORTANCE_HIGH),
      )
      val open = PendingIntent.getActivity(
        context, pcId.hashCode(),
        Intent(context, ContinuityCameraActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
      )
      val note = NotificationCompat.Builder(context, "camera_requests")
        .setSmallIcon(R.drawable.ic_notification)
        .setContentTitle(context.getString(if (mode == "scan") R.string.continuity_camera_request_scan else R.string.continuity_camera_request_photo, pcName))
        .setContentIntent(open)
        .setAutoCancel(true)
        .setCategory(NotificationCompat.CATEGORY_CALL)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .build()
      runCatching { NotificationManagerCompat.from(context).notify("continuity_camera_req", pcId.hashCode(), note) }
    }
    return true
  }
}
