/*
 * Small static wrappers, each forwarding to one Android platform method: app-op mode checks,
 * shortcut and window-inset builder setters, thumbnail loading, audio capture policy, removal of a
 * media format key and an accessibility flag. Any fixed argument, such as true or the capture
 * policy value, is hard-coded in the wrapper.
 */
package app.solravan.android.core

import android.app.AppOpsManager
import android.content.ContentResolver
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.graphics.Insets
import android.media.AudioAttributes
import android.media.MediaFormat
import android.net.Uri
import android.util.Size
import android.view.WindowInsets
import android.view.accessibility.AccessibilityNodeInfo

import java.io.IOException

internal object SignalMonitorExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun checkGetUsageStats(appOpsManager: AppOpsManager, uid: Int, packageName: String): Int {
        // unsafeCheckOpNoThrow returns the op mode for this uid and package, such as
        // AppOpsManager.MODE_ALLOWED, instead of throwing a SecurityException. The next two
        // methods do the same for their own op names.
        return appOpsManager.unsafeCheckOpNoThrow("android:get_usage_stats", uid, packageName)
    }

    @JvmStatic
    fun checkManageOngoingCalls(appOpsManager: AppOpsManager, uid: Int, packageName: String): Int {
        return appOpsManager.unsafeCheckOpNoThrow("android:manage_ongoing_calls", uid, packageName)
    }

    @JvmStatic
    fun checkReceiveSensitiveNotifications(appOpsManager: AppOpsManager, uid: Int, packageName: String): Int {
        return appOpsManager.unsafeCheckOpNoThrow("android:receive_sensitive_notifications", uid, packageName)
    }

    @JvmStatic
    fun setLongLived(builder: ShortcutInfo.Builder): ShortcutInfo.Builder {
        return builder.setLongLived(true)
    }

    @JvmStatic
    fun setStableInsets(builder: WindowInsets.Builder, insets: Insets) {
        builder.setStableInsets(insets)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun loadThumbnail(contentResolver: ContentResolver, uri: Uri, size: Size): Bitmap {
        // Propagates IOException when no thumbnail can be produced. Passing null as the
        // cancellation signal means the load cannot be cancelled.
        return contentResolver.loadThumbnail(uri, size, null)
    }

    @JvmStatic
    fun setAllowedCapturePolicy(builder: AudioAttributes.Builder) {
        builder.setAllowedCapturePolicy(2)
    }

    @JvmStatic
    fun removeLowLatency(mediaFormat: MediaFormat) {
        // Only this one key is removed, and a format that lacks it is left as it is.
        mediaFormat.removeKey("low-latency")
    }

    @JvmStatic
    fun setTappableElementInsets(builder: WindowInsets.Builder, insets: Insets) {
        builder.setTappableElementInsets(insets)
    }

    @JvmStatic
    fun setTextEntryKey(accessibilityNodeInfo: AccessibilityNodeInfo) {
        accessibilityNodeInfo.setTextEntryKey(true)
    }
}
