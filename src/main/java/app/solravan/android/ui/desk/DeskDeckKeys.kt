/*
 * Sends media-control key presses to a device by its id, with one suspend helper per key, each
 * passing a fixed key string to Core.deckPress.
 */
package app.solravan.android.ui.desk

import app.solravan.android.core.Core
import app.solravan.android.core.Device

private suspend fun pressMediaPrevious(core: Core, device: Device) {
    core.deckPress(device.id, "media_previous")
}

private suspend fun pressMediaPlayPause(core: Core, device: Device) {
    core.deckPress(device.id, "media_play_pause")
}

private suspend fun pressMediaNext(core: Core, device: Device) {
    core.deckPress(device.id, "media_next")
}
