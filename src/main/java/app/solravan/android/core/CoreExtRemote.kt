package app.solravan.android.core

import app.solravan.core.MirrorInputEvent

/** A packet's presentation time as the PC screen decoder reads it (µs). */
val PcMirrorPacket.timestampUs: Long get() = timeUs

/** Sends [events] to the mirrored PC [pcId] in order, e.g. the down and up of one click. */
fun Core.sendPcMirrorInput(pcId: String, events: List<MirrorInputEvent>) = events.forEach { sendPcMirrorInput(pcId, it) }
