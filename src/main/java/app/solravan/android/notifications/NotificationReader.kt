/*
 * Turns a posted StatusBarNotification into an app.solravan.core.Notification, or into null when
 * the post is filtered out. read() drives the work: it derives live progress state, applies the
 * skip rules, picks title and text, and builds the conversation, actions, app label, app icon and
 * picture. URI-backed icons and pictures reach the output only after canPostingAppReadUri confirms
 * that the posting uid could read them itself. The LRU caches on the instance persist across
 * read() calls, so repeat posts from a package reuse its label, icon and encoded pictures.
 */
package app.solravan.android.notifications

import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Telephony
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.LruCache
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.scale
import app.solravan.android.files.OutgoingFiles
import app.solravan.android.sms.PhoneSms
import app.solravan.core.LivePoint
import app.solravan.core.LiveSegment
import app.solravan.core.NotificationAction
import app.solravan.core.NotificationChatMessage
import app.solravan.core.NotificationLive
import java.io.ByteArrayOutputStream
import kotlin.math.max
import kotlin.math.min

@Suppress("SwallowedException", "TooGenericExceptionCaught", "InstanceOfCheck")
class NotificationReader(val context: Context) {
    val packages = context.packageManager
    // App icon PNGs and app labels, per package.
    val icons = LruCache<String, ByteArray>(48)
    /**
     * Neither cache overrides sizeOf, so the limits of 48 and 128 count entries, not bytes.
     */
    val names = LruCache<String, String>(128)
    // Encoded picture JPEGs, keyed by notification key, picture source, title and text.
    val images = LruCache<String, ByteArray>(16)

    /**
     * Sources are tried in order: the EXTRA_PICTURE bitmap, then EXTRA_PICTURE_ICON on Android 12+
     * if isSafeIcon passes, then the messaging image. The first one present wins, and null means
     * the notification has no usable picture.
     */
    fun pictureSource(n: Notification, uid: Int): PictureSource? {
        val extras = n.extras
        val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap::class.java)
        } else {
            @Suppress("DEPRECATION") extras.getParcelable(Notification.EXTRA_PICTURE) as? Bitmap
        }
        if (bitmap != null) {
            // generationId changes when the bitmap's pixels change, so an edited bitmap gets a new
            // cache key. Setting bitmap tells read() not to recycle this bitmap, because the
            // notification still owns it.
            return PictureSource(
                key = "${bitmap.width}x${bitmap.height}:${bitmap.generationId}",
                bitmap = bitmap,
                load = { bitmap },
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val icon = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable(Notification.EXTRA_PICTURE_ICON, Icon::class.java)
            } else {
                @Suppress("DEPRECATION") extras.getParcelable(Notification.EXTRA_PICTURE_ICON) as? Icon
            }
            if (icon != null && isSafeIcon(icon, uid)) {
                return PictureSource(
                    key = "icon:${icon.hashCode()}",
                    bitmap = null,
                    load = { icon.loadDrawable(context)?.toBitmap(512, 512, Bitmap.Config.ARGB_8888) },
                )
            }
        }
        // Falls back to the newest message image whose URI the posting app itself can read.
        return NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(n)
            ?.messages?.lastOrNull { it.dataMimeType?.startsWith("image/") == true && it.dataUri != null }
            ?.dataUri
            ?.takeIf { canPostingAppReadUri(it, uid) }
            ?.let { uri ->
                PictureSource(
                    key = uri.toString(),
                    bitmap = null,
                    load = {
                        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                    },
                )
            }
    }

    /** Downscales the icon to at most 96 px and encodes it as a JPEG of at most 16 KiB. */
    fun avatarFromIcon(icon: Icon?, uid: Int): ByteArray? = runCatching {
        // runCatching is inline, so this return leaves avatarFromIcon directly. Exceptions thrown
        // later in the block become null through getOrNull.
        if (icon == null || !isSafeIcon(icon, uid)) return null
        val drawable = icon.loadDrawable(context) ?: return null
        // Drawables without an intrinsic size report a non-positive value and fall back to 96.
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: 96
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: 96
        // The scale never exceeds 1. A 192x128 drawable gets scale 0.5 and becomes 96x64, while a
        // 48x48 drawable stays 48x48.
        val scale = min(1f, 96f / max(width, height))
        val bitmap = drawable.toBitmap(max(1, (width * scale).toInt()), max(1, (height * scale).toInt()), Bitmap.Config.ARGB_8888)
        try {
            // The first quality that yields between 1 and 16384 bytes is returned. Empty output
            // counts as a failure, and if all three qualities fail the result is null.
            for (quality in intArrayOf(80, 65, 50)) {
                val jpeg = ByteArrayOutputStream().use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
                    it.toByteArray()
                }
                if (jpeg.size in 1..16384) return jpeg
            }
            null
        } finally {
            // toBitmap can return the drawable's own bitmap, and that one is left alone. Only a
            // bitmap created here is recycled.
            if (bitmap !== (drawable as? BitmapDrawable)?.bitmap) bitmap.recycle()
        }
    }.getOrNull()

    /** Encodes a JPEG of at most 160 KiB: the first size/quality tier that fits wins. */
    fun jpeg(bitmap: Bitmap): ByteArray? {
        // Example: for a 1024x768 input, the first three tiers scale by 0.5 to 512x384 at
        // qualities 82, 70 and 55. The last tier scales to 360x270 at quality 70.
        for ((maxSide, quality) in listOf(512 to 82, 512 to 70, 512 to 55, 360 to 70)) {
            val scale = min(1f, maxSide.toFloat() / max(bitmap.width, bitmap.height))
            val source = if (scale < 1f) {
                bitmap.scale(max(1, (bitmap.width * scale).toInt()), max(1, (bitmap.height * scale).toInt()))
            } else bitmap
            val bytes = ByteArrayOutputStream().use {
                source.compress(Bitmap.CompressFormat.JPEG, quality, it)
                it.toByteArray()
            }
            // Only the scaled copy is recycled. The input bitmap stays owned by the caller.
            if (source !== bitmap) source.recycle()
            // 163840 bytes is 160 KiB. If all four tiers exceed it, the result is null.
            if (bytes.size <= 163840) return bytes
        }
        return null
    }

    /** True only when the POSTING APP itself holds effective read access for this exact URI/process. */
    fun canPostingAppReadUri(uri: Uri, uid: Int): Boolean {
        val scheme = uri.scheme.orEmpty()
        // android.resource URIs are accepted as they are, and every scheme other than content is
        // rejected.
        if (scheme.equals(ContentResolver.SCHEME_ANDROID_RESOURCE, ignoreCase = true)) return true
        if (!scheme.equals(ContentResolver.SCHEME_CONTENT, ignoreCase = true)) return false
        val authority = uri.authority?.takeIf { it.isNotBlank() } ?: return false
        // A provider that can't be resolved counts as unreadable.
        val info = runCatching {
            packages.resolveContentProvider(authority, 0)
        }.getOrNull() ?: return false
        // This is an explicit URI grant to the posting uid.
        val callerReadGranted = context.checkUriPermission(uri, 0, uid, Intent.FLAG_GRANT_READ_URI_PERMISSION) == PackageManager.PERMISSION_GRANTED
        // This counts only when the provider declares a non-empty readPermission and the posting
        // uid holds it.
        val providerReadGranted = info.readPermission?.takeIf { it.isNotEmpty() }?.let { context.checkPermission(it, 0, uid) == PackageManager.PERMISSION_GRANTED } == true
        // Holding the media permission only matters for the MediaStore authority checked below.
        val mediaRead = context.checkPermission(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) android.Manifest.permission.READ_MEDIA_IMAGES else android.Manifest.permission.READ_EXTERNAL_STORAGE,
            0, uid,
        ) == PackageManager.PERMISSION_GRANTED
        val authorityString = authority.trim().lowercase().ifEmpty { return false }
        // Every clause must hold: the share check passes, the authority is not this app's own
        // ".files" provider, and the provider is not owned by this app. One of these must also
        // hold: the posting uid owns the provider, the posting uid has a URI grant, a MediaStore
        // URI comes with the media permission, or the provider is exported with a read permission
        // the uid holds.
        return OutgoingFiles.isAllowedShareUri(scheme, authorityString, context.packageName) &&
            authorityString != "${context.packageName.lowercase()}.files" &&
            info.applicationInfo.uid != context.applicationInfo.uid && (
                info.applicationInfo.uid == uid || callerReadGranted ||
                    (
                        if (authorityString == MediaStore.AUTHORITY) mediaRead
                        else info.exported && info.readPermission?.isNotEmpty() == true && providerReadGranted
                        )
                )
    }

    /** URI-backed icons are only safe when the posting app can read the URI itself. */
    fun isSafeIcon(icon: Icon?, uid: Int): Boolean {
        if (icon == null) return false
        // If the icon cannot be converted to IconCompat, it is treated as unsafe.
        val compat = runCatching { IconCompat.createFromIcon(context, icon) }.getOrNull() ?: return false
        val type = compat.type
        // Bitmap, resource and data icons pass. The two URI types pass only when the URI can be
        // read, and a failure to get the URI counts as unsafe.
        return type != Icon.TYPE_URI && type != Icon.TYPE_URI_ADAPTIVE_BITMAP ||
            runCatching { compat.uri }.getOrNull()?.let { canPostingAppReadUri(it, uid) } == true
    }

    /**
     * Before Android 10, the uid is looked up only for posts from this process's own user. Posts
     * from any other user, and failed lookups, yield -1, and that -1 is the uid passed to the
     * later permission checks.
     */
    @Suppress("DEPRECATION")
    fun postingUid(sbn: StatusBarNotification) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) sbn.uid
        else if (sbn.user == android.os.Process.myUserHandle()) runCatching {
            context.packageManager.getPackageUid(sbn.packageName, 0)
        }.getOrDefault(-1) else -1

    /**
     * Live state is computed before the skip rules, because ongoing posts survive only when they
     * carry it. Null means the post is skipped or has neither title nor text.
     */
    fun read(sbn: StatusBarNotification, ranking: NotificationListenerService.RankingMap?, strictUnlocked: Boolean = false): app.solravan.core.Notification? {
        val n = sbn.notification
        val extras = n.extras

        // Live presentation state: classic progress extras, refined on Android 16 by ProgressStyle
        // segments and points.
        var progress = extras.getInt(Notification.EXTRA_PROGRESS, 0).coerceAtLeast(0)
        var progressMax = extras.getInt(Notification.EXTRA_PROGRESS_MAX, 0).coerceAtLeast(0)
        var indeterminate = extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE, false)
        // A chronometer needs a positive `when`, and countdown needs a chronometer.
        val chronometer = extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER, false) && n.`when` > 0
        val countDown = chronometer && extras.getBoolean(Notification.EXTRA_CHRONOMETER_COUNT_DOWN, false)
        var segments = emptyList<LiveSegment>()
        var points = emptyList<LivePoint>()
        var shortCriticalText: String? = null
        var requestPromotedOngoing = false
        if (Build.VERSION.SDK_INT >= 36) {
            shortCriticalText = n.shortCriticalText
            requestPromotedOngoing = n.flags and FLAG_PROMOTED_ONGOING != 0 ||
                extras.getBoolean("android.requestPromotedOngoing", false)
            // If recovering the builder or getting the style fails, the classic progress extras
            // stay in effect.
            runCatching { Notification.Builder.recoverBuilder(context, n).style.asProgressStyle() }
                .getOrNull()?.let { style ->
                    indeterminate = style.isProgressIndeterminate
                    // Segments with non-positive length are dropped. A color of 0 becomes null,
                    // and at most 16 segments are kept.
                    segments = style.progressSegments.mapNotNull { segment ->
                        segment.length.coerceAtLeast(0).takeIf { it > 0 }
                            ?.let { LiveSegment(it.toUInt(), segment.color.takeIf { color -> color != 0 }?.toUInt()) }
                    }.take(16)
                    points = style.progressPoints.map { point ->
                        LivePoint(point.position.coerceAtLeast(0).toUInt(), point.color.takeIf { it != 0 }?.toUInt())
                    }.take(16)
                    // Segment lengths define the scale; the style's own max is the fallback.
                    val styleMax = segments.sumOf { it.length.toLong() }
                        .coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                        .takeIf { it > 0 } ?: style.progressMax.coerceAtLeast(0)
                    // Example: segments of 30 and 70 give styleMax 100, and a style progress of
                    // 120 is clamped to 100.
                    if (styleMax > 0) {
                        progressMax = styleMax
                        progress = style.progress.coerceIn(0, styleMax)
                    }
                }
        }
        val liveSegments = segments.filter { it.length > 0u }.take(16)
        // Without a positive max from the extras or the style, the segment lengths are summed,
        // capped at Int.MAX_VALUE.
        progressMax = progressMax.takeIf { it > 0 } ?: liveSegments.sumOf { it.length.toLong() }
            .coerceAtMost(Int.MAX_VALUE.toLong()).toInt().coerceAtLeast(0)
        // The chip text is trimmed and cut to 16 characters, and blank text yields no chip.
        val shortText = shortCriticalText?.trim()?.takeIf { it.isNotEmpty() }?.take(16)
        // Any one of these signals creates live state. max and progress are null when progress is
        // indeterminate or there is no max. Progress is capped at max, so 150 of 100 becomes 100.
        // Points past max, or every point when max is 0, are dropped.
        val live = if (progressMax > 0 || indeterminate || chronometer || liveSegments.isNotEmpty() ||
            shortText != null || requestPromotedOngoing
        ) NotificationLive(
            max = progressMax.takeIf { !indeterminate && it > 0 }?.toUInt(),
            progress = progress.coerceAtMost(progressMax.takeIf { it > 0 } ?: progress).toUInt()
                .takeIf { !indeterminate && progressMax > 0 },
            indeterminate = indeterminate,
            chip = shortText,
            segments = liveSegments,
            points = points.filter { progressMax > 0 && it.position <= progressMax.toUInt() }.take(16),
            chronometer = chronometer,
            countdown = countDown,
        ) else null
        // Skip our own posts, local-only posts, group summaries and media/transport controls; ongoing
        // or non-clearable posts only pass when they carry live state.
        if (sbn.packageName == context.packageName) return null
        if (n.flags and (Notification.FLAG_LOCAL_ONLY or Notification.FLAG_GROUP_SUMMARY) != 0) return null
        val transport = n.category == Notification.CATEGORY_TRANSPORT ||
            extras.containsKey(Notification.EXTRA_MEDIA_SESSION)
        if (transport) return null
        // Example: a foreground-service post with no progress is skipped, while the same post with
        // a progress bar passes.
        if (live == null && (!sbn.isClearable || n.flags and (Notification.FLAG_FOREGROUND_SERVICE or Notification.FLAG_ONGOING_EVENT) != 0 || n.category == Notification.CATEGORY_PROGRESS)) return null

        // In a group, the title is the conversation title and the text is prefixed with the
        // sender, so "hi" from sender X reads "X: hi". If title and text both end up blank, read
        // returns null.
        val style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(n)
        val last = style?.messages?.lastOrNull()
        val content = if (style != null && last != null) {
            val sender = last.person?.name?.toString()
            val group = style.isGroupConversation
            Content(
                title = (if (group) style.conversationTitle?.toString() else null) ?: sender,
                text = last.text?.toString()?.let { if (group && sender != null) "$sender: $it" else it },
                sub = extras.text("android.subText"),
            )
        } else {
            // The title falls back from the big title to the plain title. The text falls back from
            // the big text, to the non-blank joined text lines, to the plain text.
            Content(
                title = extras.text(Notification.EXTRA_TITLE_BIG) ?: extras.text(Notification.EXTRA_TITLE),
                text = extras.text(Notification.EXTRA_BIG_TEXT)
                    ?: extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)?.joinToString("\n").takeUnless { it.isNullOrBlank() }
                    ?: extras.text(Notification.EXTRA_TEXT),
                sub = extras.text(Notification.EXTRA_SUB_TEXT),
            )
        }.takeUnless { it.title.isNullOrBlank() && it.text.isNullOrBlank() } ?: return null
        val title = content.title

        val ranked = NotificationListenerService.Ranking()
        // && binds tighter than ||. Either the ranking importance is below default, or
        // strictUnlocked is set and the post is alert-once or live.
        val quiet = ranking != null && ranking.getRanking(sbn.key, ranked) && ranked.importance < NotificationManager.IMPORTANCE_DEFAULT ||
            strictUnlocked && (n.flags and Notification.FLAG_ONLY_ALERT_ONCE != 0 || live != null)
        val time = when {
            // A running chronometer shows time relative to `when`, so that timestamp is kept
            // instead of the post time.
            live?.chronometer == true && n.`when` > 0 -> n.`when`
            else -> sbn.postTime
        }
        // Any exception while building the conversation makes it null, without affecting the rest
        // of the notification.
        val conversation = runCatching {
            val messagingStyle = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(n) ?: return@runCatching null
            val group = messagingStyle.isGroupConversation
            val userName = messagingStyle.user.name?.toString()?.trim()
            val userKey = messagingStyle.user.key
            val avatarCache = HashMap<String, ByteArray?>()
            // Messages with blank bodies are dropped, and only the newest 25 are kept.
            val messages = messagingStyle.messages.mapNotNull { item ->
                val body = item.text?.toString()?.trim().orEmpty()
                if (body.isEmpty()) return@mapNotNull null
                val sender = item.person
                // A message counts as sent by the user when it has no person, when its person's
                // key matches the user's key, or when its trimmed name equals the user's name.
                val self = sender == null ||
                    userKey != null && sender.key == userKey ||
                    !userName.isNullOrEmpty() && sender.name?.toString()?.trim() == userName
                val messageTime = item.timestamp.takeIf { it > 0 } ?: sbn.postTime
                val avatar = if (self || sender?.icon == null) null else {
                    val key = sender.key ?: sender.name?.toString() ?: ""
                    // Senders sharing a key, or a name when there is no key, reuse one encoded
                    // avatar within this read.
                    avatarCache.getOrPut(key) {
                        runCatching { avatarFromIcon(sender.icon?.toIcon(context), postingUid(sbn)) }.getOrNull()
                    }
                }
                // The sender name is omitted for the user's own messages and cut to 128
                // characters.
                NotificationChatMessage(
                    if (self) null else sender?.name?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.take(128),
                    body,
                    messageTime,
                    self,
                    avatar,
                )
            }.takeLast(25)
            if (messages.isEmpty()) return@runCatching null
            // The default SMS app's newest message already present in the readable SMS provider
            // produces no conversation.
            val smsApp = runCatching { Telephony.Sms.getDefaultSmsPackage(context) }.getOrNull()
            if (smsApp != null && sbn.packageName == smsApp && PhoneSms.canRead(context)) {
                val newest = messages.last()
                if (PhoneSms.isRecentSmsInProvider(context, newest.text, newest.time)) return@runCatching null
            }
            // The notification's large icon is preferred. Otherwise the newest incoming message
            // that has an avatar supplies it.
            val latest = messages.lastOrNull { !it.selfSent && it.avatar != null }
            buildConversation(
                messagingStyle.conversationTitle?.toString(),
                title,
                messages,
                group,
                avatarFromIcon(n.getLargeIcon(), postingUid(sbn))
                    ?: latest?.avatar,
            )
        }.getOrNull()

        // If the label lookup fails, the package name is used, and it is cached like a real label.
        val appName = names[sbn.packageName] ?: runCatching {
            packages.getApplicationLabel(packages.getApplicationInfo(sbn.packageName, 0)).toString()
        }.getOrDefault(sbn.packageName).also { names.put(sbn.packageName, it) }
        // Action ids are indexes into the full action array, so skipped actions leave gaps: with
        // an untitled first action and "Reply" second, the only id is "1". The flag is true when
        // any remote input allows free-form text.
        val actions = n.actions?.mapIndexedNotNull { index, action ->
            val actionTitle = action.title?.toString()?.trim().takeIf { !it.isNullOrEmpty() && action.actionIntent != null } ?: return@mapIndexedNotNull null
            NotificationAction(index.toString(), actionTitle, action.remoteInputs.orEmpty().any(RemoteInput::getAllowFreeFormInput))
        }.orEmpty()
        val ongoing = !sbn.isClearable
        // The icon is a 96x96 PNG. It is cached only when it is at most 64 KiB, so larger icons or
        // failed lookups are rebuilt on every call.
        val icon = icons[sbn.packageName] ?: runCatching {
            val bitmap = packages.getApplicationIcon(sbn.packageName).toBitmap(96, 96, Bitmap.Config.ARGB_8888)
            ByteArrayOutputStream().use { output -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, output); output.toByteArray() }
        }.getOrNull()?.takeIf { it.size <= 65536 }?.also { bytes -> icons.put(sbn.packageName, bytes) }
        val uid = postingUid(sbn)
        val image = runCatching {
            pictureSource(n, uid)?.let { source ->
                val key = "${sbn.key}\u0001${source.key}\u0001${title ?: ""}\u0001${content.text ?: ""}"
                // The decoded bitmap is recycled only when the loader created it. A null JPEG is
                // not cached.
                images[key] ?: source.load()?.let { decoded -> jpeg(decoded).also { if (decoded !== source.bitmap) decoded.recycle() } }?.also { images.put(key, it) }
            }
        }.getOrNull()

        return app.solravan.core.Notification(
            sbn.key,
            sbn.packageName,
            appName,
            content.title,
            content.text,
            content.sub,
            time,
            actions,
            quiet,
            icon,
            image,
            live,
            conversation,
            ongoing,
        )
    }

    /** Where a notification picture comes from: a cache key, the posted bitmap if any, and its loader. */
    class PictureSource(val key: String, val bitmap: Bitmap?, val load: () -> Bitmap?)

    data class Content(val title: String?, val text: String?, val sub: String?)
    /**
     * The value is trimmed, and missing or empty values become null.
     */
    fun Bundle.text(key: String) = getCharSequence(key)?.toString()?.trim()?.takeIf { it.isNotEmpty() }
}
