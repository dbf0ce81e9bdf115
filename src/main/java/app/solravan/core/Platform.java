/*
 * Declares the host-device operations that a Platform implementation must supply: dialling and
 * call control, call log and SIMs, contacts, SMS threads and sending, photos, clipboard writes,
 * notification and media control, mirroring, webcam and microphone, ringing, links, and file
 * storage access. Many methods return a boolean, a list or a record. The notification, media and
 * storage methods return void or data and report failure kinds by throwing the declared
 * NotificationFailure, MediaFailure or StorageFailure subtypes, so an implementation signals those
 * cases by throwing rather than through a return value.
 */
package app.solravan.core;

import java.io.IOException;
import java.util.List;

import kotlin.ULong;

public interface Platform {
    /**
     * Interface fields are implicitly public static final, so this is a constant reference to the
     * one object that Companion creates in its own static field.
     */
    Companion COMPANION = Companion.$$INSTANCE;

    boolean callCommand(String peerId, CallCommand action);

    boolean callDial(String number);

    boolean callDialOn(String number, String accountId);

    /**
     * sinceMs is a boxed Long, so callers may pass null, while limit is a primitive int that
     * always carries a number.
     */
    List<CallLogEntry> callLog_Qn1smSk(Long sinceMs, int limit);

    List<CallSim> callSims();

    void cameraCaptureCancelled(String peerId, String requestId);

    boolean cameraCaptureRequested(String peerId, String requestId, String reason);

    void clearClipboardPrivate(String peerId);

    List<Contact> contacts_BltQuoY(String q, int offset, int limit);

    /**
     * The return type is void, so an unsupported dismissal can only be signalled by throwing the
     * declared NotificationFailure.Unsupported.
     */
    void dismissNotification(String notificationId) throws NotificationFailure.Unsupported;

    /**
     * positionMs is a kotlin.ULong, an unsigned 64-bit value; a missing player or unsupported
     * action is reported by throwing MediaFailure.NotFound or MediaFailure.Unsupported.
     */
    void mediaCommand_rhs9BDI(String playerId, MediaAction action, ULong positionMs) throws MediaFailure.NotFound,
            MediaFailure.Unsupported;

    boolean micRequested(String peerId);

    void micStopRequested(String peerId);

    void mirrorInput_OsBMiQA(String peerId, int sessionId, MirrorInputEvent event);

    void mirrorKeyframeRequested_Qn1smSk(String peerId, int sessionId);

    void mirrorPowerRequested(String peerId, boolean offLoginScreen, boolean wake);

    boolean mirrorRequested(String peerId, MirrorOptions options);

    void mirrorResizeRequested_7IvYBaQ(String peerId, int sessionId, int width, int height);

    void mirrorSoundRequested(String peerId, boolean play);

    void mirrorStopRequested_Qn1smSk(String peerId, int sessionId);

    boolean openLink(String peerId, String url);

    FileToSend openPhoto(String idRaw);

    List<PhoneApp> phoneApps();

    List<PhotoAlbum> photoAlbums();

    int photoDelete_OGnWXxg(List<String> ids);

    List<PhotoItem> photoList_hJeF8fQ(String albumId, Long sinceMs, String startId, int limit);

    List<PhotoThumb> photoThumbs(List<String> metaList);

    void runNotificationAction(String notificationId, String actionId, String replyText)
            throws NotificationFailure.NotFound, NotificationFailure.Unsupported;

    boolean sendSmsWithAttachments(List<String> to, String body, List<SmsAttachment> attachments);

    boolean setClipboard(String text);

    /**
     * The image arrives as raw bytes, with a separate mimeType string naming their format.
     */
    boolean setClipboardImage(String mimeType, byte[] data);

    boolean setClipboardPrivate(String text);

    boolean setClipboardRich(String text, String html, String rtf);

    boolean setPhoneToggle(String id, PhoneToggleValue value);

    List<SmsMessage> smsMessages_jXDDuk8(String conversationId, Long beforeMs, int limit);

    SmsPartData smsPart(String partId);

    boolean smsSend(List<String> recipients, String body);

    List<SmsThread> smsThreads_WZ4Q5Ns(int limit);

    void startRinging();

    void stopRinging();

    /**
     * Storage operations report each failure kind as a declared StorageFailure subtype, alongside
     * IOException; storageList and storageOpenRead leave StorageFailure.Failed out of their throws
     * clauses.
     */
    void storageDelete(String path, boolean recursive) throws StorageFailure.Denied, StorageFailure.Failed,
            StorageFailure.Invalid, StorageFailure.NotFound, StorageFailure.Unsupported, IOException;

    List<StorageEntry> storageList(String path) throws StorageFailure.Denied, StorageFailure.Invalid,
            StorageFailure.NotFound, StorageFailure.Unsupported, IOException;

    void storageMkdir(String path) throws StorageFailure.Denied, StorageFailure.Failed, StorageFailure.Invalid,
            StorageFailure.NotFound, StorageFailure.Unsupported, IOException;

    StorageReadFile storageOpenRead(String path) throws StorageFailure.Denied, StorageFailure.Invalid,
            StorageFailure.NotFound, StorageFailure.Unsupported, IOException;

    void storageRename(String from, String to) throws StorageFailure.Denied, StorageFailure.Failed,
            StorageFailure.Invalid, StorageFailure.NotFound, StorageFailure.Unsupported, IOException;

    /**
     * This method has no throws clause, so unlike the other storage methods an implementation
     * cannot throw IOException or any other checked exception from it.
     */
    StorageWriteDone storageWrite(String destPath, String mime, Long sizeHint);

    boolean taskNotify(String peerId, TaskNotify update);

    boolean watchOffered(String peerId, String watchId, String watchName, WatchFileOffer file);

    void webcamKeyframeRequested(String peerId);

    boolean webcamRequested(String peerId, WebcamOptions options);

    void webcamStopRequested(String peerId);

    /**
     * The nested class of an interface is implicitly static; its private constructor keeps
     * $$INSTANCE as its one instance.
     */
    public static final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
