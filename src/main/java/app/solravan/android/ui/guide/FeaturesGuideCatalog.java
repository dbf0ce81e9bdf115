/*
 * Builds, once at class initialization, a fixed list of 28 FeatureGuideEntry records that describe
 * the app's features for an in-app guide. Each block assembles one entry from a stable id string,
 * a FeatureArea, R.string ids for its text, a lowercase keyword list, several lists of string ids,
 * an optional GuideHighlightTarget and two Function1 values. The finished entries go into a
 * 28-slot array, which is wrapped into the static entries list. Several targets, areas and the
 * empty list are created once and reused across blocks. The class holds no instance state;
 * everything it offers lives in that static field.
 */
package app.solravan.android.ui.guide;

import app.solravan.R;
import app.solravan.android.ui.MainActivityKtExternalSyntheticLambda2;
import app.solravan.android.ui.theme.HiveCombKt$$ExternalSyntheticLambda11;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Declared abstract and given no members besides the static field, so it is never instantiated
 * directly and the catalog is reached only as FeaturesGuideCatalog.entries.
 */
public abstract class FeaturesGuideCatalog {
    /**
     * Holds the 28 entries in array order, which keeps each FeatureArea together:
     * NotificationsCalls at 0-2, Messages at 3, ClipboardFiles at 4-13, MirroringCamera at 14-18,
     * InputControl at 19-23 and PowerNetwork at 24-27. It is assigned once, at the end of the
     * static initializer.
     */
    public static final List<FeatureGuideEntry> entries;

    static {
        // Sized to exactly the number of entries built below. Every slot is filled before the list
        // is made; a slot left unset would show up as a null element in entries.
        FeatureGuideEntry[] entryArray = new FeatureGuideEntry[28];
        // Keyword strings are all lowercase. Several terms recur across entries, such as "text"
        // for SMS and clipboard and "folders" for three file entries, so one term can lead to more
        // than one entry.
        List notifKeywords = CollectionsKt.listOf(new String[]{"notifications", "alerts", "reply", "dismiss", "mirror", "toast"});
        // List lengths vary per entry from one to three items. Each id is boxed with
        // Integer.valueOf because the list holds Integer objects, not ints.
        List notifNeeds = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_notif_need_1), Integer.valueOf(R.string.guide_notif_need_2), Integer.valueOf(R.string.guide_notif_need_3)});
        List notifPhone = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_notif_phone_1), Integer.valueOf(R.string.guide_notif_phone_2)});
        List notifPc = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_notif_pc_1), Integer.valueOf(R.string.guide_notif_pc_2)});
        List notifOptions = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_notif_opt_1), Integer.valueOf(R.string.guide_notif_opt_2)});
        // The status and fix values for this entry are MainActivityKtExternalSyntheticLambda2
        // instances that differ only in the byte passed to the constructor. That byte alone fixes
        // which behavior each one has.
        Function1 notifStatus = new MainActivityKtExternalSyntheticLambda2((byte) 10);
        Function1 notifFix = new MainActivityKtExternalSyntheticLambda2((byte) 12);
        // Created once and reused by the first three entries, which together make up the
        // NotificationsCalls group.
        FeatureArea notificationsCallsArea = FeatureArea.NotificationsCalls;
        GuideHighlightTarget notificationsTarget = GuideHighlightTarget.SETTINGS_NOTIFICATIONS;
        // One shared empty list goes into the eighth constructor argument of every entry except
        // the two with a null highlight target.
        EmptyList emptyList = EmptyList.INSTANCE;
        // The arguments run in this order: id string, area, title and summary ids, keywords, the
        // "where" id, highlight target, extra list, the needs header id, then the needs, phone, PC
        // and options id lists, the privacy and limits ids, and the status and fix functions. All
        // 28 constructions keep this order. Swapping two of the many int arguments would still
        // compile, so check positions when editing.
        FeatureGuideEntry notifEntry = new FeatureGuideEntry("notification_mirroring", notificationsCallsArea, R.string.guide_notif_title, R.string.guide_notif_summary, notifKeywords, R.string.guide_notif_where, notificationsTarget, emptyList, R.string.guide_notif_needs, notifNeeds, notifPhone, notifPc, notifOptions, R.string.guide_notif_privacy, R.string.guide_notif_limits, notifStatus, notifFix);

        List callsKeywords = CollectionsKt.listOf(new String[]{"calls", "phone", "dial", "ring", "hang up", "answer", "call log", "speakerphone"});
        List callsNeeds = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_calls_need_1), Integer.valueOf(R.string.guide_calls_need_2)});
        List callsPhone = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_calls_phone_1), Integer.valueOf(R.string.guide_calls_phone_2)});
        List callsPc = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_calls_pc_1), Integer.valueOf(R.string.guide_calls_pc_2)});
        List callsOptions = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_calls_opt_1), Integer.valueOf(R.string.guide_calls_opt_2)});
        Function1 callsStatus = new MainActivityKtExternalSyntheticLambda2((byte) 24);
        // GuideStateCheck 6 returns GuideFixAction.GRANT_CALLS while state.callAccess is false and
        // null once it is true. This fix slot therefore yields an action only when call access is
        // missing.
        GuideStateCheck callsFix = new GuideStateCheck((byte) 6);
        // SETTINGS_CALLS_CONTACTS is also reused by the SMS entry, so both entries highlight the
        // same spot.
        GuideHighlightTarget callsTarget = GuideHighlightTarget.SETTINGS_CALLS_CONTACTS;
        FeatureGuideEntry callsEntry = new FeatureGuideEntry("incoming_calls", notificationsCallsArea, R.string.guide_calls_title, R.string.guide_calls_summary, callsKeywords, R.string.guide_calls_where, callsTarget, emptyList, R.string.guide_calls_needs, callsNeeds, callsPhone, callsPc, callsOptions, R.string.guide_calls_privacy, R.string.guide_calls_limits, callsStatus, callsFix);

        List mediaKeywords = CollectionsKt.listOf(new String[]{"now playing", "media", "music", "audio", "speaker", "volume", "mute", "spotify", "youtube"});
        List mediaNeeds = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_media_need_1), Integer.valueOf(R.string.guide_media_need_2)});
        List mediaPhone = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_media_phone_1), Integer.valueOf(R.string.guide_media_phone_2)});
        // A single-argument listOf gives a one-item list. The same form is used wherever an entry
        // has only one item.
        List mediaPc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_media_pc_1));
        List mediaOptions = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_media_opt_1), Integer.valueOf(R.string.guide_media_opt_2)});
        // GuideStateCheck 18 first requires notificationAccess and returns
        // NeedsPermission(guide_req_notification_access) without it. It then reports Available
        // only if some device's link is Link.Online, and ConnectPcToCheck otherwise.
        GuideStateCheck mediaStatus = new GuideStateCheck((byte) 18);
        // GuideStateCheck 26 returns GRANT_NOTIFICATIONS until notificationAccess is true. This
        // matches the first test of the status check on the previous line.
        GuideStateCheck mediaFix = new GuideStateCheck((byte) 26);
        // HOME_PC_CARD is the most shared target. It is used by ten of the 28 entries: media,
        // files, PC files, webcam, continuity camera, recorder, remote, deck, desk and wake.
        GuideHighlightTarget pcCardTarget = GuideHighlightTarget.HOME_PC_CARD;
        FeatureGuideEntry mediaEntry = new FeatureGuideEntry("media_and_pc_audio", notificationsCallsArea, R.string.guide_media_title, R.string.guide_media_summary, mediaKeywords, R.string.guide_media_where, pcCardTarget, emptyList, R.string.guide_media_needs, mediaNeeds, mediaPhone, mediaPc, mediaOptions, R.string.guide_media_privacy, R.string.guide_media_limits, mediaStatus, mediaFix);

        List smsKeywords = CollectionsKt.listOf(new String[]{"messages", "sms", "mms", "text", "chat", "contacts", "attachments"});
        List smsNeeds = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_sms_need_1), Integer.valueOf(R.string.guide_sms_need_2)});
        List smsPhone = CollectionsKt.listOf(Integer.valueOf(R.string.guide_sms_phone_1));
        List smsPc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_sms_pc_1));
        List smsOptions = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_sms_opt_1), Integer.valueOf(R.string.guide_sms_opt_2)});
        // GuideStateCheck 27 needs both smsAccess and contactsAccess. With either one missing it
        // returns NeedsPermission(guide_req_sms_contacts) before looking at devices; with both
        // present it runs the online-device scan.
        GuideStateCheck smsStatus = new GuideStateCheck((byte) 27);
        // GuideStateCheck 28 returns GRANT_SMS_CONTACTS when either permission is missing. For
        // example, smsAccess true with contactsAccess false still yields the action.
        GuideStateCheck smsFix = new GuideStateCheck((byte) 28);
        // Messages holds only this one entry, at index 3.
        FeatureArea messagesArea = FeatureArea.Messages;
        // Reuses callsTarget, so SMS and calls point at the same SETTINGS_CALLS_CONTACTS target.
        FeatureGuideEntry smsEntry = new FeatureGuideEntry("sms_mms_messages", messagesArea, R.string.guide_sms_title, R.string.guide_sms_summary, smsKeywords, R.string.guide_sms_where, callsTarget, emptyList, R.string.guide_sms_needs, smsNeeds, smsPhone, smsPc, smsOptions, R.string.guide_sms_privacy, R.string.guide_sms_limits, smsStatus, smsFix);

        List clipKeywords = CollectionsKt.listOf(new String[]{"clipboard", "copy", "paste", "history", "clips", "text", "image"});
        List clipNeeds = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_clip_need_1), Integer.valueOf(R.string.guide_clip_need_2)});
        List clipPhone = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_clip_phone_1), Integer.valueOf(R.string.guide_clip_phone_2)});
        List clipPc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_clip_pc_1));
        // Three option items here; most other entries have one or two.
        List clipOptions = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_clip_opt_1), Integer.valueOf(R.string.guide_clip_opt_2), Integer.valueOf(R.string.guide_clip_opt_3)});
        // GuideStateCheck 29 has no case of its own. It falls to the switch default, which only
        // checks for an online device.
        GuideStateCheck clipStatus = new GuideStateCheck((byte) 29);
        // The fix here is a HiveCombKt$$ExternalSyntheticLambda11 instance chosen by its byte.
        // Entries therefore mix three Function1 classes across their status and fix slots.
        Function1 clipFix = new HiveCombKt$$ExternalSyntheticLambda11((byte) 1);
        // ClipboardFiles is the largest area and is shared by entries 4 through 13.
        FeatureArea clipboardFilesArea = FeatureArea.ClipboardFiles;
        GuideHighlightTarget clipboardHistoryTarget = GuideHighlightTarget.HOME_CLIPBOARD_HISTORY;
        FeatureGuideEntry clipEntry = new FeatureGuideEntry("clipboard_sync", clipboardFilesArea, R.string.guide_clip_title, R.string.guide_clip_summary, clipKeywords, R.string.guide_clip_where, clipboardHistoryTarget, emptyList, R.string.guide_clip_needs, clipNeeds, clipPhone, clipPc, clipOptions, R.string.guide_clip_privacy, R.string.guide_clip_limits, clipStatus, clipFix);

        List tileKeywords = CollectionsKt.listOf(new String[]{"send clipboard", "quick settings", "tile", "clipboard", "shade"});
        // These extra string ids appear only here and in the share entry. They take the slot that
        // other entries fill with the shared empty list.
        List tileExt = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_tile_ext_1), Integer.valueOf(R.string.guide_tile_ext_2), Integer.valueOf(R.string.guide_tile_ext_3)});
        List tileNeeds = CollectionsKt.listOf(Integer.valueOf(R.string.guide_tile_need_1));
        List tilePhone = CollectionsKt.listOf(Integer.valueOf(R.string.guide_tile_phone_1));
        List tilePc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_tile_pc_1));
        List tileOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_tile_opt_1));
        Function1 tileStatus = new MainActivityKtExternalSyntheticLambda2((byte) 21);
        // GuideStateCheck 0 returns null for any CoreState, so this fix slot never yields an
        // action.
        GuideStateCheck tileFix = new GuideStateCheck((byte) 0);
        // Passes null as the highlight target, so code reading entries must accept a missing
        // target. In its place the entry carries the non-empty tileExt list.
        FeatureGuideEntry tileEntry = new FeatureGuideEntry("quick_settings_clipboard_tile", clipboardFilesArea, R.string.guide_tile_title, R.string.guide_tile_summary, tileKeywords, R.string.guide_tile_where, null, tileExt, R.string.guide_tile_needs, tileNeeds, tilePhone, tilePc, tileOptions, R.string.guide_tile_privacy, R.string.guide_tile_limits, tileStatus, tileFix);

        List filesKeywords = CollectionsKt.listOf(new String[]{"send files", "files", "folders", "transfer", "send", "receive", "downloads", "usb", "wifi"});
        List filesNeeds = CollectionsKt.listOf(Integer.valueOf(R.string.guide_files_need_1));
        List filesPhone = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_files_phone_1), Integer.valueOf(R.string.guide_files_phone_2)});
        List filesPc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_files_pc_1));
        List filesOptions = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_files_opt_1), Integer.valueOf(R.string.guide_files_opt_2)});
        // GuideStateCheck 13 runs only the online-device scan. It returns Available if any device
        // is online, and ConnectPcToCheck if the list is empty or no device is online.
        GuideStateCheck filesStatus = new GuideStateCheck((byte) 13);
        // GuideStateCheck 24 returns null for any CoreState.
        GuideStateCheck filesFix = new GuideStateCheck((byte) 24);
        FeatureGuideEntry filesEntry = new FeatureGuideEntry("send_files_and_folders", clipboardFilesArea, R.string.guide_files_title, R.string.guide_files_summary, filesKeywords, R.string.guide_files_where, pcCardTarget, emptyList, R.string.guide_files_needs, filesNeeds, filesPhone, filesPc, filesOptions, R.string.guide_files_privacy, R.string.guide_files_limits, filesStatus, filesFix);

        List queueKeywords = CollectionsKt.listOf(new String[]{"send queue", "queue", "waiting to send", "offline", "retry", "cancel", "stage"});
        List queueNeeds = CollectionsKt.listOf(Integer.valueOf(R.string.guide_queue_need_1));
        List queuePhone = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_queue_phone_1), Integer.valueOf(R.string.guide_queue_phone_2)});
        List queuePc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_queue_pc_1));
        List queueOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_queue_opt_1));
        // Both status and fix are HiveCombKt$$ExternalSyntheticLambda11 instances, told apart only
        // by bytes 2 and 3.
        Function1 queueStatus = new HiveCombKt$$ExternalSyntheticLambda11((byte) 2);
        Function1 queueFix = new HiveCombKt$$ExternalSyntheticLambda11((byte) 3);
        // HOME_SEND_QUEUE is used by this entry alone.
        GuideHighlightTarget sendQueueTarget = GuideHighlightTarget.HOME_SEND_QUEUE;
        FeatureGuideEntry queueEntry = new FeatureGuideEntry("waiting_to_send_queue", clipboardFilesArea, R.string.guide_queue_title, R.string.guide_queue_summary, queueKeywords, R.string.guide_queue_where, sendQueueTarget, emptyList, R.string.guide_queue_needs, queueNeeds, queuePhone, queuePc, queueOptions, R.string.guide_queue_privacy, R.string.guide_queue_limits, queueStatus, queueFix);

        List shareKeywords = CollectionsKt.listOf(new String[]{"send to pc", "share", "handoff", "open on pc", "link", "url", "browser", "document"});
        // Two extra ids. Together with tileExt, these are the only non-empty lists passed in the
        // eighth argument.
        List shareExt = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_share_ext_1), Integer.valueOf(R.string.guide_share_ext_2)});
        List shareNeeds = CollectionsKt.listOf(Integer.valueOf(R.string.guide_share_need_1));
        List sharePhone = CollectionsKt.listOf(Integer.valueOf(R.string.guide_share_phone_1));
        List sharePc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_share_pc_1));
        List shareOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_share_opt_1));
        Function1 shareStatus = new HiveCombKt$$ExternalSyntheticLambda11((byte) 4);
        Function1 shareFix = new HiveCombKt$$ExternalSyntheticLambda11((byte) 5);
        // This is the second and last entry with a null highlight target, again paired with a
        // non-empty extra list.
        FeatureGuideEntry shareEntry = new FeatureGuideEntry("share_sheet_handoff", clipboardFilesArea, R.string.guide_share_title, R.string.guide_share_summary, shareKeywords, R.string.guide_share_where, null, shareExt, R.string.guide_share_needs, shareNeeds, sharePhone, sharePc, shareOptions, R.string.guide_share_privacy, R.string.guide_share_limits, shareStatus, shareFix);

        List storageKeywords = CollectionsKt.listOf(new String[]{"storage in file explorer", "storage", "file explorer", "mount", "folders", "saf", "browse"});
        List storageNeeds = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_storage_need_1), Integer.valueOf(R.string.guide_storage_need_2)});
        List storagePhone = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_storage_phone_1), Integer.valueOf(R.string.guide_storage_phone_2)});
        List storagePc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_storage_pc_1));
        List storageOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_storage_opt_1));
        Function1 storageStatus = new HiveCombKt$$ExternalSyntheticLambda11((byte) 6);
        // Status and fix come from two different lambda classes here, so the two slots need not
        // share a class.
        Function1 storageFix = new MainActivityKtExternalSyntheticLambda2((byte) 11);
        // SETTINGS_PHOTOS_STORAGE is shared with the recent photos entry below.
        GuideHighlightTarget photosStorageTarget = GuideHighlightTarget.SETTINGS_PHOTOS_STORAGE;
        FeatureGuideEntry storageEntry = new FeatureGuideEntry("browse_phone_storage", clipboardFilesArea, R.string.guide_storage_title, R.string.guide_storage_summary, storageKeywords, R.string.guide_storage_where, photosStorageTarget, emptyList, R.string.guide_storage_needs, storageNeeds, storagePhone, storagePc, storageOptions, R.string.guide_storage_privacy, R.string.guide_storage_limits, storageStatus, storageFix);

        // "folders" repeats a term already used by the files and storage entries.
        List pcFilesKeywords = CollectionsKt.listOf(new String[]{"browse pc files", "browse pc", "pc files", "download", "remote storage", "folders"});
        List pcFilesNeeds = CollectionsKt.listOf(Integer.valueOf(R.string.guide_pc_files_need_1));
        List pcFilesPhone = CollectionsKt.listOf(Integer.valueOf(R.string.guide_pc_files_phone_1));
        List pcFilesPc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_pc_files_pc_1));
        List pcFilesOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_pc_files_opt_1));
        Function1 pcFilesStatus = new MainActivityKtExternalSyntheticLambda2((byte) 13);
        Function1 pcFilesFix = new MainActivityKtExternalSyntheticLambda2((byte) 14);
        FeatureGuideEntry pcFilesEntry = new FeatureGuideEntry("browse_pc_files", clipboardFilesArea, R.string.guide_pc_files_title, R.string.guide_pc_files_summary, pcFilesKeywords, R.string.guide_pc_files_where, pcCardTarget, emptyList, R.string.guide_pc_files_needs, pcFilesNeeds, pcFilesPhone, pcFilesPc, pcFilesOptions, R.string.guide_pc_files_privacy, R.string.guide_pc_files_limits, pcFilesStatus, pcFilesFix);

        List photosKeywords = CollectionsKt.listOf(new String[]{"photos", "gallery", "camera roll", "pictures", "images", "thumbnails"});
        List photosNeeds = CollectionsKt.listOf(Integer.valueOf(R.string.guide_photos_need_1));
        List photosPhone = CollectionsKt.listOf(Integer.valueOf(R.string.guide_photos_phone_1));
        List photosPc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_photos_pc_1));
        List photosOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_photos_opt_1));
        Function1 photosStatus = new MainActivityKtExternalSyntheticLambda2((byte) 15);
        Function1 photosFix = new MainActivityKtExternalSyntheticLambda2((byte) 16);
        // Reuses photosStorageTarget, the same target as the storage entry.
        FeatureGuideEntry photosEntry = new FeatureGuideEntry("recent_photos", clipboardFilesArea, R.string.guide_photos_title, R.string.guide_photos_summary, photosKeywords, R.string.guide_photos_where, photosStorageTarget, emptyList, R.string.guide_photos_needs, photosNeeds, photosPhone, photosPc, photosOptions, R.string.guide_photos_privacy, R.string.guide_photos_limits, photosStatus, photosFix);

        // "history" also appears in the clipboard entry's keywords.
        List timelineKeywords = CollectionsKt.listOf(new String[]{"timeline", "history", "activity", "log", "search", "resend"});
        List timelineNeeds = CollectionsKt.listOf(Integer.valueOf(R.string.guide_timeline_need_1));
        List timelinePhone = CollectionsKt.listOf(Integer.valueOf(R.string.guide_timeline_phone_1));
        List timelinePc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_timeline_pc_1));
        List timelineOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_timeline_opt_1));
        Function1 timelineStatus = new MainActivityKtExternalSyntheticLambda2((byte) 17);
        Function1 timelineFix = new MainActivityKtExternalSyntheticLambda2((byte) 18);
        // HOME_TIMELINE is used by this entry alone.
        GuideHighlightTarget timelineTarget = GuideHighlightTarget.HOME_TIMELINE;
        FeatureGuideEntry timelineEntry = new FeatureGuideEntry("timeline_history", clipboardFilesArea, R.string.guide_timeline_title, R.string.guide_timeline_summary, timelineKeywords, R.string.guide_timeline_where, timelineTarget, emptyList, R.string.guide_timeline_needs, timelineNeeds, timelinePhone, timelinePc, timelineOptions, R.string.guide_timeline_privacy, R.string.guide_timeline_limits, timelineStatus, timelineFix);

        // "share" and "wifi" overlap the share-sheet and files keywords.
        List localSendKeywords = CollectionsKt.listOf(new String[]{"localsend", "lan", "nearby", "unpaired", "share", "wifi"});
        List localSendNeeds = CollectionsKt.listOf(Integer.valueOf(R.string.guide_localsend_need_1));
        List localSendPhone = CollectionsKt.listOf(Integer.valueOf(R.string.guide_localsend_phone_1));
        List localSendPc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_localsend_pc_1));
        List localSendOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_localsend_opt_1));
        Function1 localSendStatus = new MainActivityKtExternalSyntheticLambda2((byte) 19);
        Function1 localSendFix = new MainActivityKtExternalSyntheticLambda2((byte) 20);
        // SETTINGS_LOCALSEND is used by this entry alone.
        GuideHighlightTarget localSendTarget = GuideHighlightTarget.SETTINGS_LOCALSEND;
        FeatureGuideEntry localSendEntry = new FeatureGuideEntry("localsend_lan", clipboardFilesArea, R.string.guide_localsend_title, R.string.guide_localsend_summary, localSendKeywords, R.string.guide_localsend_where, localSendTarget, emptyList, R.string.guide_localsend_needs, localSendNeeds, localSendPhone, localSendPc, localSendOptions, R.string.guide_localsend_privacy, R.string.guide_localsend_limits, localSendStatus, localSendFix);

        // "audio" also appears in the media and recorder keyword lists.
        List mirrorKeywords = CollectionsKt.listOf(new String[]{"screen mirroring", "mirror", "screen", "cast", "display", "audio", "stream", "view pc screen"});
        List mirrorNeeds = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_mirror_need_1), Integer.valueOf(R.string.guide_mirror_need_2)});
        List mirrorPhone = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_mirror_phone_1), Integer.valueOf(R.string.guide_mirror_phone_2)});
        List mirrorPc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_mirror_pc_1));
        List mirrorOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_mirror_opt_1));
        Function1 mirrorStatus = new MainActivityKtExternalSyntheticLambda2((byte) 22);
        Function1 mirrorFix = new MainActivityKtExternalSyntheticLambda2((byte) 23);
        // MirroringCamera groups entries 14 through 18.
        FeatureArea mirroringCameraArea = FeatureArea.MirroringCamera;
        // SETTINGS_CONTROL is shared by five entries: screen mirroring, app windows, control from
        // PC, elevated mode and quick toggles.
        GuideHighlightTarget controlTarget = GuideHighlightTarget.SETTINGS_CONTROL;
        FeatureGuideEntry mirrorEntry = new FeatureGuideEntry("phone_screen_mirroring", mirroringCameraArea, R.string.guide_mirror_title, R.string.guide_mirror_summary, mirrorKeywords, R.string.guide_mirror_where, controlTarget, emptyList, R.string.guide_mirror_needs, mirrorNeeds, mirrorPhone, mirrorPc, mirrorOptions, R.string.guide_mirror_privacy, R.string.guide_mirror_limits, mirrorStatus, mirrorFix);

        // "elevated", "wireless debugging" and "shizuku" recur in the elevated mode entry's
        // keywords.
        List appsKeywords = CollectionsKt.listOf(new String[]{"app streams", "app window", "virtual display", "elevated", "wireless debugging", "shizuku", "apps"});
        List appsNeeds = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_apps_need_1), Integer.valueOf(R.string.guide_apps_need_2)});
        List appsPhone = CollectionsKt.listOf(Integer.valueOf(R.string.guide_apps_phone_1));
        List appsPc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_apps_pc_1));
        List appsOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_apps_opt_1));
        Function1 appsStatus = new MainActivityKtExternalSyntheticLambda2((byte) 25);
        Function1 appsFix = new MainActivityKtExternalSyntheticLambda2((byte) 26);
        FeatureGuideEntry appsEntry = new FeatureGuideEntry("phone_app_windows", mirroringCameraArea, R.string.guide_apps_title, R.string.guide_apps_summary, appsKeywords, R.string.guide_apps_where, controlTarget, emptyList, R.string.guide_apps_needs, appsNeeds, appsPhone, appsPc, appsOptions, R.string.guide_apps_privacy, R.string.guide_apps_limits, appsStatus, appsFix);

        // Terms such as "1080p" and "4k" are stored as literal lowercase tokens alongside plain
        // words.
        List webcamKeywords = CollectionsKt.listOf(new String[]{"phone as webcam", "webcam", "camera", "video", "front", "back", "1080p", "4k"});
        List webcamNeeds = CollectionsKt.listOf(Integer.valueOf(R.string.guide_webcam_need_1));
        List webcamPhone = CollectionsKt.listOf(Integer.valueOf(R.string.guide_webcam_phone_1));
        List webcamPc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_webcam_pc_1));
        List webcamOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_webcam_opt_1));
        Function1 webcamStatus = new MainActivityKtExternalSyntheticLambda2((byte) 27);
        Function1 webcamFix = new MainActivityKtExternalSyntheticLambda2((byte) 28);
        FeatureGuideEntry webcamEntry = new FeatureGuideEntry("phone_as_pc_webcam", mirroringCameraArea, R.string.guide_webcam_title, R.string.guide_webcam_summary, webcamKeywords, R.string.guide_webcam_where, pcCardTarget, emptyList, R.string.guide_webcam_needs, webcamNeeds, webcamPhone, webcamPc, webcamOptions, R.string.guide_webcam_privacy, R.string.guide_webcam_limits, webcamStatus, webcamFix);

        List continuityKeywords = CollectionsKt.listOf(new String[]{"continuity camera", "scan document", "take photo", "camera", "scanner", "crop"});
        List continuityNeeds = CollectionsKt.listOf(Integer.valueOf(R.string.guide_continuity_need_1));
        List continuityPhone = CollectionsKt.listOf(Integer.valueOf(R.string.guide_continuity_phone_1));
        List continuityPc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_continuity_pc_1));
        List continuityOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_continuity_opt_1));
        Function1 continuityStatus = new MainActivityKtExternalSyntheticLambda2((byte) 29);
        // GuideStateCheck 1 returns null for any CoreState.
        GuideStateCheck continuityFix = new GuideStateCheck((byte) 1);
        FeatureGuideEntry continuityEntry = new FeatureGuideEntry("continuity_camera", mirroringCameraArea, R.string.guide_continuity_title, R.string.guide_continuity_summary, continuityKeywords, R.string.guide_continuity_where, pcCardTarget, emptyList, R.string.guide_continuity_needs, continuityNeeds, continuityPhone, continuityPc, continuityOptions, R.string.guide_continuity_privacy, R.string.guide_continuity_limits, continuityStatus, continuityFix);

        List recorderKeywords = CollectionsKt.listOf(new String[]{"voice recorder", "voice", "recorder", "microphone", "audio", "notes", "markers", "m4a"});
        List recorderNeeds = CollectionsKt.listOf(Integer.valueOf(R.string.guide_recorder_need_1));
        List recorderPhone = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_recorder_phone_1), Integer.valueOf(R.string.guide_recorder_phone_2)});
        List recorderPc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_recorder_pc_1));
        List recorderOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_recorder_opt_1));
        // GuideStateCheck 2 runs only the online-device scan. GuideStateCheck 3 on the next line
        // returns null for any CoreState.
        GuideStateCheck recorderStatus = new GuideStateCheck((byte) 2);
        GuideStateCheck recorderFix = new GuideStateCheck((byte) 3);
        FeatureGuideEntry recorderEntry = new FeatureGuideEntry("voice_recorder", mirroringCameraArea, R.string.guide_recorder_title, R.string.guide_recorder_summary, recorderKeywords, R.string.guide_recorder_where, pcCardTarget, emptyList, R.string.guide_recorder_needs, recorderNeeds, recorderPhone, recorderPc, recorderOptions, R.string.guide_recorder_privacy, R.string.guide_recorder_limits, recorderStatus, recorderFix);

        List remoteKeywords = CollectionsKt.listOf(new String[]{"control pc", "touchpad", "trackpad", "mouse", "keyboard", "air mouse", "presentation", "laser", "remote", "dictate"});
        List remoteNeeds = CollectionsKt.listOf(Integer.valueOf(R.string.guide_remote_need_1));
        List remotePhone = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_remote_phone_1), Integer.valueOf(R.string.guide_remote_phone_2)});
        List remotePc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_remote_pc_1));
        List remoteOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_remote_opt_1));
        // GuideStateCheck 4 and 5 pair the same way: the device scan for status and a constant
        // null for fix.
        GuideStateCheck remoteStatus = new GuideStateCheck((byte) 4);
        GuideStateCheck remoteFix = new GuideStateCheck((byte) 5);
        // InputControl groups entries 19 through 23.
        FeatureArea inputControlArea = FeatureArea.InputControl;
        FeatureGuideEntry remoteEntry = new FeatureGuideEntry("control_pc_remote", inputControlArea, R.string.guide_remote_title, R.string.guide_remote_summary, remoteKeywords, R.string.guide_remote_where, pcCardTarget, emptyList, R.string.guide_remote_needs, remoteNeeds, remotePhone, remotePc, remoteOptions, R.string.guide_remote_privacy, R.string.guide_remote_limits, remoteStatus, remoteFix);

        List assistKeywords = CollectionsKt.listOf(new String[]{"assist", "accessibility", "input", "type from pc", "mouse", "keyboard", "control from pc"});
        List assistNeeds = CollectionsKt.listOf(Integer.valueOf(R.string.guide_assist_need_1));
        List assistPhone = CollectionsKt.listOf(Integer.valueOf(R.string.guide_assist_phone_1));
        List assistPc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_assist_pc_1));
        List assistOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_assist_opt_1));
        // GuideStateCheck 7 first needs inputAccess or elevated. With inputAccess false and
        // elevated true it passes on to the device scan; with both false it returns
        // NeedsPowerLevel(guide_req_assist_or_elevated).
        GuideStateCheck assistStatus = new GuideStateCheck((byte) 7);
        // GuideStateCheck 8 returns OPEN_ACCESSIBILITY only when inputAccess and elevated are both
        // false. This is the same condition as the status check's first test.
        GuideStateCheck assistFix = new GuideStateCheck((byte) 8);
        FeatureGuideEntry assistEntry = new FeatureGuideEntry("control_phone_from_pc", inputControlArea, R.string.guide_assist_title, R.string.guide_assist_summary, assistKeywords, R.string.guide_assist_where, controlTarget, emptyList, R.string.guide_assist_needs, assistNeeds, assistPhone, assistPc, assistOptions, R.string.guide_assist_privacy, R.string.guide_assist_limits, assistStatus, assistFix);

        List elevatedKeywords = CollectionsKt.listOf(new String[]{"elevated", "wireless debugging", "adb", "shizuku", "power level", "background clipboard"});
        List elevatedNeeds = CollectionsKt.listOf(Integer.valueOf(R.string.guide_elevated_need_1));
        List elevatedPhone = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_elevated_phone_1), Integer.valueOf(R.string.guide_elevated_phone_2)});
        List elevatedPc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_elevated_pc_1));
        List elevatedOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_elevated_opt_1));
        // GuideStateCheck 9 reports Available as soon as elevated is true, without the device scan
        // most status checks run. Otherwise it returns NeedsPowerLevel(guide_req_elevated).
        GuideStateCheck elevatedStatus = new GuideStateCheck((byte) 9);
        // GuideStateCheck 10 returns ENABLE_ELEVATED while elevated is false, and null afterwards.
        GuideStateCheck elevatedFix = new GuideStateCheck((byte) 10);
        FeatureGuideEntry elevatedEntry = new FeatureGuideEntry("elevated_mode", inputControlArea, R.string.guide_elevated_title, R.string.guide_elevated_summary, elevatedKeywords, R.string.guide_elevated_where, controlTarget, emptyList, R.string.guide_elevated_needs, elevatedNeeds, elevatedPhone, elevatedPc, elevatedOptions, R.string.guide_elevated_privacy, R.string.guide_elevated_limits, elevatedStatus, elevatedFix);

        List deckKeywords = CollectionsKt.listOf(new String[]{"deck", "stream deck", "macros", "shortcuts", "cpu", "ram", "gauges", "buttons"});
        List deckNeeds = CollectionsKt.listOf(Integer.valueOf(R.string.guide_deck_need_1));
        List deckPhone = CollectionsKt.listOf(Integer.valueOf(R.string.guide_deck_phone_1));
        List deckPc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_deck_pc_1));
        List deckOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_deck_opt_1));
        // GuideStateCheck 11 is the plain device scan, and 12 returns null for any CoreState.
        GuideStateCheck deckStatus = new GuideStateCheck((byte) 11);
        GuideStateCheck deckFix = new GuideStateCheck((byte) 12);
        FeatureGuideEntry deckEntry = new FeatureGuideEntry("deck_control_surface", inputControlArea, R.string.guide_deck_title, R.string.guide_deck_summary, deckKeywords, R.string.guide_deck_where, pcCardTarget, emptyList, R.string.guide_deck_needs, deckNeeds, deckPhone, deckPc, deckOptions, R.string.guide_deck_privacy, R.string.guide_deck_limits, deckStatus, deckFix);

        List deskKeywords = CollectionsKt.listOf(new String[]{"desk mode", "desk clock", "standby", "clock", "oled", "nightstand", "always on"});
        List deskNeeds = CollectionsKt.listOf(Integer.valueOf(R.string.guide_desk_need_1));
        List deskPhone = CollectionsKt.listOf(Integer.valueOf(R.string.guide_desk_phone_1));
        List deskPc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_desk_pc_1));
        List deskOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_desk_opt_1));
        // GuideStateCheck 14 is the device scan, and 15 returns null.
        GuideStateCheck deskStatus = new GuideStateCheck((byte) 14);
        GuideStateCheck deskFix = new GuideStateCheck((byte) 15);
        FeatureGuideEntry deskEntry = new FeatureGuideEntry("desk_mode", inputControlArea, R.string.guide_desk_title, R.string.guide_desk_summary, deskKeywords, R.string.guide_desk_where, pcCardTarget, emptyList, R.string.guide_desk_needs, deskNeeds, deskPhone, deskPc, deskOptions, R.string.guide_desk_privacy, R.string.guide_desk_limits, deskStatus, deskFix);

        List wakeKeywords = CollectionsKt.listOf(new String[]{"wake pc", "wake", "wol", "wake on lan", "power"});
        List wakeNeeds = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_wake_need_1), Integer.valueOf(R.string.guide_wake_need_2)});
        List wakePhone = CollectionsKt.listOf(Integer.valueOf(R.string.guide_wake_phone_1));
        List wakePc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_wake_pc_1));
        List wakeOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_wake_opt_1));
        // GuideStateCheck 16 is the device scan, and 17 returns null.
        GuideStateCheck wakeStatus = new GuideStateCheck((byte) 16);
        GuideStateCheck wakeFix = new GuideStateCheck((byte) 17);
        // PowerNetwork groups the last four entries, 24 through 27.
        FeatureArea powerNetworkArea = FeatureArea.PowerNetwork;
        // The id string "ring_lock_sleep_wake" does not follow the guide_wake_ resource names. Ids
        // and resource names are chosen independently, so neither can be derived from the other.
        FeatureGuideEntry wakeEntry = new FeatureGuideEntry("ring_lock_sleep_wake", powerNetworkArea, R.string.guide_wake_title, R.string.guide_wake_summary, wakeKeywords, R.string.guide_wake_where, pcCardTarget, emptyList, R.string.guide_wake_needs, wakeNeeds, wakePhone, wakePc, wakeOptions, R.string.guide_wake_privacy, R.string.guide_wake_limits, wakeStatus, wakeFix);

        List quickKeywords = CollectionsKt.listOf(new String[]{"quick actions", "toggles", "ring", "lock", "sleep", "dnd", "do not disturb", "flashlight", "brightness", "widget"});
        List quickNeeds = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_quick_need_1), Integer.valueOf(R.string.guide_quick_need_2), Integer.valueOf(R.string.guide_quick_need_3)});
        List quickPhone = CollectionsKt.listOf(Integer.valueOf(R.string.guide_quick_phone_1));
        List quickPc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_quick_pc_1));
        List quickOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_quick_opt_1));
        // GuideStateCheck 19 checks three things in order. First dndAccess (else NeedsPermission
        // guide_req_dnd), then writeSettingsAccess or elevated (else NeedsPermission
        // guide_req_write_settings), then the device scan. For example, dndAccess true,
        // writeSettingsAccess false and elevated true reaches the scan.
        GuideStateCheck quickStatus = new GuideStateCheck((byte) 19);
        // GuideStateCheck 20 follows the same order. It returns ENABLE_DND first, then
        // ENABLE_WRITE_SETTINGS, and null once both conditions hold.
        GuideStateCheck quickFix = new GuideStateCheck((byte) 20);
        FeatureGuideEntry quickEntry = new FeatureGuideEntry("phone_quick_toggles", powerNetworkArea, R.string.guide_quick_title, R.string.guide_quick_summary, quickKeywords, R.string.guide_quick_where, controlTarget, emptyList, R.string.guide_quick_needs, quickNeeds, quickPhone, quickPc, quickOptions, R.string.guide_quick_privacy, R.string.guide_quick_limits, quickStatus, quickFix);

        List awayKeywords = CollectionsKt.listOf(new String[]{"connect over mobile data", "mobile data", "lte", "5g", "relay", "usb", "tethering", "adb", "network"});
        List awayNeeds = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_away_need_1), Integer.valueOf(R.string.guide_away_need_2)});
        List awayPhone = CollectionsKt.listOf(Integer.valueOf(R.string.guide_away_phone_1));
        List awayPc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_away_pc_1));
        List awayOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_away_opt_1));
        // GuideStateCheck 21 requires backgroundUnrestricted before the device scan.
        // GuideStateCheck 22 returns GRANT_BATTERY while that flag is false.
        GuideStateCheck awayStatus = new GuideStateCheck((byte) 21);
        GuideStateCheck awayFix = new GuideStateCheck((byte) 22);
        // SETTINGS_DEVICES is used only by this entry.
        GuideHighlightTarget devicesTarget = GuideHighlightTarget.SETTINGS_DEVICES;
        FeatureGuideEntry awayEntry = new FeatureGuideEntry("away_mode_and_usb", powerNetworkArea, R.string.guide_away_title, R.string.guide_away_summary, awayKeywords, R.string.guide_away_where, devicesTarget, emptyList, R.string.guide_away_needs, awayNeeds, awayPhone, awayPc, awayOptions, R.string.guide_away_privacy, R.string.guide_away_limits, awayStatus, awayFix);

        List doctorKeywords = CollectionsKt.listOf(new String[]{"connection doctor", "battery", "background", "companion", "ble", "diagnostics", "troubleshooting"});
        List doctorNeeds = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_doctor_need_1), Integer.valueOf(R.string.guide_doctor_need_2)});
        List doctorPhone = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.guide_doctor_phone_1), Integer.valueOf(R.string.guide_doctor_phone_2)});
        List doctorPc = CollectionsKt.listOf(Integer.valueOf(R.string.guide_doctor_pc_1));
        List doctorOptions = CollectionsKt.listOf(Integer.valueOf(R.string.guide_doctor_opt_1));
        // GuideStateCheck 23 repeats the checks of 21, and 25 repeats the GRANT_BATTERY rule of
        // 22. This entry and the previous one therefore report the same status and fix for the
        // same state.
        GuideStateCheck doctorStatus = new GuideStateCheck((byte) 23);
        GuideStateCheck doctorFix = new GuideStateCheck((byte) 25);
        // SETTINGS_BACKGROUND is used only by this entry.
        GuideHighlightTarget backgroundTarget = GuideHighlightTarget.SETTINGS_BACKGROUND;
        FeatureGuideEntry doctorEntry = new FeatureGuideEntry("connection_doctor", powerNetworkArea, R.string.guide_doctor_title, R.string.guide_doctor_summary, doctorKeywords, R.string.guide_doctor_where, backgroundTarget, emptyList, R.string.guide_doctor_needs, doctorNeeds, doctorPhone, doctorPc, doctorOptions, R.string.guide_doctor_privacy, R.string.guide_doctor_limits, doctorStatus, doctorFix);
        // Array slots follow the build order above, which keeps each FeatureArea's entries
        // adjacent. Reordering these assignments changes the order of entries.
        entryArray[0] = notifEntry;
        entryArray[1] = callsEntry;
        entryArray[2] = mediaEntry;
        entryArray[3] = smsEntry;
        entryArray[4] = clipEntry;
        entryArray[5] = tileEntry;
        entryArray[6] = filesEntry;
        entryArray[7] = queueEntry;
        entryArray[8] = shareEntry;
        entryArray[9] = storageEntry;
        entryArray[10] = pcFilesEntry;
        entryArray[11] = photosEntry;
        entryArray[12] = timelineEntry;
        entryArray[13] = localSendEntry;
        entryArray[14] = mirrorEntry;
        entryArray[15] = appsEntry;
        entryArray[16] = webcamEntry;
        entryArray[17] = continuityEntry;
        entryArray[18] = recorderEntry;
        entryArray[19] = remoteEntry;
        entryArray[20] = assistEntry;
        entryArray[21] = elevatedEntry;
        entryArray[22] = deckEntry;
        entryArray[23] = deskEntry;
        entryArray[24] = wakeEntry;
        entryArray[25] = quickEntry;
        entryArray[26] = awayEntry;
        entryArray[27] = doctorEntry;
        // listOf over the array gives a fixed-size list of all 28 entries. Class initialization
        // finishes before other code can use the class, so readers never see a partly built list.
        entries = CollectionsKt.listOf(entryArray);
    }
}
