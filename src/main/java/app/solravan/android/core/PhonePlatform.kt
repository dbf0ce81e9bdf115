package app.solravan.android.core

import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioFormat
import android.media.session.MediaSessionManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.os.SystemClock
import android.provider.Settings
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import androidx.camera.core.DispatchingRunnable
import app.solravan.android.calls.PhoneCalls
import app.solravan.android.camera.ContinuityCameraRequests
import app.solravan.android.clipboard.PhoneClipboard
import app.solravan.android.contacts.PhoneContacts
import app.solravan.android.elevated.Elevated
import app.solravan.android.mirror.AppWindows
import app.solravan.android.mirror.InputService
import app.solravan.android.mirror.MirrorRequest
import app.solravan.android.mirror.MirrorService
import app.solravan.android.notifications.NotificationListener
import app.solravan.android.sms.PhoneSms
import app.solravan.android.webcam.WebcamRequest
import app.solravan.android.webcam.WebcamService
import app.solravan.core.CallCommand
import app.solravan.core.CallLogEntry
import app.solravan.core.CallSim
import app.solravan.core.Contact
import app.solravan.core.FileToSend
import app.solravan.core.MediaAction
import app.solravan.core.MediaFailure
import app.solravan.core.MirrorInputEvent
import app.solravan.core.MirrorOptions
import app.solravan.core.NotificationFailure
import app.solravan.core.PhoneApp
import app.solravan.core.PhoneToggleValue
import app.solravan.core.PhotoAlbum
import app.solravan.core.PhotoItem
import app.solravan.core.PhotoThumb
import app.solravan.core.Platform
import app.solravan.core.SmsAttachment
import app.solravan.core.SmsMessage
import app.solravan.core.SmsPartData
import app.solravan.core.SmsThread
import app.solravan.core.StorageEntry
import app.solravan.core.StorageReadFile
import app.solravan.core.StorageWriteDone
import app.solravan.core.TaskNotify
import app.solravan.core.WatchFileOffer
import app.solravan.core.WebcamOptions
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The phone side of the node: every call a PC makes on this phone arrives here, on a node thread.
 * Requests that need the user (mirror, webcam, mic, links, watch offers) go to the Core callbacks
 * that show them; the rest use the Android APIs directly.
 */
class PhonePlatform(private val core: Core) : Platform {
    val context: Context get() = core.context

    /** Whether this phone has a usable microphone, probed once off the main thread. */
    private val hasMic: Boolean by lazy {
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE) &&
            AudioRecord.getMinBufferSize(48000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) > 0
    }

    /** The text of the last private clip written, so only that clip is cleared again. */
    @Volatile private var privateClip: String? = null

    private val main = Handler(Looper.getMainLooper())

    suspend fun awaitProbe(): Boolean = withContext(Dispatchers.IO) { hasMic }

    private fun unsupported(what: String, owner: String): Nothing =
        throw UnsupportedOperationException("$what is not available on this phone yet (needs $owner)")

    // ---- ring ----

    override fun startRinging() = core.ringer.start()

    override fun stopRinging() = core.ringer.stop()

    // ---- clipboard ----

    override fun setClipboard(text: String): Boolean = PhoneClipboard.write(context, text, null)

    // Android clips carry no RTF, so the HTML form is the richest one kept.
    override fun setClipboardRich(text: String, html: String?, rtf: String?): Boolean =
        PhoneClipboard.write(context, text, html)

    override fun setClipboardPrivate(text: String): Boolean = try {
        markWritten(text, null)
        if (!Elevated.setClipboard(text, null, true)) {
            val clip = ClipData.newPlainText("Solravan", text)
            clip.description.extras = PersistableBundle().apply {
                putBoolean("android.content.extra.IS_SENSITIVE", true)
                putBoolean("com.android.systemui.SUPPRESS_CLIPBOARD_OVERLAY", true)
                putBoolean("android.content.extra.IS_REMOTE_DEVICE", true)
            }
            context.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(clip)
        }
        privateClip = text
        true
    } catch (_: Throwable) {
        false
    }

    override fun clearClipboardPrivate(peerId: String) {
        val ours = privateClip ?: return
        privateClip = null
        val cm = context.getSystemService(ClipboardManager::class.java) ?: return
        // A clip the app may not read (background) is taken as still ours; a newer clip is kept.
        val current = runCatching { cm.primaryClip?.getItemAt(0)?.text?.toString() }.getOrNull()
        if (current == null || current == ours) cm.clearPrimaryClip()
    }

    override fun setClipboardImage(mimeType: String, data: ByteArray): Boolean = try {
        val ext = when (mimeType.lowercase()) {
            "image/jpeg", "image/jpg" -> "jpg"
            "image/gif" -> "gif"
            "image/webp" -> "webp"
            else -> "png"
        }
        val dir = File(context.cacheDir, "clipboard").apply { mkdirs() }
        val file = File(dir, "pc-clip-${System.currentTimeMillis()}.$ext")
        file.writeBytes(data)
        dir.listFiles()?.filter { it.name.startsWith("pc-clip-") && it != file }?.forEach { it.delete() }
        val uri = FileProvider.getUriForFile(context, "app.solravan.files", file)
        markWritten(null, uri)
        context.getSystemService(ClipboardManager::class.java)!!
            .setPrimaryClip(ClipData.newUri(context.contentResolver, "Solravan", uri))
        true
    } catch (_: Throwable) {
        false
    }

    /** Records a write for PhoneClipboard's anti-echo guard, as PhoneClipboard.write does. */
    private fun markWritten(text: String?, uri: Uri?) {
        PhoneClipboard.lastWrittenText = text
        PhoneClipboard.lastWrittenHtml = null
        PhoneClipboard.lastWrittenUri = uri
        PhoneClipboard.lastWrittenAtMs = SystemClock.elapsedRealtime()
    }

    // ---- requests shown to the user ----

    override fun openLink(peerId: String, url: String): Boolean = CoreLambda4(core, 1).invoke(peerId, url) == true

    override fun taskNotify(peerId: String, update: TaskNotify): Boolean =
        CoreLambda4(core, 2).invoke(peerId, update) == true

    override fun watchOffered(peerId: String, watchId: String, watchName: String?, file: WatchFileOffer?): Boolean =
        CoreWatchCallbacks(core, 1).invoke(peerId, watchId, watchName, file) == true

    override fun micRequested(peerId: String): Boolean = CoreLambda1(core, 7).invoke(peerId) == true

    override fun micStopRequested(peerId: String) {
        CoreLambda1(core, 8).invoke(peerId)
    }

    override fun webcamRequested(peerId: String, options: WebcamOptions): Boolean {
        val request = WebcamRequest(
            peerId,
            options.width.toInt(),
            options.height.toInt(),
            options.camera,
            options.fps.toInt(),
            options.bitrate.toInt(),
        )
        return CoreLambda4(core, 3).invoke(peerId, request) == true
    }

    // The stream itself ends when the node closes it; this withdraws a pending request.
    override fun webcamStopRequested(peerId: String) {
        core.clearWebcamRequest(peerId)
    }

    override fun webcamKeyframeRequested(peerId: String) = WebcamService.requestKeyframe(peerId)

    // The third value is the capture's mode, "photo" or "scan".
    override fun cameraCaptureRequested(peerId: String, requestId: String, reason: String): Boolean =
        ContinuityCameraRequests.request(core, peerId, requestId, reason)

    override fun cameraCaptureCancelled(peerId: String, requestId: String) {
        main.post(DispatchingRunnable(this, peerId, requestId, 13.toByte()))
    }

    override fun mirrorRequested(peerId: String, options: MirrorOptions): Boolean {
        val app = options.app
        if (app != null) {
            // The helper and the node's stream are opened off the node's callback thread.
            Thread({
                runCatching { AppWindows.open(peerId, app, options.session, options.maxSize.toInt(), options.fps.toInt(), options.bitrate.toInt()) }
                    .onFailure { android.util.Log.w("AppWindows", "can't stream an app window", it) }
            }, "app-window-open").start()
            return Elevated.running
        }
        val request = MirrorRequest(
            peerId,
            options.maxSize.toInt(),
            options.fps.toInt(),
            options.bitrate.toInt(),
            options.audio,
            options.stayAwake,
            options.screenOff,
            options.soundOnly,
            options.session.toInt(),
        )
        return CoreLambda4(core, 0).invoke(peerId, request) == true
    }

    override fun mirrorStopRequested_Qn1smSk(peerId: String, sessionId: Int) {
        AppWindows.find(peerId, sessionId.toUInt())?.let { AppWindows.close(it) } ?: MirrorService.stop(peerId)
    }

    override fun mirrorKeyframeRequested_Qn1smSk(peerId: String, sessionId: Int) {
        AppWindows.find(peerId, sessionId.toUInt())?.let { AppWindows.keyframe(it) } ?: MirrorService.requestKeyframe(peerId)
    }

    override fun mirrorResizeRequested_7IvYBaQ(peerId: String, sessionId: Int, width: Int, height: Int) {
        AppWindows.find(peerId, sessionId.toUInt())?.let { AppWindows.resize(it, width, height) }
    }

    // The bridge passes (on, mirrorOnly) in these two slots. Through the shell helper's control channel:
    // on wakes the phone and lights the panel; off with mirrorOnly darkens only the panel (mirroring
    // goes on), else the phone sleeps.
    override fun mirrorPowerRequested(peerId: String, offLoginScreen: Boolean, wake: Boolean) {
        val on = offLoginScreen
        val mirrorOnly = wake
        when {
            on -> { AppWindows.control("K ${android.view.KeyEvent.KEYCODE_WAKEUP}"); AppWindows.control("POWER 1") }
            mirrorOnly -> AppWindows.control("POWER 0")
            else -> AppWindows.control("K ${android.view.KeyEvent.KEYCODE_SLEEP}")
        }
    }

    override fun mirrorSoundRequested(peerId: String, play: Boolean) = MirrorService.setSound(peerId, play)

    // The elevated helper injects while it runs (and reports refused input itself), else the
    // accessibility service; input neither can inject is reported to the PC as blocked.
    override fun mirrorInput_OsBMiQA(peerId: String, sessionId: Int, event: MirrorInputEvent) {
        if (AppWindows.input(peerId, sessionId.toUInt(), event) || InputService.instance?.inject(event) == true) return
        core.scope.launch { mirrorElevatedInputBlocked(core, peerId, sessionId) }
    }

    // ---- notifications and media ----

    override fun dismissNotification(notificationId: String) {
        val listener = NotificationListener.instance ?: throw NotificationFailure.Unsupported()
        if (!listener.dismiss(notificationId)) throw NotificationFailure.NotFound()
    }

    override fun runNotificationAction(notificationId: String, actionId: String, replyText: String?) {
        val listener = NotificationListener.instance ?: throw NotificationFailure.Unsupported()
        if (!listener.runAction(notificationId, actionId, replyText)) throw NotificationFailure.NotFound()
    }

    /** [playerId] is the package name of the app whose media session plays. */
    override fun mediaCommand_rhs9BDI(playerId: String, action: MediaAction, positionMs: ULong?) {
        val sessions = try {
            context.getSystemService(MediaSessionManager::class.java)!!.getActiveSessions(
                ComponentName(context, "app.solravan.android.notifications.NotificationListener"),
            )
        } catch (_: SecurityException) {
            throw MediaFailure.Unsupported()
        }
        val controls = (sessions.firstOrNull { it.packageName == playerId } ?: throw MediaFailure.NotFound()).transportControls
        when (action) {
            MediaAction.PLAY -> controls.play()
            MediaAction.PAUSE -> controls.pause()
            MediaAction.NEXT -> controls.skipToNext()
            MediaAction.PREVIOUS -> controls.skipToPrevious()
            MediaAction.SEEK -> controls.seekTo((positionMs ?: throw MediaFailure.Unsupported()).toLong())
        }
    }

    // ---- apps and toggles ----

    override fun phoneApps(): List<PhoneApp> {
        val pm = context.packageManager
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return pm.queryIntentActivities(launcher, 0)
            .distinctBy { it.activityInfo.packageName }
            .map { info ->
                val png = runCatching {
                    ByteArrayOutputStream().also { info.loadIcon(pm).toBitmap(96, 96).compress(Bitmap.CompressFormat.PNG, 100, it) }
                        .toByteArray()
                }.getOrNull()
                PhoneApp(info.activityInfo.packageName, info.loadLabel(pm).toString(), png)
            }
            .sortedBy { it.label.lowercase() }
    }

    /** Ids are the fields of PhoneToggles; levels are percent. Wi-Fi and Bluetooth can't be switched by apps. */
    override fun setPhoneToggle(id: String, value: PhoneToggleValue): Boolean {
        val audio = context.getSystemService(AudioManager::class.java)!!
        return when (id) {
            "dnd" -> {
                val nm = context.getSystemService(NotificationManager::class.java)!!
                if (!nm.isNotificationPolicyAccessGranted) return false
                nm.setInterruptionFilter(
                    if ((value as PhoneToggleValue.Bool).on) NotificationManager.INTERRUPTION_FILTER_PRIORITY
                    else NotificationManager.INTERRUPTION_FILTER_ALL,
                )
                true
            }
            "flashlight" -> {
                val cm = context.getSystemService(CameraManager::class.java)!!
                val camera = cm.cameraIdList.firstOrNull {
                    cm.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
                } ?: return false
                cm.setTorchMode(camera, (value as PhoneToggleValue.Bool).on)
                true
            }
            "volume" -> {
                val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                val level = (value as PhoneToggleValue.Level).level.toInt().coerceIn(0, 100)
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, (level * max + 50) / 100, 0)
                true
            }
            "brightness" -> {
                if (!Settings.System.canWrite(context)) return false
                val level = (value as PhoneToggleValue.Level).level.toInt().coerceIn(0, 100)
                val resolver = context.contentResolver
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, (level * 255 + 50) / 100)
            }
            "ringer" -> runCatching {
                audio.ringerMode = when ((value as PhoneToggleValue.Mode).mode) {
                    "silent" -> AudioManager.RINGER_MODE_SILENT
                    "vibrate" -> AudioManager.RINGER_MODE_VIBRATE
                    else -> AudioManager.RINGER_MODE_NORMAL
                }
            }.isSuccess
            else -> false
        }
    }

    // ---- calls, contacts, SMS (calls.PhoneCalls, contacts.PhoneContacts, sms.PhoneSms) ----

    override fun callDial(number: String): Boolean = PhoneCalls.dial(context, number, null)

    override fun callDialOn(number: String, accountId: String): Boolean = PhoneCalls.dial(context, number, accountId)

    override fun callSims(): List<CallSim> = PhoneCalls.sims(context)

    override fun callCommand(peerId: String, action: CallCommand): Boolean = PhoneCalls.command(context, action)

    override fun callLog_Qn1smSk(sinceMs: Long?, limit: Int): List<CallLogEntry> = PhoneCalls.callLog(context, sinceMs, limit)

    override fun contacts_BltQuoY(q: String?, offset: Int, limit: Int): List<Contact> = PhoneContacts.search(context, q, offset, limit)

    override fun smsThreads_WZ4Q5Ns(limit: Int): List<SmsThread> = PhoneSms.threads(context, limit)

    override fun smsMessages_jXDDuk8(conversationId: String, beforeMs: Long?, limit: Int): List<SmsMessage> =
        PhoneSms.messages(context, conversationId, beforeMs, limit)

    override fun smsSend(recipients: List<String>, body: String): Boolean = PhoneSms.send(context, recipients, body)

    override fun sendSmsWithAttachments(to: List<String>, body: String, attachments: List<SmsAttachment>): Boolean =
        PhoneSms.sendWithAttachments(context, to, body, attachments)

    override fun smsPart(partId: String): SmsPartData? = PhoneSms.part(context, partId)

    // ---- photos and storage (photos.RecentPhotos, storage.PhoneStorage) ----

    override fun photoAlbums(): List<PhotoAlbum> = core.photos.albums()

    override fun photoList_hJeF8fQ(albumId: String?, sinceMs: Long?, startId: String, limit: Int): List<PhotoItem> =
        core.photos.list(albumId, sinceMs, startId, limit)

    override fun photoThumbs(metaList: List<String>): List<PhotoThumb> = core.photos.thumbs(metaList)

    override fun openPhoto(idRaw: String): FileToSend? = core.photos.open(idRaw)

    override fun photoDelete_OGnWXxg(ids: List<String>): Int = core.photos.delete(ids)

    override fun storageList(path: String): List<StorageEntry> = core.storage.list(path)

    override fun storageOpenRead(path: String): StorageReadFile = core.storage.openRead(path)

    override fun storageWrite(destPath: String, mime: String, sizeHint: Long?): StorageWriteDone =
        core.storage.write(destPath, mime, sizeHint)

    override fun storageMkdir(path: String) = core.storage.mkdir(path)

    override fun storageRename(from: String, to: String) = core.storage.rename(from, to)

    override fun storageDelete(path: String, recursive: Boolean) = core.storage.delete(path, recursive)
}
