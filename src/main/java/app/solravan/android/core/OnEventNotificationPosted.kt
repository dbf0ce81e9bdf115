package app.solravan.android.core

import app.solravan.core.Event

/** Post a notification received from a peer, along with the peer details from [Core.peerOf]. */
internal suspend fun postNotificationPosted(core: Core, event: Event) {
    // The cast throws ClassCastException for any other event kind.
    event as Event.NotificationPosted
    val (reply, replyTo) = core.peerOf(event.id)
    core.pcNotificationPoster.post(event.id, event.notification, reply, replyTo)
}
