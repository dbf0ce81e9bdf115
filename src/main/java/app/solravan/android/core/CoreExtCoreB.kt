package app.solravan.android.core

import app.solravan.android.audio.enqueue
import app.solravan.core.Event
import app.solravan.core.MirrorStream

/** Local network access was just granted: the node looks for its PCs on the LAN again. */
suspend fun Core.checkLocalNetwork() {
    startJob?.join()
    startLanProbe()
}

/** Starts or stops the phone listeners to match the access just read (see [ApplyNotificationAccess]). */
internal suspend fun Core.applyAccessWatchers(notificationAccess: Boolean, photoAccess: Boolean, contactsAccess: Boolean) =
    ApplyNotificationAccess(this, notificationAccess, photoAccess, contactsAccess).run()

/** The name and colour (ARGB, null when unknown) under which PC [id]'s notifications are shown. */
fun Core.peerOf(id: String): Pair<String, Int?> {
    val device = _state.value.device(id)
    return (device?.name ?: "") to device?.accent?.let { (it or 0xFF000000u).toInt() }
}

/** Opens the microphone stream to PC [id]; null without a node. */
suspend fun Core.micOpen(id: String): MirrorStream? {
    startJob?.join()
    return node?.micOpen(id)
}

/** Plays a frame of PC audio on the phone speaker ([Event.PcAudioFrame]). */
fun Core.playPcAudio(frame: Event.PcAudioFrame) =
    pcSpeakerPlayer.enqueue(frame.device, frame.sampleRate.toInt(), frame.channels.toInt(), frame.pcm)
