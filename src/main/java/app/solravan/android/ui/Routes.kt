package app.solravan.android.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.solravan.android.SolravanApplication
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.core.Device
import app.solravan.android.core.resetPairing
import app.solravan.android.ui.guide.GuideHighlightTarget
import app.solravan.android.ui.remote.RemoteMode
import app.solravan.android.ui.theme.Appearance
import app.solravan.android.ui.theme.GlassBackdrop
import app.solravan.android.ui.walkthrough.StartupWalkthroughResolution
import app.solravan.android.ui.walkthrough.WalkthroughPersistence
import app.solravan.android.ui.walkthrough.WalkthroughStep

/** A desk-mode file handed to the remote screen once. */
data class DeskSelection(val device: Device, val file: String) {
    /** The remote screen's starting mode: the desk's "pc_screen" opens Screen, its other key Touchpad. */
    val mode: RemoteMode get() = if (file == "pc_screen") RemoteMode.Screen else RemoteMode.Touchpad
}

/** Walkthrough state that lives beside the saved progress: whether the power-level step is on. */
data class WalkthroughAuxiliary(val powerOn: Boolean = false)

/** The main scaffold's state: the selected tab and whether the actions sheet is open. */
data class ScaffoldState(val tab: Tab = Tab.Home, val sheetOpen: Boolean = false)

/** The features guide's state: the target it asked the shell to highlight, if any. */
data class GuideState(val highlight: GuideHighlightTarget? = null)

// ---- Screens of App (Views.kt): each opens the screen of its package for one route. ----

@Composable
internal fun WalkthroughScreen(
    core: Core,
    state: CoreState,
    appearance: Appearance,
    preferences: Preferences,
    walkthrough: WalkthroughPersistence,
    resolution: StartupWalkthroughResolution,
    onStarted: () -> Unit,
    onFinished: () -> Unit,
) {
    LaunchedEffect(Unit) { onStarted() }
    val actions = remember(core) { AppActions(core) }
    val step = if (walkthrough.completed || walkthrough.currentStepIndex <= 0) resolution.initialStep else walkthrough.currentStep
    val finish = {
        core.resetPairing()
        preferences.completeWalkthrough()
        onFinished()
    }
    app.solravan.android.ui.walkthrough.WalkthroughScreen(
        state, step, actions,
        { next: WalkthroughStep -> preferences.updateWalkthrough { it.goToStep(next) } },
        finish, finish, finish,
        core::refreshNotificationAccess,
        Modifier.fillMaxSize(),
    )
}

@Composable
internal fun FeaturesGuideScreen(reducedMotion: Boolean, onDone: () -> Unit, onShow: (GuideHighlightTarget) -> Unit, onWalkthrough: () -> Unit) {
    val core = (LocalContext.current.applicationContext as SolravanApplication).core
    val coreState = core.state.collectAsStateWithLifecycle().value
    app.solravan.android.ui.guide.FeaturesGuideScreen(
        coreState, onDone, onShow, onWalkthrough, onDone,
        core::refreshNotificationAccess, Modifier.fillMaxSize(),
    )
}

@Composable
internal fun PairingScreen(core: Core, state: CoreState, actions: AppActions, opened: Boolean, onClose: () -> Unit) {
    // Back, shown and by the system, when pairing was opened or a PC is paired.
    val showBack = opened || state.devices.isNotEmpty()
    val leave = {
        core.cancelDiscovery()
        onClose()
    }
    BackHandler(enabled = showBack, onBack = leave)
    app.solravan.android.ui.pairing.PairingScreen(coreState = state, actions = actions, showBack = showBack, onBack = leave)
}

@Composable
internal fun RemoteScreen(
    core: Core,
    state: CoreState,
    deviceId: String,
    mode: RemoteMode,
    onModeChange: (RemoteMode) -> Unit,
    onClose: () -> Unit,
) {
    val device = state.device(deviceId) ?: return
    val preferences = remember { Preferences(core.context) }
    val edge = preferences.touchpadSensitivity.collectAsStateWithLifecycle().value
    app.solravan.android.ui.remote.RemoteScreen(device, core, edge, onClose, Modifier.fillMaxSize(), mode)
}

@Composable
internal fun DeckScreen(core: Core, state: CoreState, deviceId: String, onClose: () -> Unit) {
    val device = state.device(deviceId) ?: return
    androidx.activity.compose.BackHandler(onBack = onClose)
    app.solravan.android.ui.deck.DeckScreen(device, core, onClose, Modifier.fillMaxSize())
}

@Composable
internal fun DeskScreen(
    core: Core,
    state: CoreState,
    deviceId: String,
    onClose: () -> Unit,
    onOpenSelection: (DeskSelection) -> Unit,
    onOpenDeck: () -> Unit,
) {
    val device = state.device(deviceId) ?: return
    androidx.activity.compose.BackHandler(onBack = onClose)
    app.solravan.android.ui.desk.DeskScreen(
        device = device,
        gateway = core,
        openSelection = { file -> onOpenSelection(DeskSelection(device, file)) },
        openDeck = onOpenDeck,
        home = onClose,
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
internal fun RecorderScreen(core: Core, state: CoreState, deviceId: String, onClose: () -> Unit) {
    val device = state.device(deviceId) ?: return
    app.solravan.android.ui.recorder.RecorderScreen(device, state, core, onClose, Modifier.fillMaxSize())
}

@Composable
internal fun WebcamScreen(
    core: Core,
    state: CoreState,
    deviceId: String,
    flag: Boolean,
    index: Int?,
    option: String?,
    onClose: () -> Unit,
) {
    val device = state.device(deviceId) ?: return
    app.solravan.android.ui.webcam.WebcamScreen(
        device, flag, index, option ?: "",
        {}, core::refreshNotificationAccess, onClose,
        Modifier.fillMaxSize(),
    )
}

// ---- Routes of MainRouteContent: the same screens, driven by the shell's visibility flags. ----

@Composable
internal fun WalkthroughRoot(
    walkthroughState: MutableState<WalkthroughPersistence>,
    coreState: CoreState,
    actions: AppActions,
    preferences: Preferences,
    core: Core,
    pairingVisible: MutableState<Boolean>,
    walkthroughVisible: MutableState<Boolean>,
    walkthroughAux: MutableState<WalkthroughAuxiliary>,
    scaffoldState: MutableState<ScaffoldState>,
    guideVisible: MutableState<Boolean>,
    padding: PaddingValues,
    modifier: Modifier,
) {
    val finish = {
        core.resetPairing()
        pairingVisible.value = false
        guideVisible.value = false
        walkthroughVisible.value = false
        scaffoldState.value = scaffoldState.value.copy(tab = Tab.Home)
        preferences.completeWalkthrough()
    }
    app.solravan.android.ui.walkthrough.WalkthroughScreen(
        coreState, walkthroughState.value.currentStep, actions,
        { next: WalkthroughStep -> preferences.updateWalkthrough { it.goToStep(next) } },
        finish, finish,
        {
            finish()
            pairingVisible.value = true
        },
        core::refreshNotificationAccess,
        modifier.padding(padding),
    )
}

@Composable
internal fun FeaturesGuideRoute(
    coreState: CoreState,
    guideVisible: MutableState<Boolean>,
    core: Core,
    pairingVisible: MutableState<Boolean>,
    guideState: MutableState<GuideState>,
    scaffoldState: MutableState<ScaffoldState>,
    preferences: Preferences,
    walkthroughVisible: MutableState<Boolean>,
    padding: PaddingValues,
    modifier: Modifier,
) {
    app.solravan.android.ui.guide.FeaturesGuideScreen(
        coreState,
        { guideVisible.value = false },
        { target: GuideHighlightTarget ->
            // Shows the target on its tab: the first eight live on Home, the rest on Settings.
            core.resetPairing()
            pairingVisible.value = false
            guideVisible.value = false
            guideState.value = GuideState(target)
            scaffoldState.value = scaffoldState.value.copy(tab = if (target.ordinal < 8) Tab.Home else Tab.Settings)
        },
        {
            guideVisible.value = false
            preferences.updateWalkthrough { it.goToStep(WalkthroughStep.Welcome) }
            walkthroughVisible.value = true
        },
        {
            guideVisible.value = false
            pairingVisible.value = true
        },
        core::refreshNotificationAccess,
        modifier.padding(padding),
    )
}

@Composable
internal fun WebcamRoute(
    device: Device,
    cameraA: MutableState<Int?>,
    cameraB: MutableState<String?>,
    cameraC: MutableState<Boolean>,
    core: Core,
    webcamVisible: MutableState<Boolean>,
    padding: PaddingValues,
    modifier: Modifier,
) {
    app.solravan.android.ui.webcam.WebcamScreen(
        device, cameraC.value, cameraA.value, cameraB.value ?: "",
        {
            // The one-shot request is spent once the webcam started.
            cameraC.value = false
            cameraA.value = null
            cameraB.value = null
        },
        core::refreshNotificationAccess,
        { webcamVisible.value = false },
        modifier.padding(padding),
    )
}

@Composable
internal fun RecorderRoute(
    device: Device,
    coreState: CoreState,
    core: Core,
    recorderVisible: MutableState<Boolean>,
    padding: PaddingValues,
    modifier: Modifier,
) {
    app.solravan.android.ui.recorder.RecorderScreen(device, coreState, core, { recorderVisible.value = false }, modifier.padding(padding))
}

@Composable
internal fun DeckRoute(
    device: Device,
    core: Core,
    deckVisible: MutableState<Boolean>,
    padding: PaddingValues,
    modifier: Modifier,
) {
    app.solravan.android.ui.deck.DeckScreen(device, core, { deckVisible.value = false }, modifier.padding(padding))
}

@Composable
internal fun RemoteRoute(
    device: Device,
    gateway: Core,
    initialSelection: DeskSelection?,
    onSelectionConsumed: () -> Unit,
    visible: MutableState<Boolean>,
    edgeGestureDp: Float,
    padding: PaddingValues,
    modifier: Modifier,
) {
    // A selection handed over from desk mode is the starting mode, used once.
    LaunchedEffect(initialSelection) {
        if (initialSelection != null) onSelectionConsumed()
    }
    app.solravan.android.ui.remote.RemoteScreen(
        device, gateway, edgeGestureDp, { visible.value = false }, modifier.padding(padding),
        initialSelection?.mode ?: RemoteMode.entries.first(),
    )
}

/** The main scaffold's bottom bar: the floating tab dock. */
@Composable
internal fun ScaffoldActionsSheet(
    hasDevices: Boolean,
    deviceCount: Int,
    state: MutableState<ScaffoldState>,
    glass: Boolean,
    backdrop: GlassBackdrop,
    accentOverride: Boolean,
) {
    FloatingBottomPillDock(
        tab = state.value.tab,
        onTabSelected = { state.value = state.value.copy(tab = it) },
        primaryBadgeCount = if (hasDevices) 0 else 1,
        secondaryBadgeCount = deviceCount,
        glassEnabled = glass,
        reducedMotion = app.solravan.android.ui.theme.LocalReducedMotion.current,
        backdrop = backdrop,
    )
}

/** The main scaffold's content: the tab the scaffold state selects. */
@Composable
internal fun ShellContent(
    preferences: Preferences,
    backdrop: GlassBackdrop,
    glass: Boolean,
    accentOverride: Boolean,
    state: MutableState<ScaffoldState>,
    core: Core,
    resolution: StartupWalkthroughResolution,
    appearance: Appearance,
    coreState: CoreState,
    pairingVisible: MutableState<Boolean>,
    deskSelection: MutableState<DeskSelection?>,
    remoteVisible: MutableState<Boolean>,
    deckVisible: MutableState<Boolean>,
    deskVisible: MutableState<Boolean>,
    recorderVisible: MutableState<Boolean>,
    cameraB: MutableState<String?>,
    webcamVisible: MutableState<Boolean>,
    cameraC: MutableState<Boolean>,
    cameraA: MutableState<Int?>,
    guideVisible: MutableState<Boolean>,
    walkthroughVisible: MutableState<Boolean>,
    guideState: MutableState<GuideState>,
    padding: PaddingValues,
    modifier: Modifier,
) {
    MainTabs(
        core, coreState, appearance, preferences, resolution, state.value.tab,
        app.solravan.android.ui.theme.LocalReducedMotion.current,
        guideVisible, walkthroughVisible, pairingVisible, padding,
    )
}
