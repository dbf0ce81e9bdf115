package app.solravan.android.ui.guide

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import app.solravan.android.mirror.InputService
import app.solravan.android.notifications.NotificationListener
import app.solravan.android.storage.PhoneStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs a guide card's fix: opens the system screen that grants what the feature needs, starts
 * elevated mode, or leaves for pairing ([onNavigateToSettings]). [onRefresh] re-reads the granted
 * accesses afterwards. The folder pickers grant tree access where a permission can't be had.
 */
internal fun runGuideFixAction(
    action: GuideFixAction,
    callLogLauncher: ActivityResultLauncher<Uri?>,
    mediaLauncher: ActivityResultLauncher<Uri?>,
    extraLauncher: ActivityResultLauncher<Uri?>,
    scope: CoroutineScope,
    onNavigateToSettings: () -> Unit,
    context: Context,
    onRefresh: () -> Unit,
) {
    val pkg = Uri.parse("package:" + context.packageName)
    val appDetails = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg)
    fun open(intent: Intent, fallback: () -> Unit = {}) {
        runCatching { context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            .onFailure { fallback() }
        onRefresh()
    }
    when (action) {
        GuideFixAction.GRANT_NOTIFICATIONS -> open(NotificationListener.settingsIntent(context))
        GuideFixAction.GRANT_BATTERY -> open(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, pkg)) {
            open(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
        }
        GuideFixAction.GRANT_CALLS -> open(appDetails) { callLogLauncher.launch(null) }
        GuideFixAction.GRANT_SMS_CONTACTS -> open(appDetails)
        GuideFixAction.GRANT_PHOTOS -> open(appDetails) { mediaLauncher.launch(null) }
        GuideFixAction.GRANT_STORAGE -> open(PhoneStorage.allFilesAccessIntent(context)) { extraLauncher.launch(null) }
        GuideFixAction.OPEN_ACCESSIBILITY -> open(InputService.settingsIntent())
        GuideFixAction.ENABLE_ELEVATED -> scope.launch { runFeatureFixAction(context, onRefresh) }
        GuideFixAction.ENABLE_DND -> open(Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"))
        GuideFixAction.ENABLE_WRITE_SETTINGS -> open(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, pkg))
        GuideFixAction.PAIR_PC -> onNavigateToSettings()
    }
}
