package app.solravan.android.ui.settings

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.ui.compose

/** The settings composables as the lowered callers name them: an explicit composer and change flags. */
@Suppress("UNCHECKED_CAST")
object SettingsScreenKt {
    /** The About card's button labels (SettingsAboutContent): the guide's and the walkthrough's. */
    @JvmField val `_lambda$_948843444`: Function3<RowScope, Composer, Int, Unit> =
        { _, composer, _ -> composer.compose { Text(stringResource(R.string.walkthrough_action_open_guide)) } }
    @JvmField val `_lambda$_1206901675`: Function3<RowScope, Composer, Int, Unit> =
        { _, composer, _ -> composer.compose { Text(stringResource(R.string.home_open)) } }

    @JvmStatic
    fun Label(text: String, composer: Composer, changed: Int) {
        composer.compose { Label(text) }
    }

    @JvmStatic
    fun Choice(options: List<*>, selected: String?, onSelect: Function1<*, *>, composer: Composer, changed: Int) {
        composer.compose { Choice(options as List<Pair<String, String>>, selected ?: "", onSelect as (String) -> Unit) }
    }

    @JvmStatic
    fun SettingRowDivider(changed: Int, composer: Composer) {
        composer.compose { SettingRowDivider() }
    }

    @JvmStatic
    fun Section(title: String, highlighted: Boolean, content: Function2<*, *, *>, composer: Composer, changed: Int, default: Int) {
        app.solravan.android.ui.settings.Section(title, highlighted, content as (Composer, Int) -> Any?, composer, changed, default)
    }

    @JvmStatic
    fun RuntimePermissionAccess(
        title: String, on: String, off: String, access: Boolean, permissions: Array<String>, onRequestNeeded: Function0<*>,
        composer: Composer, changed: Int,
    ) {
        composer.compose { RuntimePermissionAccess(title, on, off, access, permissions.toList()) { onRequestNeeded() } }
    }

    @JvmStatic
    fun PhotosAccess(access: Boolean, partial: Boolean, onChanged: Function0<*>, composer: Composer, changed: Int) {
        composer.compose { PhotosAccess(access, partial) { onChanged() } }
    }

    @JvmStatic
    fun StorageAccess(allFiles: Boolean, folders: List<String>, onAddFolder: Function1<*, *>, onRemoveFolder: Function1<*, *>, composer: Composer, changed: Int) {
        composer.compose {
            StorageAccess(allFiles, folders, onAddFolder as (android.net.Uri) -> Unit, onRemoveFolder as (String) -> Unit)
        }
    }

    @JvmStatic
    fun RelaySettingsDialog(core: Core, awayMode: Boolean, onDismiss: Function0<*>, composer: Composer, changed: Int) {
        composer.compose { RelaySettingsDialog(core, awayMode) { onDismiss() } }
    }

    @JvmStatic
    fun CompanionWakeAccess(associated: Boolean, associations: List<*>, onAssociate: Function0<*>, composer: Composer, changed: Int) {
        composer.compose { CompanionWakeAccess(associated, associations) { onAssociate() } }
    }

    @JvmStatic
    fun AppPicker(selected: Set<*>, onToggle: Function1<*, *>, onDone: Function0<*>, composer: Composer, changed: Int) {
        composer.compose { AppPicker(selected as Set<String>, onToggle as (String) -> Unit) { onDone() } }
    }

    @JvmStatic
    fun openAppInfoSettings(context: Context) = app.solravan.android.ui.settings.openAppInfoSettings(context)

    @JvmStatic
    fun openDeveloperOptionsSettings(context: Context) = app.solravan.android.ui.settings.openDeveloperOptionsSettings(context)
}

/** Lowered form of [Section] (title, highlight, content lambda, composer, changed, default mask). */
@Suppress("UNUSED_PARAMETER")
fun Section(title: String, highlighted: Boolean, content: (Composer, Int) -> Any?, composer: Composer, changed: Int, default: Int) {
    composer.compose { Section(title, highlighted) { content(currentComposer, 0) } }
}

/** Lowered form of [PhotosAccess]. */
@Suppress("UNUSED_PARAMETER")
fun PhotosAccess(access: Boolean, partial: Boolean, onChanged: () -> Unit, composer: Composer, changed: Int) {
    composer.compose { PhotosAccess(access, partial, onChanged) }
}

/** Lowered form of [Choice]. */
@Suppress("UNUSED_PARAMETER")
fun Choice(options: List<Pair<String, String>>, selected: String, onSelect: (String) -> Unit, composer: Composer, changed: Int) {
    composer.compose { Choice(options, selected, onSelect) }
}

/** Lowered form of [SettingsScreen] (its restart lambda, SettingsScreenLambda12, calls it so). */
@Suppress("UNUSED_PARAMETER")
fun SettingsScreen(
    state: app.solravan.android.core.CoreState, appearance: app.solravan.android.ui.theme.Appearance,
    onSetTheme: ((app.solravan.android.ui.Prefs) -> app.solravan.android.ui.Prefs) -> Unit,
    touchpadSensitivity: Float, onSetTouchpadSensitivity: (Float) -> Unit, onUnpair: (String) -> Unit,
    onStartPairing: () -> Unit, onRefreshNotifications: () -> Unit, updater: app.solravan.android.update.AppUpdater,
    onSetStorageEnabled: (String, Boolean) -> Unit, onSetMicEnabled: (String, Boolean) -> Unit, pinnedFiles: Set<String>,
    onAddFile: (android.net.Uri, String) -> Unit, onAddSafFolder: (android.net.Uri) -> Unit, onRemoveSafFolder: (String) -> Unit,
    onSetClipboardHistoryEnabled: (Boolean) -> Unit, onClearClipboardHistory: () -> Unit,
    suggestClipboardActions: Boolean, onSetSuggestClipboardActions: (Boolean) -> Unit,
    volumeKeysControlPc: Boolean, onSetVolumeKeysControlPc: (Boolean) -> Unit,
    notificationsEnabled: Boolean, onSetNotificationsEnabled: (Boolean) -> Unit, onSetTimelineRetentionDays: (Int) -> Unit,
    onClearTimeline: () -> Unit, onClearMessageCache: () -> Unit, onClearPhotoThumbnailsCache: () -> Unit,
    onClearReceivedFileHistory: () -> Unit, onDeleteAllLocalData: () -> Unit, onSetLocalSendEnabled: (Boolean) -> Unit,
    onSetAwayMode: (Boolean) -> Unit, onOpenRelaySettings: () -> Unit, onResetTooltips: () -> Unit, onReplayWalkthrough: () -> Unit,
    walkthroughHighlight: app.solravan.android.ui.guide.GuideHighlightTarget?, onConsumeTooltip: () -> Unit,
    modifier: androidx.compose.ui.Modifier?, composer: Composer, changed: Int,
) {
    composer.compose {
        SettingsScreen(
            state, appearance, onSetTheme, touchpadSensitivity, onSetTouchpadSensitivity, onUnpair, onStartPairing,
            onRefreshNotifications, updater, onSetStorageEnabled, onSetMicEnabled, pinnedFiles, onAddFile, onAddSafFolder,
            onRemoveSafFolder, onSetClipboardHistoryEnabled, onClearClipboardHistory, suggestClipboardActions,
            onSetSuggestClipboardActions, volumeKeysControlPc, onSetVolumeKeysControlPc, notificationsEnabled,
            onSetNotificationsEnabled, onSetTimelineRetentionDays, onClearTimeline, onClearMessageCache,
            onClearPhotoThumbnailsCache, onClearReceivedFileHistory, onDeleteAllLocalData, onSetLocalSendEnabled,
            onSetAwayMode, onOpenRelaySettings, onResetTooltips, onReplayWalkthrough, walkthroughHighlight,
            onConsumeTooltip, modifier ?: androidx.compose.ui.Modifier,
        )
    }
}
