/*
 * Takes the dependencies and MutableStates of an enclosing screen and renders them through one
 * composable entry point. InvokeStub reads each state's value during composition, so a change to
 * any of them recomposes it. Callbacks write either straight to core and preferences through
 * method references, or back into MutableStates that the caller owns. The relay dialog flag is the
 * only state created here.
 */
package app.solravan.android.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import app.solravan.android.core.*
import app.solravan.android.ui.settings.RelaySettingsDialog
import app.solravan.android.ui.settings.SettingsScreen

// Settings destination: shows the relay settings dialog on demand and wires
// SettingsScreen's callbacks to core, preferences and the surrounding UI state.
class SettingsScreenContent(
    private val core: app.solravan.android.core.Core,
    private val coreState: app.solravan.android.core.CoreState,
    private val appearance: app.solravan.android.ui.theme.Appearance,
    private val preferences: Preferences,
    private val dialogVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val context: android.content.Context,
    private val tooltipState: androidx.compose.runtime.MutableState<Boolean>,
    private val tooltipState2: androidx.compose.runtime.MutableState<Boolean>,
    private val tooltipState3: androidx.compose.runtime.MutableState<app.solravan.android.ui.guide.GuideHighlightTarget?>,
    private val touchpadSensitivityState: androidx.compose.runtime.MutableState<Float>,
    private val pinnedItems: androidx.compose.runtime.MutableState<Set<String>>,
    private val suggestClipboardActions: androidx.compose.runtime.MutableState<Boolean>,
    private val volumeKeysControlPc: androidx.compose.runtime.MutableState<Boolean>,
    private val notificationsEnabled: androidx.compose.runtime.MutableState<Boolean>
) {
    @androidx.compose.runtime.Composable
    fun InvokeStub() {
            // Because remember has no keys, the flag survives recomposition but resets to false
            // when this composable leaves composition.
            val showRelayDialog = remember { androidx.compose.runtime.mutableStateOf(false) }
            if (showRelayDialog.value) {
                // The dialog is emitted ahead of SettingsScreen in the same scope. onDismiss only
                // lowers the flag, so the dialog disappears on the next recomposition.
                RelaySettingsDialog(
                    core = core,
                    awayMode = coreState.awayMode,
                    onDismiss = remember { { showRelayDialog.value = false } },
                )
            }
            // The remember keys are the MutableState objects, not their values, so these lambdas
            // are rebuilt only when the caller passes different state instances. The updater
            // argument casts applicationContext to SolravanApplication and throws
            // ClassCastException under any other Application class.
            SettingsScreen(
                state = coreState,
                appearance = appearance,
                onSetTheme = preferences::update,
                touchpadSensitivity = touchpadSensitivityState.value,
                onSetTouchpadSensitivity = preferences::updateTouchpadSensitivity,
                onUnpair = core::unpair,
                onStartPairing = remember(dialogVisible) { { dialogVisible.value = true } },
                onRefreshNotifications = core::refreshNotificationAccess,
                updater = (context.applicationContext as app.solravan.android.SolravanApplication).updater,
                onSetStorageEnabled = core::setStorageEnabled,
                onSetMicEnabled = core::setMicEnabled,
                pinnedFiles = pinnedItems.value,
                onAddFile = remember(context) { { uri: android.net.Uri, mime: String -> app.solravan.android.filemgr.PinnedFilesStore.add(context, uri, mime) } },
                onAddSafFolder = core::addSafFolder,
                onRemoveSafFolder = core::removeSafFolder,
                onSetClipboardHistoryEnabled = core::toggleClipboardHistory,
                onClearClipboardHistory = core::clearClipboardHistoryNow,
                suggestClipboardActions = suggestClipboardActions.value,
                onSetSuggestClipboardActions = preferences::updateSuggestClipboardActions,
                volumeKeysControlPc = volumeKeysControlPc.value,
                onSetVolumeKeysControlPc = preferences::updateVolumeKeysControlPc,
                notificationsEnabled = notificationsEnabled.value,
                onSetNotificationsEnabled = remember(preferences, core, context) {
                    { enabled: Boolean ->
                        preferences.update { it.copy(notificationsEnabled = enabled) }
                        // This runs after the preference write inside the same lambda, so every
                        // toggle issues both calls whether enabled is true or false.
                        core.applyMediaControl(context)
                    }
                },
                onSetTimelineRetentionDays = core::setTimelineRetentionDays,
                onClearTimeline = core::clearTimeline,
                onClearMessageCache = core::clearMessageCache,
                onClearPhotoThumbnailsCache = core::clearPhotoThumbnailsCache,
                onClearReceivedFileHistory = core::clearReceivedFileHistory,
                onDeleteAllLocalData = core::clearEverything,
                onSetLocalSendEnabled = core::setLocalSendEnabled,
                onSetAwayMode = core::toggleAwayMode,
                onOpenRelaySettings = remember { { showRelayDialog.value = true } },
                onResetTooltips = remember(preferences, tooltipState) {
                    {
                        // Replaces dismissedTooltips with an empty set, which drops every stored
                        // dismissal, before the caller's flag is raised.
                        preferences.update { it.copy(dismissedTooltips = emptySet()) }
                        // This flag, tooltipState2 and tooltipState3 are only signals to the
                        // caller. onReplayWalkthrough sets tooltipState2 to true, and
                        // onConsumeTooltip resets tooltipState3 to null, which means there is no
                        // walkthrough highlight.
                        tooltipState.value = true
                    }
                },
                onReplayWalkthrough = remember(tooltipState2) { { tooltipState2.value = true } },
                walkthroughHighlight = tooltipState3.value,
                onConsumeTooltip = remember(tooltipState3) { { tooltipState3.value = null } },
                modifier = androidx.compose.ui.Modifier.fillMaxSize(),
            )
    }
}
