/*
 * Areas of the Home and Settings screens the guide can point at, named by screen prefix.
 */
package app.solravan.android.ui.guide;

/** Parts of Home and Settings the guide can highlight. */
public enum GuideHighlightTarget {
    HOME_PAIR_PC,
    HOME_PC_CARD,
    HOME_PC_AUDIO,
    HOME_CLIPBOARD_HISTORY,
    HOME_TIMELINE,
    HOME_SEND_QUEUE,
    HOME_SETUP_PERMISSIONS,
    HOME_LOCALSEND,
    SETTINGS_DEVICES,
    SETTINGS_NOTIFICATIONS,
    SETTINGS_CONTROL,
    SETTINGS_BACKGROUND,
    SETTINGS_CALLS_CONTACTS,
    SETTINGS_PHOTOS_STORAGE,
    SETTINGS_CLIPBOARD,
    SETTINGS_LOCALSEND,
    SETTINGS_DATA_STORAGE,
}
