/*
 * Defines the closed set of updates the core can report as one sealed hierarchy, so a Kotlin when
 * over an Event can be exhaustive without an else branch. Most cases are data classes holding a
 * device id string and a payload, which gives them value equality, copy and componentN. Four cases
 * are singleton objects with no fields. The base and each data case declare an empty companion
 * object, so code can attach extension functions or values to the case type itself.
 */
package app.solravan.core

/** A single update from the core. */
sealed class Event {
    data class Discovered(val device: DiscoveredDevice) : Event() { companion object }
    data class DiscoveryExpired(val id: String) : Event() { companion object }
    data class DeviceAdded(val device: PairedDevice) : Event() { companion object }
    data class DeviceRemoved(val id: String) : Event() { companion object }
    data class LinkChanged(val id: String, val link: Link) : Event() { companion object }
    data class PeerPowerChanged(val id: String, val power: PowerLevel) : Event() { companion object }
    data class WakeInfoChanged(val id: String, val canWake: Boolean) : Event() { companion object }
    data class NotificationPosted(val id: String, val notification: Notification) : Event() { companion object }
    data class NotificationRemoved(val id: String, val key: String) : Event() { companion object }
    data class NotificationsReset(val id: String, val items: List<Notification>) : Event() { companion object }
    data class PeerInfoChanged(val id: String, val info: DeviceInfo) : Event() { companion object }
    /**
     * A singleton with no fields, so every use is the same instance and receivers can match it
     * with is or ==; it carries no device id.
     */
    object QueueChanged : Event()
    object ClipboardHistoryChanged : Event()
    data class Capabilities(val id: String, val features: List<Feature>) : Event() { companion object }
    /**
     * Inside Event the nested name DeckState shadows the package-level type, so the payload type
     * has to be written fully qualified; DeckLayout, Transfer, PhoneToggles and Battery below
     * follow the same rule.
     */
    data class DeckState(val id: String, val state: app.solravan.core.DeckState) : Event() { companion object }
    data class DeckLayout(val id: String, val layout: app.solravan.core.DeckLayout) : Event() { companion object }
    /**
     * Unlike most cases, the key field here is named peer. Paired and PairingFailed below carry no
     * separate id string at all.
     */
    data class PairingCode(val peer: String, val code: String) : Event() { companion object }
    data class Paired(val device: PairedDevice) : Event() { companion object }
    data class PairingFailed(val failure: PairingFailure) : Event() { companion object }
    data class Transfer(val transfer: app.solravan.core.Transfer) : Event() { companion object }
    object TimelineChanged : Event()
    data class ClipboardReceived(val id: String) : Event() { companion object }
    /**
     * thread is nullable, so a receiver must handle a change that names no thread.
     */
    data class SmsChanged(val id: String, val thread: String?) : Event() { companion object }
    data class CallChanged(val id: String, val callId: String) : Event() { companion object }
    data class CallLogChanged(val id: String) : Event() { companion object }
    data class ContactsChanged(val id: String) : Event() { companion object }
    object LocalSendChanged : Event()
    data class PhoneToggles(val id: String, val toggles: app.solravan.core.PhoneToggles) : Event() { companion object }
    data class ReconnectChanged(val id: String, val on: Boolean) : Event() { companion object }
    data class UpdateHint(val id: String, val channel: String, val version: String) : Event() { companion object }
    data class RemoteInputRequested(val id: String) : Event() { companion object }
    /**
     * The JvmName annotations give the UInt getters fixed JVM names. Kotlin otherwise changes the
     * JVM names of members whose types are inline value classes such as UInt and ULong.
     */
    data class PcMirrorConfig(val id: String, val codec: String, @get:JvmName("getWidth_pVg5ArA") val width: UInt, @get:JvmName("getHeight_pVg5ArA") val height: UInt) : Event() { companion object }
    /**
     * data is a ByteArray, and data-class equals and hashCode compare arrays by reference, not by
     * content. Two frames with equal bytes are therefore unequal unless they share the same array.
     */
    data class PcMirrorFrame(val id: String, val keyframe: Boolean, @get:JvmName("getTimeUs_s_VKNKU") val timeUs: ULong, val data: ByteArray) : Event() { companion object }
    data class PcMirrorEnded(val id: String) : Event() { companion object }
    /**
     * This case is keyed by device rather than id. Because channels is a UByte, it ranges from 0
     * to 255. The same reference-equality rule applies to pcm.
     */
    data class PcAudioFrame(val device: String, @get:JvmName("getSampleRate_pVg5ArA") val sampleRate: UInt, @get:JvmName("getChannels_w2LRezQ") val channels: UByte, val pcm: ByteArray) : Event() { companion object }
    data class Webcam(val id: String, val on: Boolean) : Event() { companion object }
    data class Ring(val id: String, val on: Boolean) : Event() { companion object }
    /**
     * session is an unsigned number carried together with the on flag.
     */
    data class Mirroring(val id: String, @get:JvmName("getSession_pVg5ArA") val session: UInt, val on: Boolean) : Event() { companion object }
    data class RemoteRing(val id: String, val on: Boolean) : Event() { companion object }
    data class StorageRequested(val id: String) : Event() { companion object }
    data class PhotosChanged(val id: String) : Event() { companion object }
    data class PhotoAdded(val id: String, val photoId: String) : Event() { companion object }
    data class StorageChanged(val id: String, val path: String) : Event() { companion object }
    data class Battery(val id: String, val battery: app.solravan.core.Battery) : Event() { companion object }
    data class MediaChanged(val id: String, val players: List<MediaPlayer>) : Event() { companion object }
    /**
     * This case carries deviceName as well as deviceId. Because droppedCount is a UInt, it can
     * never be negative.
     */
    data class QueueDroppedOnUnpair(
        val deviceId: String,
        val deviceName: String,
        @get:JvmName("getDroppedCount_pVg5ArA")
        val droppedCount: UInt,
    ) : Event() {
        companion object
    }

    companion object
}
