package app.solravan.android.core

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import app.solravan.android.files.ReceivedFiles
import app.solravan.android.ui.home.previewBitmapCache
import app.solravan.core.ClipKind
import app.solravan.core.ClipSuggestion
import app.solravan.core.MirrorStream
import app.solravan.core.RelaySnapshot
import app.solravan.core.TimelineEntry
import app.solravan.core.trackingSearchUrl
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
// Aliases reach these extensions where a Core member of the same name would shadow them.
import app.solravan.android.core.pcPower as sendPcPowerNow
import app.solravan.android.core.setLocalSendEnabled as applyLocalSendEnabled

/** Wakes the PC that [target] holds (a [Device] or its id); nothing when it holds neither. */
fun Core.wake(target: MutableState<Any?>) {
    when (val v = target.value) {
        is Device -> wake(v.id)
        is String -> wake(v)
    }
}

/** Asks PC [id] for a fresh keyframe of its screen stream. */
fun Core.requestPcMirrorKeyframe(id: String) = enqueueRemoteOp { StopPcMirror(this@requestPcMirrorKeyframe, id).requestKeyframe(this) }

/** Opens the stream that mirrors this phone's screen to PC [id]; null without a node. */
suspend fun Core.mirrorOpen(id: String): MirrorStream? {
    startJob?.join()
    return node?.mirrorOpen(id)
}

/** The node's relay state, or null without a node or when it can't be read. */
fun Core.resetPairingSnapshot(): RelaySnapshot? = runCatching { node?.relaySnapshot() }.getOrNull()

/**
 * Fetches the PC file a Timeline entry points at into the cache ("timeline"), once; null without a
 * node or when the download fails.
 */
suspend fun Core.downloadPcFile(item: TimelineEntry): File? {
    startJob?.join()
    val n = node ?: return null
    val name = item.target.substringAfterLast('/').substringAfterLast('\\').replace(Regex("[\\\\/:*?\"<>|]"), "_").ifBlank { "file" }
    val file = File(File(context.cacheDir, "timeline").apply { mkdirs() }, "${item.id}_$name")
    if (file.exists()) return file
    val ok = runCatching { n.downloadRemoteStorage(item.deviceId, item.target, file.absolutePath) }.getOrDefault(false)
    return if (ok && file.exists()) file else null.also { file.delete() }
}

/** Shows one offline-queued [notice]; its [undoText] action takes the item back out of the queue. */
internal suspend fun SnackbarHostState.remoteKey(undoText: String, core: Core, notice: OfflineQueuedNotice) {
    val queueId = notice.queueId
    val result = showSnackbar(notice.message, if (queueId != null) undoText else null, false, SnackbarDuration.Short)
    if (result == SnackbarResult.ActionPerformed && queueId != null) {
        core.command {
            cancelQueueItem(queueId)
            core.refreshSendQueue()
        }
    }
}

/** The intent that opens a clipboard suggestion: a link, a map search, a call, a mail or a parcel search. */
internal fun intentForSuggestion(context: Context, suggestion: ClipSuggestion): Intent {
    val target = suggestion.target
    val intent = when (suggestion.kind) {
        ClipKind.EMAIL -> Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", target, null))
        ClipKind.STREET_ADDRESS -> Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(target)))
        ClipKind.PHONE_NUMBER -> Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", target, null))
        ClipKind.URL -> Intent(Intent.ACTION_VIEW, Uri.parse(target)).addCategory(Intent.CATEGORY_BROWSABLE)
        ClipKind.TRACKING_NUMBER -> Intent(Intent.ACTION_VIEW, Uri.parse(trackingSearchUrl(target)))
            .addCategory(Intent.CATEGORY_BROWSABLE)
    }
    return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}

/** [setLocalSendEnabled] (SetLocalSendEnabled.kt), for the Core member of that name. */
internal suspend fun Core.applyLocalSendEnabledNow(enabled: Boolean) = applyLocalSendEnabled(enabled)

/** Locks PC [id]: [pcPower] without sleep. */
internal suspend fun Core.lockPc(id: String) = sendPcPowerNow(id, false)

/** pcPower of PowerActions.kt under a name the Core member [Core.pcPower] does not shadow. */
internal suspend fun Core.sendPcPower(id: String, sleep: Boolean) = sendPcPowerNow(id, sleep)

/**
 * CoreWakeSuspend.pcHibernate: the member [Core.pcHibernate] shadows that extension at every call
 * site, so it is called through its JVM method.
 */
internal suspend fun Core.hibernatePc(id: String) {
    suspendCoroutineUninterceptedOrReturn<Unit> { c ->
        CoreWakeSuspend::class.java.getMethod("pcHibernate", Core::class.java, String::class.java, Continuation::class.java)
            .invoke(CoreWakeSuspend, this, id, c)
    }
}

/**
 * Fetches PC image [path] once into the cache ("pc_thumbs"), scaled down by powers of two to about
 * [width] × [height] and saved as JPEG, and returns it as a data: URL. Not an image, no node or a
 * failed download: null.
 */
internal suspend fun Core.loadPcFileThumbnail(pcId: String, path: String, width: Int, height: Int): String? {
    val name = path.substringAfterLast('/').substringAfterLast('\\')
    if (!ReceivedFiles.mimeOf(name).startsWith("image/")) return null
    startJob?.join()
    val n = node ?: return null
    return withContext(Dispatchers.IO) {
        runCatching {
            val dir = File(context.cacheDir, "pc_thumbs").apply { mkdirs() }
            val key = MessageDigest.getInstance("SHA-1").digest("$pcId\u0000$path\u0000${width}x$height".toByteArray())
                .joinToString("") { "%02x".format(it) }
            val thumb = File(dir, "$key.jpg")
            if (!thumb.exists()) {
                val tmp = File(dir, "$key.part")
                try {
                    if (!n.downloadRemoteStorage(pcId, path, tmp.absolutePath)) return@runCatching null
                    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeFile(tmp.path, bounds)
                    var sample = 1
                    while (bounds.outWidth / (sample * 2) >= width.coerceAtLeast(1) && bounds.outHeight / (sample * 2) >= height.coerceAtLeast(1)) sample *= 2
                    val bitmap = BitmapFactory.decodeFile(tmp.path, BitmapFactory.Options().apply { inSampleSize = sample })
                        ?: return@runCatching null
                    thumb.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
                } finally {
                    tmp.delete()
                }
            }
            "data:image/jpeg;base64," + Base64.encodeToString(thumb.readBytes(), Base64.NO_WRAP)
        }.getOrNull()
    }
}

/** Drops the cached thumbnails of PC files and the decoded previews, then re-applies retention. */
internal suspend fun Core.clearThumbnailCaches() {
    withContext(Dispatchers.IO) {
        File(context.cacheDir, "pc_thumbs").listFiles()?.forEach { runCatching { it.delete() } }
    }
    previewBitmapCache.evictAll()
    refreshDataRetention()
}
