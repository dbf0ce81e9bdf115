/*
 * Clears per-device media and posted notifications when a device is removed.
 */
package app.solravan.android.core

import app.solravan.core.Event

/** Clears the media state of a removed device and cancels the notifications posted for it. */
internal fun Core.removeDeviceState(removed: Event.DeviceRemoved) {
    pcMedia.update(removed.id, "", emptyList())
    val id = removed.id
    // remove drops the entry for the id, and keys is null when nothing was posted.
    val keys = pcNotificationPoster.posted.remove(id)
    if (keys != null) {
        for (key in keys) {
            pcNotificationPoster.notificationManager?.cancel(PcNotificationPoster.notificationId(id, key))
        }
    }
}
