/*
 * Routes events that arrive with a PC id to one of seven actions, picked by a byte fixed when the
 * handler is built: showing a mirror request, opening a link and posting a card for it, posting or
 * clearing task cards, handling a webcam request, tracking which PCs offer a keyboard, and drawing
 * the ring stop screen. Each action reads the PC's display name from the shared state in `core`,
 * and the webcam and keyboard actions also write that state. Notifications are posted only when
 * POST_NOTIFICATIONS is granted. The two composables at the end draw the ring screen, and their
 * button's click handler is kept with `remember`.
 */
package app.solravan.android.core

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import app.solravan.R
import app.solravan.android.mirror.MirrorRequest
import app.solravan.android.mirror.show
import app.solravan.android.service.PcAutoStart
import app.solravan.android.ui.MainActivity
import app.solravan.android.webcam.WebcamRequest
import app.solravan.android.webcam.WebcamRequests
import app.solravan.android.webcam.WebcamService
import app.solravan.core.HandoffKind
import app.solravan.core.TaskNotify
import app.solravan.core.extractHandoffLink
import app.solravan.core.geoToMapsHttps

import java.util.Locale
import java.util.UUID

import kotlin.jvm.functions.Function2

import kotlinx.coroutines.flow.update

/**
 * Two-argument function whose `classId` chooses the action; `p1` is the PC id string in the event
 * branches and a Composer in the composable branches, and `p2` is the payload or the change flags.
 */
class CoreLambda4(
    private val core: Core,
    private val classId: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * Each branch casts its arguments directly, so a wrong type throws ClassCastException.
     * Branches 0 to 3 return their own result, and branches 4, 5 and the default fall through to
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val pcId = p1 as String
                val request = p2 as MirrorRequest

                val ctx = core.context
                // `nameOf` may give null for an unknown PC, and `orEmpty` turns that into ""
                // before the name is passed to `show`.
                val pcName = core._state.value.nameOf(pcId).orEmpty()
                return show(ctx, request, pcName)
            }
            // Opens the link on the phone at once and also leaves a card for it. Returns true when
            // posting the card did not throw. Without the permission it returns false before
            // anything is opened.
            1 -> {
                val pcId = p1 as String
                val sourceUrl = p2 as String

                val ctx = core.context
                val pcName = core._state.value.nameOf(pcId).orEmpty()

                // No POST_NOTIFICATIONS, can't show the card.
                if (ContextCompat.checkSelfPermission(
                        ctx, Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }

                val handoffLink = extractHandoffLink(sourceUrl)
                // The scheme test ignores case, so "GEO:" also counts. If no app resolves the geo
                // intent, it falls back to the https form from `geoToMapsHttps`, or to the raw URL
                // when that gives null.
                val intent = if (sourceUrl.startsWith("geo:", ignoreCase = true)) {
                    val geoIntent = Intent(Intent.ACTION_VIEW, Uri.parse(sourceUrl))
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    if (geoIntent.resolveActivity(ctx.packageManager) != null) geoIntent
                    else Intent(Intent.ACTION_VIEW, Uri.parse(geoToMapsHttps(sourceUrl) ?: sourceUrl))
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                } else {
                    Intent(Intent.ACTION_VIEW, Uri.parse(sourceUrl))
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                }
                // A failed launch, such as no app handling the scheme, is swallowed, and the card
                // is still posted.
                runCatching { ctx.startActivity(intent) }

                // Using the URL's hash as the request code means the same URL reuses and updates
                // one PendingIntent rather than stacking new ones.
                val openPi = PendingIntent.getActivity(
                    ctx, sourceUrl.hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                val device = pcName.ifEmpty { ctx.getString(R.string.your_pc) }
                val title = when (handoffLink?.kind) {
                    HandoffKind.MAP -> ctx.getString(R.string.handoff_map_from, device)
                    HandoffKind.VIDEO -> ctx.getString(R.string.handoff_video_from, device)
                    else -> ctx.getString(R.string.link_from, device)
                }
                val body = handoffLink?.label ?: sourceUrl.substringAfter("://")
                    .removeSuffix("/")
                val action = when (handoffLink?.kind) {
                    HandoffKind.MAP -> ctx.getString(R.string.clip_action_maps)
                    HandoffKind.VIDEO -> ctx.getString(R.string.handoff_action_continue_video)
                    else -> ctx.getString(R.string.clip_action_open)
                }
                val note = NotificationCompat.Builder(ctx, "links")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                    .setContentIntent(openPi)
                    .addAction(R.drawable.ic_notification, action, openPi)
                    .setAutoCancel(true)
                    .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .build()
                // Tag "link" plus the URL hash as the id: sending the same URL again replaces the
                // earlier card instead of adding another.
                return runCatching {
                    NotificationManagerCompat.from(ctx)
                        .notify("link", sourceUrl.hashCode(), note)
                }.isSuccess
            }
            // Keeps two cards per task, a quiet ongoing one while it runs and a high-importance
            // one when it ends. Both channels are created on every call before anything is posted.
            2 -> {
                val pcId = p1 as String
                val notify = p2 as TaskNotify

                val ctx = core.context
                val pcName = core._state.value.nameOf(pcId).orEmpty()

                // No POST_NOTIFICATIONS, silently drop.
                if (ContextCompat.checkSelfPermission(
                        ctx, Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }

                // `!!` throws if the service lookup gives null.
                val nm = ctx.getSystemService(NotificationManager::class.java)!!
                nm.createNotificationChannel(
                    NotificationChannel(
                        "pc_tasks_running",
                        ctx.getString(R.string.channel_pc_tasks_running),
                        NotificationManager.IMPORTANCE_LOW,
                    ).apply { setShowBadge(false) },
                )
                nm.createNotificationChannel(
                    NotificationChannel(
                        "pc_tasks",
                        ctx.getString(R.string.channel_pc_tasks),
                        NotificationManager.IMPORTANCE_HIGH,
                    ),
                )

                // `ifBlank` also replaces a name made only of spaces, unlike the `ifEmpty` used
                // for links.
                val device = pcName.ifBlank { ctx.getString(R.string.your_pc) }
                val openPi = PendingIntent.getActivity(
                    ctx,
                    notify.id.hashCode(),
                    Intent(ctx, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
                // Both tags contain the PC id and the task id, so tasks from different PCs never
                // collide. The run and done cards share the fixed numeric id and are told apart by
                // tag alone.
                val runTag = "pc_task_run:$pcId:${notify.id}"
                val doneTag = "pc_task_done:$pcId:${notify.id}"

                val mgr = NotificationManagerCompat.from(ctx)

                // Three cases in order: an active task posts or refreshes the running card; an
                // ended task with an exit code swaps it for a result card; anything else only
                // removes the running card.
                return when {
                    notify.active -> {
                        val title = notify.title.trim().ifEmpty {
                            ctx.getString(R.string.task_default_label)
                        }
                        val text = ctx.getString(R.string.task_running_on, device)
                        // Pin elapsed-since-start as a count-up chronometer so the card
                        // shows live time by itself. `elapsedMs` at post time gives the run start.
                        val startedAt = (System.currentTimeMillis() -
                                notify.elapsedMs.toLong().coerceAtLeast(0L)).coerceAtLeast(1L)
                        val builder = Notification.Builder(
                            ctx,
                            "pc_tasks_running",
                        )
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle(title)
                            .setContentText(text)
                            .setSubText(device)
                            .setGroup(runTag)
                            .setContentIntent(openPi)
                            .setOngoing(true)
                            .setOnlyAlertOnce(true)
                            .setShowWhen(true)
                            .setWhen(startedAt)
                            .setUsesChronometer(true)
                            .setCategory(Notification.CATEGORY_PROGRESS)
                        // Android 16 (API 36) setters, missing in the API 35 jar: called by reflection.
                        if (Build.VERSION.SDK_INT >= 36) {
                            // Each reflective call sits in its own runCatching, so a missing
                            // method or a failed invoke is ignored and the card is still posted.
                            runCatching {
                                Notification.Builder::class.java
                                    .getMethod("setRequestPromotedOngoing", Boolean::class.javaPrimitiveType)
                                    .invoke(builder, true)
                            }
                            // Caps the short text at 7 characters: "Compiling" becomes "Compil…"
                            // (six characters plus an ellipsis, trailing spaces trimmed first),
                            // while "Build" stays as is.
                            val shortText = title.trim().ifEmpty { ctx.getString(R.string.task_running_short) }
                                .let { raw -> if (raw.length > 7) raw.take(6).trimEnd() + "…" else raw }
                            runCatching {
                                Notification.Builder::class.java
                                    .getMethod("setShortCriticalText", String::class.java)
                                    .invoke(builder, shortText)
                            }
                        }
                        // The result is true when posting did not throw.
                        mgr.runCatching {
                            notify(runTag, 1413567307, builder.build())
                        }.isSuccess
                    }
                    notify.exitCode != null -> {
                        val title = notify.title.trim().ifEmpty {
                            ctx.getString(R.string.task_default_label) ?: "Task"
                        }
                        val exitCode = notify.exitCode
                        // Exit code 0 reads as finished, and any other code reads as failed with
                        // the code shown.
                        val resultTitle = if (exitCode != null && exitCode != 0) {
                            ctx.getString(R.string.task_failed_title, title, exitCode)
                                ?: "$title failed (exit $exitCode)"
                        } else {
                            ctx.getString(R.string.task_finished_title, title)
                                ?: "$title finished"
                        }
                        // Adding 500 before dividing rounds to the nearest second: 1,499 ms gives
                        // 1 s and 1,500 ms gives 2 s. For example, 3,725,000 ms gives 3725 s,
                        // which is 1 h 2 m 5 s and takes the hours-and-minutes form.
                        val totalSecs = (notify.elapsedMs.toLong().coerceAtLeast(0L) + 500) / 1000
                        val hours = totalSecs / 3600
                        val minutes = (totalSecs % 3600) / 60
                        val seconds = totalSecs % 60
                        val countdown = when {
                            hours > 0 -> ctx.getString(R.string.task_took_hm, hours, minutes)
                                ?: String.format(Locale.US, "Took ${hours}h %02dm", minutes)
                            minutes > 0 -> ctx.getString(R.string.task_took_ms, minutes, seconds)
                                ?: String.format(Locale.US, "Took ${minutes}m %02ds", seconds)
                            else -> ctx.getString(R.string.task_took_s, seconds)
                                ?: "Took ${seconds}s"
                        }
                        val taskText = ctx.getString(R.string.task_took_from, countdown, device)
                            ?: "$countdown · $device"
                        val note = Notification.Builder(
                            ctx,
                            "pc_tasks",
                        )
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle(resultTitle)
                            .setContentText(taskText)
                            .setSubText(device)
                            .setGroup(doneTag)
                            .setStyle(Notification.BigTextStyle().bigText(taskText))
                            .setContentIntent(openPi)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setShowWhen(true)
                            .setWhen(System.currentTimeMillis())
                            .setCategory(Notification.CATEGORY_STATUS)
                            .build()
                        // The running card is cancelled before the result is posted. The two calls
                        // share one runCatching, so if the cancel throws, the result card is not
                        // posted.
                        mgr.runCatching {
                            cancel(runTag, 1413567307)
                            notify(doneTag, 1413567307, note)
                        }.isSuccess
                    }
                    else -> {
                        // No active flag and no exit code: only the running card is cleared.
                        mgr.runCatching {
                            cancel(runTag, 1413567307)
                        }.isSuccess
                    }
                }
            }
            // If a session for this same PC is already running and the permission is held, the
            // stream is restarted with the new settings, and the state, notification and
            // auto-start steps below are skipped.
            3 -> {
                val pcId = p1 as String
                val request = p2 as WebcamRequest

                val ctx = core.context
                val height = request.height
                val camera = request.camera
                val session = WebcamService.session.value
                if (session.active && session.pcId == pcId && WebcamService.hasPermission(ctx)) {
                    WebcamService.start(
                        ctx,
                        pcId,
                        height,
                        request.fps,
                        camera,
                    )
                    return true
                }
                // Storing the request in state lets UI reading `webcamRequest` show it even when
                // no notification can be posted.
                core._state.update { state ->
                    state.copy(webcamRequest = request)
                }

                var pcName = core._state.value.nameOf(pcId).orEmpty()
                // The intent extras and the notification id use the id carried in the request,
                // while the name lookup and auto-start use `pcId`.
                val requestPcId = request.pcId
                if (ContextCompat.checkSelfPermission(
                        ctx, Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    ctx.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                        NotificationChannel(
                            "webcam_requests",
                            ctx.getString(R.string.channel_webcam_requests),
                            NotificationManager.IMPORTANCE_HIGH,
                        ),
                    )
                    val intent = Intent(ctx, MainActivity::class.java)
                    intent.putExtra("webcam_pc", requestPcId)
                    intent.putExtra("webcam_height", height)
                    intent.putExtra("webcam_camera", camera)
                    intent.putExtra("webcam_auto_start", true)
                    // One-shot token that lets MainActivity start the webcam without asking again.
                    val token = UUID.randomUUID().toString()
                    // The token is registered before the intent is built, so it is already known
                    // when the activity receives it.
                    WebcamRequests.autoStartTokens.add(token)
                    intent.putExtra("webcam_token", token)
                    // Assignment replaces any flags set earlier. CLEAR_TOP with SINGLE_TOP sends
                    // the intent to an existing MainActivity instead of stacking a new one.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                    // With one request code per PC, FLAG_UPDATE_CURRENT swaps in the latest
                    // extras, including the newest token, for a repeat request.
                    val openPi = PendingIntent.getActivity(
                        ctx, requestPcId.hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    if (pcName.isEmpty()) {
                        pcName = ctx.getString(R.string.your_pc)
                    }
                    val title = ctx.getString(R.string.webcam_request_title, pcName)
                    val note = NotificationCompat.Builder(ctx, "webcam_requests")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(ctx.getString(R.string.webcam_request_text))
                        .setContentIntent(openPi)
                        .setAutoCancel(true)
                        .setTimeoutAfter(120000)
                        .setCategory(NotificationCompat.CATEGORY_CALL)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .build()
                    runCatching {
                        NotificationManagerCompat.from(ctx)
                            .notify("webcam_req", requestPcId.hashCode(), note)
                    }
                }
                // Runs whether or not the card was posted, and the branch returns true in every
                // case.
                PcAutoStart.tryStart(ctx, PcAutoStart.Kind.WEBCAM, pcId)
                return true
            }
            4 -> {
                val pcId = p1 as String
                val have = p2 as Boolean
                // `update` reruns the lambda if the state changed in between, so a concurrent
                // change is not lost. True adds this PC to `keyboardFromPc`, and false removes it.
                core._state.update { state ->
                    state.copy(
                        keyboardFromPc = if (have) {
                            state.keyboardFromPc + pcId
                        } else {
                            state.keyboardFromPc - pcId
                        },
                    )
                }
            }
            5 -> {
                // The ring screen: a surface holding the stop button (id 6).
                val content: @Composable () -> Unit = { CoreRingStopSurface(core) }
                // A @Composable () -> Unit is invoked with a Composer and an Int of change flags,
                // so in this branch `p1` and `p2` must be those values.
                @Suppress("UNCHECKED_CAST")
                (content as Function2<Composer, Int, Unit>).invoke(p1 as Composer, p2 as Int)
            }
            else -> {
                // The default branch covers classId 6 and any other value not listed.
                val content: @Composable () -> Unit = { CoreRingStopButton(core) }
                @Suppress("UNCHECKED_CAST")
                (content as Function2<Composer, Int, Unit>).invoke(p1 as Composer, p2 as Int)
            }
        }
        // Reached only by branches 4, 5 and the default.
        return Unit
    }
}


/** The ring screen of [core]: a full-screen surface with the stop button. */
@Composable
fun CoreRingStopSurface(core: Core) {
    // The surface fills the whole screen behind the button.
    Surface(modifier = Modifier.fillMaxSize()) {
        CoreRingStopButton(core)
    }
}

/** A large centred button that stops this phone ringing. */
@Composable
fun CoreRingStopButton(core: Core) {
    // The safe-drawing insets come first, so the extra 24 dp is added inside the system bars and
    // cutouts.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .padding(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        @Suppress("UNCHECKED_CAST")
        val stop = remember(core) { CoreLambda2(core, 17) as () -> Unit }
        Button(
            onClick = stop,
            modifier = Modifier.sizeIn(minWidth = 220.dp, minHeight = 96.dp),
        ) {
            Text(stringResource(R.string.ring_stop))
        }
    }
}
