package app.solravan.android.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.snap
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.mirror.MirrorService
import app.solravan.android.recorder.RecorderService
import app.solravan.android.ui.guide.GuideHighlightTarget
import app.solravan.android.ui.theme.Appearance
import app.solravan.android.ui.theme.GlassBackdrop
import app.solravan.android.ui.walkthrough.StartupWalkthroughResolution
import app.solravan.android.webcam.WebcamService

/** Shown while the core starts: a spinner in the middle of the screen. */
@Composable
fun StartingScreen() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/** Shown when the core could not start: the reason, and a button to try again. */
@Composable
fun FailedScreen(message: String, actions: AppActions) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.core_failed, message), textAlign = TextAlign.Center)
        Spacer(Modifier.height(16.dp))
        Button(onClick = actions::retry) { Text(stringResource(R.string.action_retry)) }
    }
}

/**
 * The main screen: the Home and Settings tabs over a floating pill dock, each tab keeping its own
 * saved state while the other one shows.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun MainScreen(
    core: Core,
    state: CoreState,
    actions: AppActions,
    appearance: Appearance,
    preferences: Preferences,
    reducedMotion: Boolean,
    snackbarHostState: SnackbarHostState,
    tab: Tab,
    onTabSelected: (Tab) -> Unit,
    showSendQueue: Boolean,
    onShowSendQueueChange: (Boolean) -> Unit,
    onPair: () -> Unit,
    onReplayWalkthrough: () -> Unit,
    onShowFeaturesGuide: () -> Unit,
    onOpenRemote: (String) -> Unit,
    onOpenDeck: (String) -> Unit,
    onOpenDesk: (String) -> Unit,
    onOpenRecorder: (String) -> Unit,
    onOpenWebcam: (String) -> Unit,
    guideHighlight: MutableState<GuideHighlightTarget?>,
) {
    // Only the "glass" theme draws glass surfaces; the dock and the tabs share one backdrop.
    val glass = appearance.theme == "glass"
    val layer = rememberGraphicsLayer()
    val backdrop = remember(layer) { GlassBackdrop(layer) }
    val walkthrough by preferences.walkthrough.collectAsStateWithLifecycle()
    val resolution = remember(walkthrough, state.devices.isNotEmpty()) {
        StartupWalkthroughResolution(
            false,
            walkthrough.currentStep,
            false,
            walkthrough.completed && !walkthrough.whatsNewGuideDismissed && state.devices.isNotEmpty(),
        )
    }
    val guideVisible = remember { mutableStateOf(false) }
    val replay = remember { mutableStateOf(false) }
    val pairing = remember { mutableStateOf(false) }
    // The tab contents write these flags; the shell turns them into its callbacks.
    if (guideVisible.value) {
        guideVisible.value = false
        onShowFeaturesGuide()
    }
    if (replay.value) {
        replay.value = false
        onReplayWalkthrough()
    }
    if (pairing.value) {
        pairing.value = false
        onPair()
    }
    // A PC card's Desk button asks MainActivity for desk mode (its desk extra).
    val activity = LocalContext.current as? MainActivity
    activity?.requestedDeskPc?.let { pc ->
        activity.requestedDeskPc = null
        onOpenDesk(pc)
    }
    Scaffold(
        snackbarHost = {
            Box(Modifier.fillMaxWidth()) {
                SnackbarHost(snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
            }
        },
        containerColor = Color.Transparent,
        bottomBar = {
            FloatingBottomPillDock(
                tab = tab,
                onTabSelected = onTabSelected,
                primaryBadgeCount = state.devices.count { it.online },
                secondaryBadgeCount = state.devices.size,
                glassEnabled = glass,
                reducedMotion = reducedMotion,
                backdrop = backdrop,
            )
        },
    ) { padding ->
        MainTabs(
            core, state, appearance, preferences, resolution, tab, reducedMotion,
            guideVisible, replay, pairing, padding, guideHighlight,
        )
    }
}

/** The tab content under the scaffold's top padding; Home and Settings keep separate saved state. */
@Composable
internal fun MainTabs(
    core: Core,
    state: CoreState,
    appearance: Appearance,
    preferences: Preferences,
    resolution: StartupWalkthroughResolution,
    tab: Tab,
    reducedMotion: Boolean,
    guideVisible: MutableState<Boolean>,
    replayWalkthrough: MutableState<Boolean>,
    pairingVisible: MutableState<Boolean>,
    padding: PaddingValues,
    guideHighlight: MutableState<GuideHighlightTarget?> = remember { mutableStateOf(null) },
) {
    val stateHolder = rememberSaveableStateHolder()
    AnimatedContent(
        targetState = tab,
        modifier = Modifier.fillMaxSize().padding(top = padding.calculateTopPadding()),
        transitionSpec = {
            if (reducedMotion) fadeIn(snap()) togetherWith fadeOut(snap()) else fadeIn() togetherWith fadeOut()
        },
        label = "main_tab",
    ) { shown ->
        when (shown) {
            Tab.Home -> stateHolder.SaveableStateProvider("tab_home") {
                HomeTab(core, state, appearance, preferences, resolution, guideVisible, guideHighlight, pairingVisible)
            }
            Tab.Settings -> stateHolder.SaveableStateProvider("tab_settings") {
                SettingsTab(core, state, appearance, preferences, pairingVisible, replayWalkthrough, guideHighlight, guideVisible)
            }
        }
    }
}

/** Home: the home screen wired to the core, with the selections it shares with the shell. */
@Composable
internal fun HomeTab(
    core: Core,
    state: CoreState,
    appearance: Appearance,
    preferences: Preferences,
    resolution: StartupWalkthroughResolution,
    guideVisible: MutableState<Boolean>,
    guideHighlight: MutableState<GuideHighlightTarget?>,
    pairingVisible: MutableState<Boolean>,
) {
    val context = LocalContext.current
    val mirror = MirrorService.session.collectAsStateWithLifecycle()
    val webcam = WebcamService.session.collectAsStateWithLifecycle()
    val recorder = RecorderService.session.collectAsStateWithLifecycle()
    val hiveInviteShown by preferences.hiveInviteShown.collectAsStateWithLifecycle()
    val content = MainActivityHomeContent(
        core, context, resolution, appearance, preferences, state,
        // The Home header's pair button sets this flag (HomeScreen's fourth callback): the shell's pairing.
        pairingVisible,
        remember { mutableStateOf<android.net.Uri?>(null) },
        remember { mutableStateOf<String?>(null) },
        remember { mutableStateOf<AppPcEntry?>(null) },
        remember { mutableStateOf<String?>(null) },
        remember { mutableStateOf<app.solravan.android.stores.PickedFile?>(null) },
        remember { mutableStateOf<app.solravan.android.espdevices.EspEntry?>(null) },
        remember { mutableStateOf<TransferEntry?>(null) },
        remember { mutableStateOf<QueueItem?>(null) },
        remember { mutableStateOf<app.solravan.core.TimelineEntry?>(null) },
        remember { mutableStateOf(preferences.clipboardFilter) },
        remember { mutableStateOf(preferences.clipboardPinnedCount) },
        guideHighlight,
        remember { mutableStateOf(mirror.value) }.also { it.value = mirror.value },
        remember { mutableStateOf(webcam.value) }.also { it.value = webcam.value },
        remember { mutableStateOf(recorder.value) }.also { it.value = recorder.value },
        remember { mutableStateOf<String?>(null) },
        remember { mutableStateOf(!hiveInviteShown) }.also { it.value = !hiveInviteShown },
        guideVisible,
    )
    // The home content is a lowered composable body: it runs on this composition's composer.
    content.invoke(currentComposer, 0)
}

/** Settings: the settings screen wired to the core and the preferences. */
@Composable
internal fun SettingsTab(
    core: Core,
    state: CoreState,
    appearance: Appearance,
    preferences: Preferences,
    pairingVisible: MutableState<Boolean>,
    replayWalkthrough: MutableState<Boolean>,
    guideHighlight: MutableState<GuideHighlightTarget?>,
    guideVisible: MutableState<Boolean>,
) {
    val context = LocalContext.current
    val touchpadSensitivity by preferences.touchpadSensitivity.collectAsStateWithLifecycle()
    val suggestClipboardActions by preferences.suggestClipboardActions.collectAsStateWithLifecycle()
    val volumeKeysControlPc by preferences.volumeKeysControlPc.collectAsStateWithLifecycle()
    val settings = preferences.settings.collectAsStateWithLifecycle().value
    val pinnedFiles = app.solravan.android.filemgr.PinnedFilesStore.items(context).collectAsStateWithLifecycle().value.orEmpty()
    SettingsScreenContent(
        core, state, appearance, preferences,
        pairingVisible,
        context,
        // The About card's guide button clears the dismissed tips and sets this flag: the shell opens the guide.
        guideVisible,
        replayWalkthrough,
        guideHighlight,
        remember { mutableStateOf(0f) }.also { it.value = touchpadSensitivity },
        remember { mutableStateOf(pinnedFiles) }.also { it.value = pinnedFiles },
        remember { mutableStateOf(false) }.also { it.value = suggestClipboardActions },
        remember { mutableStateOf(false) }.also { it.value = volumeKeysControlPc },
        remember { mutableStateOf(true) }.also { it.value = settings.notificationsEnabled },
    ).InvokeStub()
}
