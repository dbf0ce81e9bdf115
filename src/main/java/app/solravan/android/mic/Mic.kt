package app.solravan.android.mic

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.core.CoreRemoteKeyLambda

/** Whether the app may record audio. */
fun hasPermission(context: Context): Boolean =
    ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

/** Makes the channel of [MicService]'s foreground notification. */
fun createChannel(context: Context) {
    context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
        NotificationChannel("mic", context.getString(R.string.channel_mic), NotificationManager.IMPORTANCE_LOW),
    )
}

/** Starts streaming the microphone to PC [pcId] in [MicService]. */
fun start(context: Context, pcId: String) {
    ContextCompat.startForegroundService(
        context,
        Intent(context, MicService::class.java).setAction("app.solravan.android.mic.START").putExtra("pc", pcId),
    )
}

/** Streams the microphone to PC [pcId] while [service] runs, then stops the service. */
internal suspend fun remoteKey(core: Core, pcId: String, service: MicService) {
    CoreRemoteKeyLambda(13, pcId, core, service).run(null)
}
