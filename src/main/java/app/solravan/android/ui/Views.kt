/*
 * Routes the app between its startup, failure, walkthrough, guide, pairing, main and per-device
 * screens, and draws the two-tab floating dock with its selection animations. App keeps the
 * navigation state, mostly in rememberSaveable, and derives one ScreenRoute from it in a fixed
 * priority order. AnimatedContent then renders the screen for that route, and the screens'
 * callbacks only write state back. App also starts long-running snackbar collectors on Core and
 * opens screens requested by launch ids once their device is known. Notification, preference and
 * appearance helpers follow, along with overloads that run each composable through an explicit
 * Composer by way of Composer.compose.
 */
package app.solravan.android.ui

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import app.solravan.android.ui.guide.GuideHighlightTarget
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.core.CoreStatus
import app.solravan.android.core.Device
import app.solravan.android.core.PairingState
import app.solravan.android.core.showClipNotices
import app.solravan.android.ui.remote.RemoteMode
import app.solravan.android.ui.theme.Appearance
import app.solravan.android.ui.theme.GlassBackdrop
import app.solravan.android.ui.theme.LocalReducedMotion
import app.solravan.android.ui.theme.Tokens
import app.solravan.android.ui.theme.liquidGlass
import app.solravan.android.ui.theme.liquidGlassCard
import app.solravan.android.ui.walkthrough.StartupWalkthroughResolution
import app.solravan.android.ui.walkthrough.WalkthroughStep

/** Top-level shell. Routes by core state, walkthrough progress and the opened device screen. */
@Composable
fun App(
    core: Core,
    state: CoreState,
    appearance: Appearance,
    preferences: Preferences,
    launchRemoteId: String?,
    launchRemoteMode: RemoteMode,
    onLaunchRemoteHandled: () -> Unit,
    launchDeckId: String?,
    onLaunchDeckHandled: () -> Unit,
    launchRecorderId: String?,
    onLaunchRecorderHandled: () -> Unit,
    launchWebcamId: String?,
    launchWebcamFlag: Boolean,
    launchWebcamIndex: Int?,
    launchWebcamOption: String?,
    onLaunchWebcamHandled: () -> Unit,
    onRemoteDeviceChanged: (Device?) -> Unit,
) {
    // Defaults to Home and survives configuration changes and process recreation, so the dock
    // comes back on the tab the user left.
    var tab by rememberSaveable { mutableStateOf(Tab.Home) }
    // Marks pairing the user opened; the route also shows pairing while state.pairing is not Idle,
    // whatever this flag holds.
    var showPairing by rememberSaveable { mutableStateOf(false) }
    // While true, the walkthrough route is forced even after the walkthrough was completed; only
    // the walkthrough's onFinished clears it.
    var replayWalkthrough by rememberSaveable { mutableStateOf(false) }
    // Latches once the walkthrough has begun, which moves resolution to its last branch. A device
    // paired during step 0 would otherwise turn hasDevices true, and the walkthrough would vanish
    // and be marked completed.
    var walkthroughStarted by rememberSaveable { mutableStateOf(false) }
    var showFeaturesGuide by rememberSaveable { mutableStateOf(false) }
    // The place "Show me" on a guide entry highlights, on Home or Settings.
    val guideHighlight = remember { mutableStateOf<GuideHighlightTarget?>(null) }
    // Core.startGuide (the what's-new banner's start) opens the guide once per request.
    val guideRequests by core.guideRequests.collectAsStateWithLifecycle()
    // Seeded with the current request value, so a value already present at first composition does
    // not open the guide. Being saveable, it also keeps recreation from reopening it.
    var guideRequestsSeen by rememberSaveable { mutableStateOf(guideRequests) }
    // Any change counts as a new request: with seen 2 and guideRequests 3, seen becomes 3 and the
    // guide opens once.
    LaunchedEffect(guideRequests) { if (guideRequests != guideRequestsSeen) { guideRequestsSeen = guideRequests; showFeaturesGuide = true } }
    // Passed down to MainScreen, which drives it through onShowSendQueueChange.
    var showSendQueue by rememberSaveable { mutableStateOf(false) }
    // Device ids are stored instead of devices; each is looked up again in state on every
    // composition below.
    var remoteDeviceId by rememberSaveable { mutableStateOf<String?>(null) }
    // The first declared RemoteMode is the default until a launch or the remote screen changes it.
    var remoteMode by rememberSaveable { mutableStateOf(RemoteMode.entries.first()) }
    var deckDeviceId by rememberSaveable { mutableStateOf<String?>(null) }
    var deskDeviceId by rememberSaveable { mutableStateOf<String?>(null) }
    // Plain remember, not saveable: a desk-to-remote handoff is not restored after process
    // recreation.
    var deskSelection by remember { mutableStateOf<DeskSelection?>(null) }
    var recorderDeviceId by rememberSaveable { mutableStateOf<String?>(null) }
    var webcamDeviceId by rememberSaveable { mutableStateOf<String?>(null) }
    // The three webcam parameters are written only by the external webcam launch and stay set
    // until the next such launch replaces them.
    var webcamFlag by rememberSaveable { mutableStateOf(false) }
    var webcamIndex by rememberSaveable { mutableStateOf<Int?>(null) }
    var webcamOption by rememberSaveable { mutableStateOf<String?>(null) }

    val walkthrough by preferences.walkthrough.collectAsStateWithLifecycle()
    val devices = state.devices
    val status = state.status
    // Feeds the startup resolution; it changes as soon as the first device appears in state.
    val hasDevices = devices.isNotEmpty()

    // Decides on startup whether the walkthrough shows, from which step, and
    // whether an install that already has devices can skip it.
    val resolution = remember(walkthrough, hasDevices, walkthroughStarted) {
        // The first branch that matches wins, so a completed walkthrough ignores the step index
        // and the started latch.
        when {
            // Completed: passes false as the first and third flags and shows the what's-new guide
            // only while it is undismissed and at least one device exists.
            walkthrough.completed -> StartupWalkthroughResolution(
                false,
                WalkthroughStep.Welcome,
                false,
                !walkthrough.whatsNewGuideDismissed && hasDevices,
            )
            // Holds only for an unstarted walkthrough at step 0 or below. An index above 0, or the
            // started latch, falls to the last branch.
            walkthrough.currentStepIndex <= 0 && !walkthroughStarted ->
                if (hasDevices) {
                    // Example: index 0, not started, two devices, guide undismissed gives (false,
                    // Welcome, true, true).
                    StartupWalkthroughResolution(
                        false,
                        WalkthroughStep.Welcome,
                        true,
                        !walkthrough.whatsNewGuideDismissed,
                    )
                } else {
                    // A fresh install with no devices starts at Welcome, with true as the first
                    // flag and both later flags false.
                    StartupWalkthroughResolution(true, WalkthroughStep.Welcome, false, false)
                }
            else -> StartupWalkthroughResolution(true, walkthrough.currentStep, false, false)
        }
    }

    // Reads state.status inside, and keying on status re-runs the check when core reaches Ready,
    // setting the latch exactly then.
    LaunchedEffect(status, resolution.showWalkthrough, walkthrough.completed) {
        // The walkthrough is latched only after core is Ready, the same condition
        // walkthroughActive uses to show it.
        if (state.status is CoreStatus.Ready && resolution.showWalkthrough && !walkthrough.completed) {
            walkthroughStarted = true
        }
    }
    // Marks completion only once core is Ready; a Starting or Failed status leaves the stored
    // walkthrough untouched.
    LaunchedEffect(status, resolution.markCompletedAutomatically) {
        if (state.status is CoreStatus.Ready && resolution.markCompletedAutomatically) {
            preferences.completeWalkthrough()
        }
    }

    // One host shared by every collector below and by MainScreen, so their messages queue on the
    // same snackbar.
    val snackbarHostState = remember { SnackbarHostState() }
    // Resolved in composition because stringResource is composable; the effect below restarts if
    // the text changes, for example on a locale change.
    val undoText = stringResource(R.string.send_queue_undo)

    // Unit-keyed effects start once when App enters composition and are cancelled when it leaves.
    LaunchedEffect(Unit) {
        core.observeStartNotifications(snackbarHostState)
    }
    // Core messages (a failed command, an error from the PC) show one at a time.
    LaunchedEffect(Unit) {
        // collect suspends for the effect's whole lifetime, feeding each core message to the
        // shared host.
        core.messages.collect(AppMessageCollector(snackbarHostState))
    }
    // Keyed on undoText, so the collector restarts with the new label instead of keeping a stale
    // one.
    LaunchedEffect(undoText) {
        core.queueSubmitFailures(snackbarHostState, undoText)
    }
    // Runs alongside the other collectors; each lives in its own coroutine.
    LaunchedEffect(Unit) {
        core.observeTransferNotices(snackbarHostState)
    }
    // A link or address just copied on a PC offers its action.
    LaunchedEffect(Unit) {
        // Same lifetime as the collectors above.
        core.showClipNotices(snackbarHostState)
    }

    // Screens requested from outside the app open once their device is known.
    LaunchedEffect(launchRemoteId, devices) {
        // Nothing to do without a pending remote launch.
        val deviceId = launchRemoteId ?: return@LaunchedEffect
        // An unknown device returns quietly. Because the effect is keyed on devices, it runs again
        // when the list changes and opens the screen once the device shows up.
        if (state.device(deviceId) == null) return@LaunchedEffect
        // The other screen ids are cleared because the route ranks webcam, recorder, deck and desk
        // above remote; any leftover id would hide the remote screen.
        recorderDeviceId = null
        deckDeviceId = null
        deskDeviceId = null
        webcamDeviceId = null
        // The mode is set before the id, so the remote screen's first frame already uses the
        // requested mode.
        remoteMode = launchRemoteMode
        remoteDeviceId = deviceId
        // Lets the caller clear its launch id; otherwise a later devices change would reopen the
        // screen.
        onLaunchRemoteHandled()
    }
    // Same pattern as the remote launch: wait for the device, clear the other screen ids, open,
    // report handled.
    LaunchedEffect(launchDeckId, devices) {
        val deviceId = launchDeckId ?: return@LaunchedEffect
        if (state.device(deviceId) == null) return@LaunchedEffect
        remoteDeviceId = null
        recorderDeviceId = null
        deskDeviceId = null
        webcamDeviceId = null
        deckDeviceId = deviceId
        onLaunchDeckHandled()
    }
    // Same pattern; the recorder outranks deck, desk and remote in the route.
    LaunchedEffect(launchRecorderId, devices) {
        val deviceId = launchRecorderId ?: return@LaunchedEffect
        if (state.device(deviceId) == null) return@LaunchedEffect
        remoteDeviceId = null
        deckDeviceId = null
        deskDeviceId = null
        webcamDeviceId = null
        recorderDeviceId = deviceId
        onLaunchRecorderHandled()
    }
    // Same pattern, and it also copies the webcam flag, index and option that WebcamScreen
    // receives.
    LaunchedEffect(launchWebcamId, devices) {
        val deviceId = launchWebcamId ?: return@LaunchedEffect
        if (state.device(deviceId) == null) return@LaunchedEffect
        remoteDeviceId = null
        deckDeviceId = null
        deskDeviceId = null
        recorderDeviceId = null
        webcamFlag = launchWebcamFlag
        webcamIndex = launchWebcamIndex
        webcamOption = launchWebcamOption
        webcamDeviceId = deviceId
        onLaunchWebcamHandled()
    }

    // A stored id whose device has left state resolves to null, so the route falls through to the
    // next screen without clearing the id.
    val remoteDevice = remoteDeviceId?.let { state.device(it) }
    val deckDevice = deckDeviceId?.let { state.device(it) }
    val deskDevice = deskDeviceId?.let { state.device(it) }
    val recorderDevice = recorderDeviceId?.let { state.device(it) }
    val webcamDevice = webcamDeviceId?.let { state.device(it) }

    // Keyed on the id only: open, close and switching devices report a change, but updates to the
    // same device do not.
    LaunchedEffect(remoteDevice?.id) {
        onRemoteDeviceChanged(remoteDevice)
    }

    // Rebuilt only when core changes, so screens keep the same actions across recompositions.
    val actions = remember(core) { AppActions(core) }

    // A replay shows the walkthrough regardless of core status or resolution; the normal path
    // needs Ready.
    val walkthroughActive = replayWalkthrough || (status is CoreStatus.Ready && resolution.showWalkthrough)
    // Priority order decides the screen. Example: pairing in progress while a webcam id is set
    // shows Pairing, and the webcam screen returns once pairing is Idle and showPairing is false.
    val route: ScreenRoute = when {
        status is CoreStatus.Starting -> ScreenRoute.Starting
        // A failure carries its message into the route, so a different message is a different
        // route target.
        status is CoreStatus.Failed -> ScreenRoute.Failed(status.message)
        walkthroughActive -> ScreenRoute.Walkthrough
        showFeaturesGuide -> ScreenRoute.FeaturesGuide
        // Pairing outranks every device screen, so any device screen is covered while a pairing
        // runs.
        showPairing || state.pairing != PairingState.Idle -> ScreenRoute.Pairing
        webcamDevice != null -> ScreenRoute.Webcam(webcamDevice.id)
        recorderDevice != null -> ScreenRoute.Recorder(recorderDevice.id)
        deckDevice != null -> ScreenRoute.Deck(deckDevice.id)
        deskDevice != null -> ScreenRoute.Desk(deskDevice.id)
        remoteDevice != null -> ScreenRoute.Remote(remoteDevice.id)
        else -> ScreenRoute.Main
    }

    // Read once here and used by both the route transition and the features guide.
    val reducedMotion = LocalReducedMotion.current

    // The route is the animation target, so any change of ScreenRoute swaps the screen with a
    // crossfade.
    AnimatedContent(
        targetState = route,
        transitionSpec = {
            if (reducedMotion) {
                // snap gives a zero-length animation, so screens change with no visible fade when
                // reduced motion is set.
                fadeIn(snap()) togetherWith fadeOut(snap())
            } else {
                // Default fade specs for both directions, played together.
                fadeIn() togetherWith fadeOut()
            }
        },
        label = "screen_route",
    ) { screen ->
        when (screen) {
            // Shown while core status is Starting, before any other state is considered.
            ScreenRoute.Starting -> StartingScreen()
            is ScreenRoute.Failed -> FailedScreen(message = screen.message, actions = actions)
            // The latch is set on start and cleared on finish, together with the replay flag, so
            // the route leaves the walkthrough.
            ScreenRoute.Walkthrough -> WalkthroughScreen(
                core = core,
                state = state,
                appearance = appearance,
                preferences = preferences,
                walkthrough = walkthrough,
                resolution = resolution,
                onStarted = { walkthroughStarted = true },
                onFinished = {
                    replayWalkthrough = false
                    walkthroughStarted = false
                },
            )
            // onShow copies three local states into fresh MutableState<Any?> holders, hands them
            // with core and guideHighlight to MainActivityLambda59 for the target, then writes
            // them back. The casts require Boolean, Boolean and Tab values in the holders
            // afterwards; any other type throws ClassCastException.
            ScreenRoute.FeaturesGuide -> FeaturesGuideScreen(
                reducedMotion = reducedMotion,
                onDone = { showFeaturesGuide = false },
                onShow = { target ->
                    val pairing = mutableStateOf<Any?>(showPairing)
                    val guide = mutableStateOf<Any?>(showFeaturesGuide)
                    val shownTab = mutableStateOf<Any?>(tab)
                    @Suppress("UNCHECKED_CAST")
                    MainActivityLambda59(core, pairing, guide, guideHighlight as MutableState<Any?>, shownTab, 0).invoke(target)
                    showPairing = pairing.value as Boolean
                    showFeaturesGuide = guide.value as Boolean
                    tab = shownTab.value as Tab
                },
                onWalkthrough = { replayWalkthrough = true },
            )
            // onClose resets only showPairing; while state.pairing is not Idle the route stays on
            // this screen anyway.
            ScreenRoute.Pairing -> PairingScreen(
                core = core,
                state = state,
                actions = actions,
                opened = showPairing,
                onClose = { showPairing = false },
            )
            // Reached only when no stored id resolves to a device, so each onOpen callback needs
            // to set just its own id to switch screens.
            ScreenRoute.Main -> MainScreen(
                core = core,
                state = state,
                actions = actions,
                appearance = appearance,
                preferences = preferences,
                reducedMotion = reducedMotion,
                snackbarHostState = snackbarHostState,
                tab = tab,
                onTabSelected = { tab = it },
                showSendQueue = showSendQueue,
                onShowSendQueueChange = { showSendQueue = it },
                onPair = { showPairing = true },
                onReplayWalkthrough = { replayWalkthrough = true },
                onShowFeaturesGuide = { showFeaturesGuide = true },
                onOpenRemote = { remoteDeviceId = it },
                onOpenDeck = { deckDeviceId = it },
                onOpenDesk = { deskDeviceId = it },
                onOpenRecorder = { recorderDeviceId = it },
                onOpenWebcam = { webcamDeviceId = it },
                guideHighlight = guideHighlight,
            )
            is ScreenRoute.Remote -> {
                // A selection handed over from desk mode is the starting mode, once.
                val selection = deskSelection
                // The selection was captured above, so this composition still uses its mode;
                // clearing it makes later compositions fall back to remoteMode. DeskScreen's
                // onOpenSelection sets deskSelection and remoteDeviceId together and clears the
                // desk id.
                LaunchedEffect(selection) { if (selection != null) deskSelection = null }
                // onModeChange stores the mode in remoteMode, which is saveable and survives
                // leaving and reopening the screen.
                RemoteScreen(
                    core = core,
                    state = state,
                    deviceId = screen.deviceId,
                    mode = selection?.mode ?: remoteMode,
                    onModeChange = { remoteMode = it },
                    onClose = { remoteDeviceId = null },
                )
            }
            is ScreenRoute.Deck -> DeckScreen(
                core = core,
                state = state,
                deviceId = screen.deviceId,
                onClose = { deckDeviceId = null },
            )
            is ScreenRoute.Desk -> DeskScreen(
                core = core,
                state = state,
                deviceId = screen.deviceId,
                onClose = { deskDeviceId = null },
                onOpenSelection = {
                    deskSelection = it
                    deskDeviceId = null
                    remoteDeviceId = it.device.id
                },
                onOpenDeck = {
                    deskDeviceId = null
                    deckDeviceId = screen.deviceId
                },
            )
            is ScreenRoute.Recorder -> RecorderScreen(
                core = core,
                state = state,
                deviceId = screen.deviceId,
                onClose = { recorderDeviceId = null },
            )
            is ScreenRoute.Webcam -> WebcamScreen(
                core = core,
                state = state,
                deviceId = screen.deviceId,
                flag = webcamFlag,
                index = webcamIndex,
                option = webcamOption,
                onClose = { webcamDeviceId = null },
            )
        }
    }
}

/**
 * Chooses a container and border for the glass or the plain surface, wraps them around a row of
 * Home and Settings pills, and puts the dock above the navigation bar.
 */
@Composable
fun FloatingBottomPillDock(
    tab: Tab,
    onTabSelected: (Tab) -> Unit,
    primaryBadgeCount: Int,
    secondaryBadgeCount: Int,
    glassEnabled: Boolean,
    reducedMotion: Boolean,
    backdrop: GlassBackdrop,
) {
    val colors = MaterialTheme.colorScheme
    var borderColor = colors.outlineVariant
    // Dark is judged from the surface's luminance: below 0.5 on the 0-1 scale.
    val isDark = colors.surface.luminance() < 0.5f
    val containerColor: Color
    if (glassEnabled) {
        // Glass container: the highest surface container at 92% alpha.
        containerColor = colors.surfaceContainerHighest.copy(alpha = 0.92f)
    } else {
        containerColor = colors.surfaceContainerHigh
        // The border is dimmed to 45% alpha; it is used only by the non-glass branch.
        borderColor = borderColor.copy(alpha = 0.45f)
    }
    // Insets for the navigation bars come before the padding, so the 24dp and 8dp margins start
    // above the bar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(horizontal = 24.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        val surfaceModifier = if (glassEnabled) {
            // Surface tint at 42% alpha on dark schemes and 50% on light ones.
            val tint = colors.surface.copy(alpha = if (isDark) 0.42f else 0.5f)
            Modifier.liquidGlass(backdrop, Color.White, isDark, tint, containerColor)
        } else {
            Modifier.liquidGlassCard(30.dp, false, containerColor, borderColor)
        }
        // selectableGroup groups the pills for accessibility, which pairs with each pill's
        // selected semantics.
        Row(
            modifier = Modifier
                .selectableGroup()
                .then(surfaceModifier)
                .padding(horizontal = 6.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Home carries a dot: primary for the first count, outline for the second.
            val homeDot = when {
                // The primary count wins. Example: primary 0 and secondary 3 give an outline dot;
                // both 0, or negative counts, give no dot.
                primaryBadgeCount > 0 -> colors.primary
                secondaryBadgeCount > 0 -> colors.outline
                else -> null
            }
            FloatingDockTabPill(
                selected = tab == Tab.Home,
                onClick = { onTabSelected(Tab.Home) },
                icon = R.drawable.ic_home,
                label = stringResource(R.string.home_title),
                dotColor = homeDot,
                reducedMotion = reducedMotion,
            )
            // Settings never carries a dot.
            FloatingDockTabPill(
                selected = tab == Tab.Settings,
                onClick = { onTabSelected(Tab.Settings) },
                icon = R.drawable.ic_settings,
                label = stringResource(R.string.settings_title),
                dotColor = null,
                reducedMotion = reducedMotion,
            )
        }
    }
}

/**
 * Draws one tab pill: it scales and fills with color when selected, has no ripple, and shows an
 * optional trailing dot.
 */
@Composable
fun FloatingDockTabPill(
    selected: Boolean,
    onClick: () -> Unit,
    icon: Int,
    label: String,
    dotColor: Color?,
    reducedMotion: Boolean,
) {
    val colors = MaterialTheme.colorScheme
    // Unselected pills shrink to 95%; the spring settles once within 0.005 of the target, and
    // reduced motion snaps instead.
    val scale by animateFloatAsState(
        targetValue = if (selected) 1f else 0.95f,
        animationSpec = if (reducedMotion) {
            snap()
        } else {
            spring(dampingRatio = 0.72f, stiffness = 1500f, visibilityThreshold = 0.005f)
        },
        label = "pill_scale",
    )
    // Unselected fades to transparent over 200ms, so only the selected pill shows a fill.
    val pillColor by animateColorAsState(
        targetValue = if (selected) colors.primaryContainer else Color.Transparent,
        animationSpec = if (reducedMotion) snap() else tween(200, easing = FastOutSlowInEasing),
    )
    // Content color switches at once and is not animated like the fill.
    val contentColor = if (selected) colors.onPrimaryContainer else colors.onSurfaceVariant
    Row(
        modifier = Modifier
            .semantics { this.selected = selected }
            .graphicsLayer {
                // Scaling in the graphics layer leaves the layout size unchanged, so neighbouring
                // pills do not move. Reading scale inside the layer block updates the layer on
                // each frame without recomposing.
                scaleX = scale
                scaleY = scale
            }
            .drawWithCache {
                onDrawBehind {
                    // A corner radius of half the height makes the ends fully round at any pill
                    // size. The color is read in the draw phase, so the fade only redraws.
                    drawRoundRect(pillColor, cornerRadius = CornerRadius(size.height / 2))
                }
            }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .padding(horizontal = 18.dp, vertical = 9.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No description, because the label text beside it already names the tab.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = contentColor,
        )
        Text(
            text = label,
            color = contentColor,
            style = MaterialTheme.typography.labelLarge,
        )
        // A 6dp dot follows the label only when a color was passed.
        if (dotColor != null) {
            Spacer(
                modifier = Modifier
                    .size(6.dp)
                    .drawBehind { drawCircle(dotColor) },
            )
        }
    }
}

/** Removes the view from its parent, if it has one. */
fun View.detached() {
    (parent as? ViewGroup)?.removeView(this)
}

/**
 * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is not an activity.
 */
internal fun intent(context: Context): Intent =
    Intent(context, RingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

/**
 * Reads through the application context, and defaults to true when the key was never written.
 */
fun isBackgroundServiceEnabled(context: Context): Boolean =
    context.applicationContext
        .getSharedPreferences("appearance", Context.MODE_PRIVATE)
        .getBoolean("background_service_enabled", true)

/** Posts the one-time project notification; it is marked as posted only once it was shown. */
fun post(context: Context) {
    // Returns when posted was already stored; the flag is written only after a successful notify
    // below.
    if (context.getSharedPreferences("star_notification", Context.MODE_PRIVATE).getBoolean("posted", false)) return
    val manager = NotificationManagerCompat.from(context)
    // With notifications disabled it returns without storing the flag, so a later call tries
    // again.
    if (!manager.areNotificationsEnabled()) return
    // Creating a channel that already exists is harmless, so this runs on every attempt; the
    // channel has low importance.
    context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
        NotificationChannel("project", context.getString(R.string.star_channel), NotificationManager.IMPORTANCE_LOW),
    )
    // The two PendingIntents use distinct request codes, 0 and 1, and are immutable, as current
    // Android versions require.
    val open = PendingIntent.getActivity(
        context,
        0,
        Intent(Intent.ACTION_VIEW, Uri.parse("https://repo.example/app")),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )
    val support = PendingIntent.getActivity(
        context,
        1,
        Intent(Intent.ACTION_VIEW, Uri.parse("https://donate.example/app")),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )
    // BigTextStyle repeats the text so it is shown in full when expanded, and auto-cancel removes
    // the notification when tapped.
    val notification = NotificationCompat.Builder(context, "project")
        .setSmallIcon(R.drawable.ic_notification)
        .setContentTitle(context.getString(R.string.star_title))
        .setContentText(context.getString(R.string.star_text))
        .setStyle(NotificationCompat.BigTextStyle().bigText(context.getString(R.string.star_text)))
        .setContentIntent(open)
        .addAction(0, context.getString(R.string.support_action), support)
        .setAutoCancel(true)
        .build()
    // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that the enabled check
    // above is enough; above it a denied permission returns without storing the flag.
    if (context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED ||
        Build.VERSION.SDK_INT < 33
    ) {
        // A fixed id means a repeated notify replaces the earlier notification instead of adding
        // another.
        manager.notify(23162, notification)
        // Stored only after notify, which makes the post one-time once shown.
        context.getSharedPreferences("star_notification", Context.MODE_PRIVATE).edit {
            putBoolean("posted", true)
        }
    }
}

/** Replaces unknown theme, mode and bloom values with their defaults. */
fun sanitizeAppearance(
    theme: String?,
    mode: String?,
    bloom: String?,
    glassEnabled: Boolean,
    reducedMotion: Boolean,
    highContrast: Boolean,
): Appearance = Appearance(
    theme?.takeIf { it in Preferences.VALID_THEMES } ?: "graphite",
    mode?.takeIf { it in Preferences.VALID_MODES } ?: "system",
    bloom?.takeIf { it == "artwork" || Tokens.bloomSeeds.containsKey(it) } ?: "honey",
    glassEnabled,
    reducedMotion,
    highContrast,
)

// The shell composables called with an explicit composer (lowered form), as the restart lambdas call them.

@JvmName("AppLowered")
fun App(
    core: Core, state: CoreState, appearance: Appearance, preferences: Preferences,
    launchRemoteId: String?, launchRemoteMode: RemoteMode, onLaunchRemoteHandled: () -> Unit,
    launchDeckId: String?, onLaunchDeckHandled: () -> Unit, launchRecorderId: String?, onLaunchRecorderHandled: () -> Unit,
    launchWebcamId: String?, launchWebcamFlag: Boolean, launchWebcamIndex: Int?, launchWebcamOption: String?,
    onLaunchWebcamHandled: () -> Unit, onRemoteDeviceChanged: (Device?) -> Unit,
    composer: Composer, changed: Int,
) = composer.compose {
    // Forwards every argument in declaration order to the composable App inside the given
    // composer.
    App(
        core, state, appearance, preferences, launchRemoteId, launchRemoteMode, onLaunchRemoteHandled, launchDeckId,
        onLaunchDeckHandled, launchRecorderId, onLaunchRecorderHandled, launchWebcamId, launchWebcamFlag, launchWebcamIndex,
        launchWebcamOption, onLaunchWebcamHandled, onRemoteDeviceChanged,
    )
}

/**
 * JvmName gives this explicit-composer overload its own JVM method name.
 */
@JvmName("FloatingBottomPillDockLowered")
fun FloatingBottomPillDock(
    tab: Tab, onTabSelected: (Tab) -> Unit, primaryBadgeCount: Int, secondaryBadgeCount: Int, glassEnabled: Boolean,
    reducedMotion: Boolean, backdrop: GlassBackdrop, composer: Composer, changed: Int,
) = composer.compose {
    // Forwards to the composable dock with the same arguments.
    FloatingBottomPillDock(tab, onTabSelected, primaryBadgeCount, secondaryBadgeCount, glassEnabled, reducedMotion, backdrop)
}

/**
 * Same forwarding for a single pill, under its own JVM name.
 */
@JvmName("FloatingDockTabPillLowered")
fun FloatingDockTabPill(
    selected: Boolean, onClick: () -> Unit, icon: Int, label: String, dotColor: Color?, reducedMotion: Boolean,
    composer: Composer, changed: Int,
) = composer.compose { FloatingDockTabPill(selected, onClick, icon, label, dotColor, reducedMotion) }

/** Runs a composable block in [this] composer, from code that holds the composer explicitly (the lowered calls). */
@Suppress("UNCHECKED_CAST")
internal fun <T> Composer.compose(block: @Composable () -> T): T = (block as (Composer, Int) -> T)(this, 0)
