package app.solravan.android.notifications

import android.app.Notification
import app.solravan.core.NotificationChatMessage
import app.solravan.core.NotificationConversation

/**
 * The conversation of a messaging-style notification: titled by the style's conversation title,
 * else by the notification's title, else by the newest other sender.
 */
internal fun buildConversation(
    conversationTitle: String?,
    title: String?,
    messages: List<NotificationChatMessage>,
    group: Boolean,
    avatar: ByteArray?,
): NotificationConversation = NotificationConversation(
    title = conversationTitle?.trim()?.takeIf { it.isNotEmpty() }
        ?: title?.trim()?.takeIf { it.isNotEmpty() }
        ?: messages.lastOrNull { !it.selfSent && it.sender != null }?.sender
        ?: "",
    group = group,
    avatar = avatar,
    messages = messages,
)

// Android 16 (API 36) notification parts. The build compiles against API 35, which lacks them, so
// they are read by reflection; the reader only asks for them on API 36 and later.

/** Notification.FLAG_PROMOTED_ONGOING of API 36. */
internal const val FLAG_PROMOTED_ONGOING = 0x00040000

/** Notification.getShortCriticalText() of API 36. */
internal val Notification.shortCriticalText: String?
    get() = runCatching { Notification::class.java.getMethod("getShortCriticalText").invoke(this) as String? }.getOrNull()

/** This style as a Notification.ProgressStyle of API 36, or null when it is another style. */
internal fun Notification.Style?.asProgressStyle(): ProgressStyle? =
    this?.takeIf { it.javaClass.name == "android.app.Notification\$ProgressStyle" }?.let(::ProgressStyle)

/** Reads a Notification.ProgressStyle. */
internal class ProgressStyle(private val style: Any) {
    val isProgressIndeterminate: Boolean get() = get(style, "isProgressIndeterminate") as Boolean
    val progress: Int get() = get(style, "getProgress") as Int
    val progressMax: Int get() = get(style, "getProgressMax") as Int
    val progressSegments: List<Segment> get() = (get(style, "getProgressSegments") as List<*>).map { Segment(it!!) }
    val progressPoints: List<Point> get() = (get(style, "getProgressPoints") as List<*>).map { Point(it!!) }

    /** A ProgressStyle.Segment. */
    class Segment(private val segment: Any) {
        val length: Int get() = get(segment, "getLength") as Int
        val color: Int get() = get(segment, "getColor") as Int
    }

    /** A ProgressStyle.Point. */
    class Point(private val point: Any) {
        val position: Int get() = get(point, "getPosition") as Int
        val color: Int get() = get(point, "getColor") as Int
    }

    companion object {
        fun get(target: Any, method: String): Any? = target.javaClass.getMethod(method).invoke(target)
    }
}
