/*
 * Declares the node operations available to the host: device identity and device lists, pairing, a
 * per-peer send queue, sending files, clipboard content and links, timeline and clipboard-history
 * storage, transfer control, discovery and relay settings, remote input, screen mirroring,
 * microphone, webcam and camera capture, remote storage and deck controls. Methods without a
 * Continuation parameter return their value directly. Methods that take a Continuation and return
 * Object follow Kotlin's suspending-call convention. The returned Object is either the finished
 * result or the COROUTINE_SUSPENDED marker. In the suspended case the result arrives later when
 * the continuation is resumed, so Java callers must handle both outcomes.
 */
package app.solravan.core;

import java.util.List;

import kotlin.UByte;
import kotlin.UInt;
import kotlin.ULong;
import kotlin.coroutines.Continuation;

public interface SolravanNodeInterface {
    /**
     * Interface fields are implicitly public static final, so COMPANION is a constant reference to
     * the single object created by Companion's static field.
     */
    Companion COMPANION = Companion.$$INSTANCE;

    String deviceId();

    List<DiscoveredDevice> discoveredDevices();

    List<PairedDevice> pairedDevices();

    List<Feature> capabilities(String peerId);

    /**
     * Continuation is used as a raw type, so neither it nor the Object result carries the result
     * type; callers must cast, and a wrong cast fails only at run time with ClassCastException.
     */
    Object pairingStartNearby(String deviceName, Continuation continuation);

    Object pairingJoin(String code, Continuation continuation);

    Object pairingStartQr(Continuation continuation);

    List<FfiQueueItem> sendQueue(String peerId);

    boolean retryQueueItem(String itemId);

    boolean cancelQueueItem(String itemId);

    /**
     * The bulk queue methods return an int, while retryQueueItem and cancelQueueItem return a
     * boolean per item; expireStaleQueueItems takes no peerId argument at all.
     */
    int cancelAllQueueItems_OGnWXxg(String peerId);

    int retryAllFailedQueueItems_OGnWXxg(String peerId);

    int clearFinishedQueueItems_OGnWXxg(String peerId);

    int expireStaleQueueItems_pVg5ArA();

    String latestQueuedIdForPeer(String peerId);

    /**
     * The wildcard lets callers pass a List of any FileToSend subtype without copying; through
     * this type the implementation can read elements as FileToSend but cannot add to the list.
     */
    Object sendFiles(String peerId, List<? extends FileToSend> files, Continuation continuation);

    Object sendHandoffFiles(String peerId, List<? extends FileToSend> files, Continuation continuation);

    /**
     * markers has no wildcard, so a List typed with a RecordingMarker subtype will not compile
     * here, unlike the files lists of sendFiles and sendHandoffFiles.
     */
    Object sendRecording(String peerId, FileToSend file, List<RecordingMarker> markers, Continuation continuation);

    void clearTimeline();

    /**
     * Entries are addressed here by a primitive long id, while updateTimelineByRef keys them by a
     * String refId, so one kind of key cannot be passed where the other is expected.
     */
    boolean deleteTimelineEntry(long id);

    void updateTimelineByRef_CoGd6hE(String refId, TimelineKind kind, String headline, String detail, String severity, long hlcPhysicalMs);

    TimelineRetention timelineRetention();

    /**
     * Both limits are primitive ints, so there is no null that could mean unset; every call
     * supplies two concrete numbers.
     */
    void setTimelineRetention_feOb9K0(int maxCells, int maxDays);

    /**
     * filter, search and content are object references that Java lets callers pass as null,
     * whereas kinds and severityMask are primitive ints that always carry a value.
     */
    TimelinePage timelinePage_LRKxwks(TimelineKind filter, String search, String content, int kinds, int severityMask);

    Object sendClipboard(String peerId, String text, Continuation continuation);

    void setClipboardHistoryEnabled(boolean enabled);

    boolean clipboardHistoryEnabled();

    List<ClipboardHistoryEntry> clipboardHistory(String contentFilter);

    void copyClipboardHistory(String entryId);

    /**
     * Unlike sendClipboardImage, which pairs image bytes with a mimeType, this returns the bytes
     * alone with no MIME type.
     */
    byte[] clipboardHistoryImage(String entryId);

    Object sendClipboardPrivate(String peerId, String text, Continuation continuation);

    Object sendClipboardRich(String peerId, String text, String html, String rtf, Continuation continuation);

    Object sendClipboardImage(String peerId, String mimeType, byte[] data, Continuation continuation);

    void pauseTransfer(String transferId);

    void resumeTransfer(String transferId);

    void acceptTransfer(String transferId);

    void cancelTransfer(String transferId);

    Object openLink(String peerId, String url, Continuation continuation);

    boolean awayMode();

    void setAwayMode(boolean away);

    boolean localsendEnabled();

    void setLocalsendEnabled(boolean enabled);

    void setDiscoveryFast(boolean fast);

    List<app.solravan.core.LocalSendPeer> localsendPeers();

    boolean localsendReceiving();

    void refreshLocalsend();

    Object checkRelays(Continuation continuation);

    RelaySnapshot relaySnapshot();

    RelayEditResult editRelay(String id, RelayEdit edit);

    void wakeViaRelay(String relayId, String targetCountry, String identifier);

    Object wake(String peerId, Continuation continuation);

    /**
     * A Java short holds -32768 to 32767, so a port above 32767 has to be cast and wraps negative;
     * for example (short) 53317 is -12219, and (port & 0xFFFF) turns it back into 53317.
     */
    Object probeLocalsendPeer_qEOnv9Y(String address, short port, Continuation continuation);

    boolean downloadRemoteStorage(String peerId, String remotePath, String localDestination);

    void clearClipboardHistory();

    boolean pinClipboardHistory(String id, boolean pinned);

    boolean deleteClipboardHistory(String id);

    Object resendClipboardHistory(String id, String peerId, Continuation continuation);

    void clearReceivedFileHistory();

    void clearMessageCache();

    void clearAllLocalData();

    ClipSuggestion lastClipSuggestion();

    Object shutdown(Continuation continuation);

    Object contactsChanged(Continuation continuation);

    Object photoTaken(Photo photo, Continuation continuation);

    Object photosChanged(Continuation continuation);

    Object updateDeviceInfo(DeviceInfo deviceInfo, Continuation continuation);

    /**
     * kotlin.UInt is an unsigned 32-bit value, so accents up to 4294967295 fit even though a Java
     * int tops out at 2147483647.
     */
    Object updateAccent_aPkLuA0(UInt accent, Continuation continuation);

    Object refresh(Continuation continuation);

    Object updateBattery(Battery battery, Continuation continuation);

    Object updatePower(PowerLevel level, List<String> flags, Continuation continuation);

    Object networkChanged(Continuation continuation);

    Object announceUpdate(String version, String url, Continuation continuation);

    Object smsChanged(String id, Continuation continuation);

    /**
     * volume is a kotlin.UByte, ranging from 0 to 255, and muted is a boxed Boolean, so Java
     * callers can pass null as well as true or false.
     */
    Object setPcAudio_0ZUANhg(String peerId, UByte volume, Boolean muted, Continuation continuation);

    Object ring(String peerId, boolean locate, Continuation continuation);

    Object stopRinging(Continuation continuation);

    Object storageChanged(String peerId, Continuation continuation);

    Object togglesChanged(app.solravan.core.PhoneToggles toggles, Continuation continuation);

    Object unpair(String peerId, Continuation continuation);

    Object notificationPosted(app.solravan.core.Notification entry, Continuation continuation);

    Object notificationsReset(List<app.solravan.core.Notification> entries, Continuation continuation);

    Object notificationRemoved(String id, Continuation continuation);

    Object remoteLaser(String peerId, boolean on, float dx, float dy, Continuation continuation);

    Object remoteKey(String peerId, String key, List<String> modifiers, Continuation continuation);

    Object remoteText(String peerId, String text, Continuation continuation);

    Object remoteScroll(String peerId, float dx, float dy, boolean asTrackpad, Continuation continuation);

    Object remoteSlide(String peerId, String direction, Continuation continuation);

    Object remoteCheck(String peerId, Continuation continuation);

    Object remoteMove(String peerId, float dx, float dy, Continuation continuation);

    Object remoteButton(String peerId, String button, String action, Continuation continuation);

    Object mirrorOpen(String peerId, Continuation continuation);

    Object mirrorOpenAudio(String peerId, Continuation continuation);

    List<String> mirrorCodecs(String peerId);

    Object mediaChanged(List<app.solravan.core.MediaPlayer> players, Continuation continuation);

    /**
     * seekPositionMs is a kotlin.ULong, an unsigned 64-bit value, so it cannot represent a
     * negative position.
     */
    Object mediaCommand_o_gju8c(String peerId, String playerId, MediaAction action, ULong seekPositionMs, Continuation continuation);

    Object callChanged(app.solravan.core.Call call, Continuation continuation);

    Object callLogChanged(Continuation continuation);

    /**
     * pairingConfirm and pairingCancel return immediately with no Continuation, unlike the
     * suspending pairingStartNearby, pairingStartQr and pairingJoin.
     */
    void pairingConfirm(boolean accept);

    void pairingCancel();

    Object dismissPeerNotification(String peerId, String notificationId, Continuation continuation);

    void setDeviceToggle(String peerId, String capabilityId, boolean on);

    Object sendPcMirrorInput(String peerId, MirrorInputEvent event, Continuation continuation);

    Object startPcMirror_EKTnNx0(String peerId, int width, int height, int bitrateKbps, String preferCodec, Continuation continuation);

    Object mirrorStop_OsBMiQA(String peerId, int sessionId, Continuation continuation);

    Object requestPcMirrorKeyframe(String peerId, Continuation continuation);

    Object mirrorInputBlocked_OsBMiQA(String peerId, int sessionId, Continuation continuation);

    Object micOpen(String peerId, Continuation continuation);

    Object micStop(String peerId, Continuation continuation);

    Object webcamOpen(String peerId, Continuation continuation);

    Object webcamStop(String peerId, Continuation continuation);

    List<String> webcamCodecs(String peerId);

    Object requestCameraCapture(String peerId, String message, String kind, Continuation continuation);

    /**
     * width and height are primitive ints, so a result always carries dimensions; the path and the
     * jpeg byte array travel side by side in the same call.
     */
    Object sendCameraCaptureResult_jFQtcf8(String peerId, String captureId, String path, String mime, String filename, int width, int height, byte[] jpeg, Continuation continuation);

    Object cancelCameraCapture(String peerId, String captureId, String reason, Continuation continuation);

    void setReconnect(String peerId, boolean enabled);

    Object setPcAudioOutput(String peerId, String device, Continuation continuation);

    Object pcPower(String peerId, boolean onLoginScreen, Continuation continuation);

    Object pcHibernate(String peerId, Continuation continuation);

    List<RemoteStorageEntry> listRemoteStorage(String peerId, String path);

    List<String> storageOpenFolders();

    /**
     * offset and chunkSize are primitive longs, so reads can address positions past 2147483647,
     * the largest int offset, which is about 2 GiB.
     */
    WatchFileChunk watchFileRead_ZFynlJw(String path, long offset, long chunkSize);

    Object elevatedUsbStart_qhVyBoA(String peerId, String imagePath, String installerId, List<String> mainLanguages, Continuation continuation);

    DeckState deckState(String peerId);

    DeckLayout deckLayout(String peerId);

    Object deckPress(String peerId, String buttonId, Continuation continuation);

    DataRetentionCounts dataRetentionCounts();

    List<DeviceToggle> deviceToggles(String peerId);

    /**
     * A nested class in an interface is implicitly public and static; the private constructor
     * leaves $$INSTANCE as its only instance.
     */
    final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
