package app.solravan.android.core

import android.app.NotificationManager

import app.solravan.core.Event

import java.util.concurrent.ConcurrentHashMap

/** Replace the notifications posted for a peer: cancel the ones missing from the new list,
 *  then post every item of it. */
internal suspend fun resetNotifications(core: Core, event: Event) {
    event as Event.NotificationsReset
    val (reply, replyTo) = core.peerOf(event.id)
    val poster = core.pcNotificationPoster
    val current = event.items.mapTo(HashSet()) { it.key }
    // Copy the peer's keys. With known {a, b} and items {b, c}, only a is cancelled, then b and c
    // are posted.
    @Suppress("UNCHECKED_CAST")
    val known = (poster.posted as ConcurrentHashMap<String, Set<String>>)[event.id]?.toSet()
    (known.orEmpty() - current).forEach { key ->
        (poster.notificationManager as NotificationManager?)
            ?.cancel(PcNotificationPoster.notificationId(event.id, key))
    }
    // Items already shown are posted again too.
    event.items.forEach { notification ->
        poster.post(event.id, notification, reply, replyTo)
    }
}
