package app.solravan.android.core

/** What happened to a permission or consent prompt that was opened for a PC's request. */
sealed interface PermissionRequestEvent {
    /** Mirroring ended, so a prompt opened for it (screen capture, sound) is moot. */
    data object MirrorStopped : PermissionRequestEvent
}
