package app.solravan.android.core

import android.app.NotificationManager

import app.solravan.core.Event

import java.util.concurrent.ConcurrentHashMap

/** Forget a notification the peer removed and cancel the one posted for it. */
internal suspend fun removeNotificationRemoved(core: Core, event: Event) {
    val poster: PcNotificationPoster = core.pcNotificationPoster
    val removed = event as Event.NotificationRemoved
    // Keys of the notifications posted so far, per peer id
    @Suppress("UNCHECKED_CAST")
    val known = poster.posted as ConcurrentHashMap<String, MutableSet<String>>
    // An unknown peer or key leaves the map unchanged. The set is still updated when notificationManager
    // is null, though nothing gets cancelled.
    known[removed.id]?.remove(removed.key)
    (poster.notificationManager as NotificationManager?)
        ?.cancel(PcNotificationPoster.notificationId(removed.id, removed.key))
}
