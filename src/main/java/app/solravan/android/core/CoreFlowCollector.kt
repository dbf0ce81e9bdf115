/*
 * Maps each upstream value to a value derived by the branch that classId selects, then emits it to
 * the wrapped collector, so one class can serve flows of many types. Each branch casts the value
 * without a check to the type it expects, so pairing a classId with the wrong flow throws
 * ClassCastException inside emit. No state is kept between calls.
 */
package app.solravan.android.core

import android.util.Log
import androidx.camera.camera2.pipe.CameraId
import androidx.camera.core.CameraIdentifier
import app.solravan.android.media.PcMedia.PcLevel
import app.solravan.android.mirror.MirrorSession
import app.solravan.android.recorder.RecorderSession
import app.solravan.android.service.ConnectionService
import app.solravan.android.webcam.WebcamSession
import app.solravan.core.FfiQueueStatus
import app.solravan.core.Link
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that maps each value according to [classId] and forwards the
 * result to [collector].
 */
@Suppress("UNCHECKED_CAST")
class CoreFlowCollector(
    private val collector: FlowCollector<Any?>,
    private val classId: Byte
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (classId.toInt()) {
            // True while any transfer is unfinished or any queued send is Sending or Waiting; an
            // empty state yields false.
            0 -> { val state = value as CoreState; collector.emit(state.transfers.any { !it.isFinished() } || state.sendQueue.any { it.status is FfiQueueStatus.Sending || it.status is FfiQueueStatus.Waiting }) }
            // Ids whose CameraIdentifier cannot be built are logged and dropped, so the emitted
            // list can be shorter than the input.
            1 -> { val ids = value as List<CameraId>; collector.emit(ids.mapNotNull { id -> try { CameraIdentifier.Factory.create(id.value, null, null) } catch (e: Exception) { Log.w("PipePresenceSrc", "Failed to create CameraIdentifier for pipeId: ${id.value}", e); null } }) }
            2 -> { val session = value as MirrorSession; collector.emit(session.active) }
            3 -> { val session = value as WebcamSession; collector.emit(session.active || session.connecting) }
            4 -> { collector.emit((value as String?) != null) }
            // True only if some online device reports an output device whose id matches this exact
            // string.
            5 -> { collector.emit((value as CoreState).devices.any { it.link is Link.Online && it.deckState?.outputDevices?.any { d -> d.id == "solravan:phone_speaker" } == true }) }
            6 -> { val state = value as CoreState; val online = state.devices.any { it.link is Link.Online }; collector.emit(Pair(online, state.photoAccess)) }
            7 -> { collector.emit((value as CoreState).devices.map { d -> listOf(d.id, d.name, d.link is Link.Online, d.canWake, d.wakeState) }) }
            8 -> {
                val devices = (value as CoreState).devices
                // Devices without deckState are skipped. If two devices share an id, toMap keeps
                // the later one.
                val levels = devices.filter { it.link is Link.Online && it.has("media.pc_audio") }
                    .mapNotNull { d -> d.deckState?.let { it -> d.id to PcLevel(it.volume.toInt(), it.muted) } }
                    .toMap()
                collector.emit(levels)
            }
            9 -> { collector.emit((value as CoreState).devices.map { d -> listOf(d.id, d.link is Link.Online, d.deckState?.volume, d.deckState?.muted) }) }
            10 -> { val state = value as CoreState; val status = ConnectionService.Status.of(state); collector.emit(Pair(status, state.status is CoreStatus.Ready)) }
            // A null ringingPeer emits (null, null). An unnamed peer emits an empty name.
            11 -> { val state = value as CoreState; val ringingPeer = state.ringingPeer; collector.emit(Pair(ringingPeer, ringingPeer?.let { state.nameOf(it) ?: "" })) }
            else -> { val session = value as RecorderSession; collector.emit(if (session.active && !session.paused) session.level else 0f) }
        }
    }
}
