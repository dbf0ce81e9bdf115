/*
 * Maps each ScreenRoute to its screen inside the root AnimatedContent. MainRouteContent holds the
 * shared state the screens need and hands the relevant MutableState flags down to them. Screens
 * open and close by flipping these flags: most routes install a BackHandler that clears their own
 * flag, and child screens get the same flags so they can close themselves or switch to a sibling
 * route. Every route that carries a pcId first looks the device up in coreState. The Desk and
 * Remote routes pass a file selection between them through deskSelection, and most routes use a
 * Scaffold bound to the one shared SnackbarHostState.
 */
package app.solravan.android.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.ui.desk.DeskScreen
import app.solravan.android.ui.pairing.PairingScreen
import app.solravan.android.ui.theme.Appearance
import app.solravan.android.ui.theme.GlassBackdrop
import app.solravan.android.ui.walkthrough.StartupWalkthroughResolution
import app.solravan.android.ui.walkthrough.WalkthroughPersistence

// Content of the root AnimatedContent: one screen per route.
internal class MainRouteContent(
    private val walkthroughVisible: MutableState<Boolean>,
    private val guideVisible: MutableState<Boolean>,
    private val coreState: CoreState,
    private val core: Core,
    private val pairingVisible: MutableState<Boolean>,
    private val actions: AppActions,
    private val webcamVisible: MutableState<Boolean>,
    private val recorderVisible: MutableState<Boolean>,
    private val deckVisible: MutableState<Boolean>,
    private val deskVisible: MutableState<Boolean>,
    private val deskSelection: MutableState<DeskSelection?>,
    private val remoteVisible: MutableState<Boolean>,
    private val preferences: Preferences,
    private val accentOverride: Boolean,
    private val walkthroughState: MutableState<WalkthroughPersistence>,
    private val snackbarHostState: SnackbarHostState,
    private val walkthroughAux: MutableState<WalkthroughAuxiliary>,
    private val scaffoldState: MutableState<ScaffoldState>,
    private val guideState: MutableState<GuideState>,
    private val cameraA: MutableState<Int?>,
    private val cameraB: MutableState<String?>,
    private val cameraC: MutableState<Boolean>,
    private val appearance: Appearance,
    private val resolution: StartupWalkthroughResolution,
) {
    /**
     * Called with the AnimatedContentScope and the route to show. The body runs with that scope as
     * its receiver and composes only the branch that matches the route.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, route: ScreenRoute) = with(scope) {
        when (route) {
            ScreenRoute.Starting -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // With accentOverride set, the spinner is drawn as a fixed determinate arc instead
                // of the animated indeterminate one.
                if (accentOverride) {
                    CircularProgressIndicator(progress = { 0.75f })
                } else {
                    CircularProgressIndicator()
                }
            }

            is ScreenRoute.Failed -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // The core_failed string resource is formatted with route.message as its argument.
                Text(stringResource(R.string.core_failed, route.message))
            }

            ScreenRoute.Walkthrough -> {
                // Back is intercepted only while the walkthrough is on its first step.
                val backEnabled = walkthroughVisible.value &&
                    walkthroughState.value.currentStep.previous == null
                // When enabled, back is consumed by writing true to walkthroughVisible rather than
                // leaving the walkthrough. Example: with walkthroughVisible true and step one
                // having no previous step, back is consumed. On step two, previous is non-null, so
                // the handler is off and back goes to other registered handlers.
                BackHandler(enabled = backEnabled) { walkthroughVisible.value = true }
                // The Scaffold gives snackbar placement and the padding that WalkthroughRoot
                // applies. The host state is the same instance every Scaffold-based route in this
                // class uses.
                Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { scaffoldPadding ->
                    WalkthroughRoot(
                        walkthroughState = walkthroughState,
                        coreState = coreState,
                        actions = actions,
                        preferences = preferences,
                        core = core,
                        pairingVisible = pairingVisible,
                        walkthroughVisible = walkthroughVisible,
                        walkthroughAux = walkthroughAux,
                        scaffoldState = scaffoldState,
                        guideVisible = guideVisible,
                        padding = scaffoldPadding,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }

            ScreenRoute.FeaturesGuide -> {
                // Always enabled, so back on the guide clears guideVisible rather than reaching
                // the activity.
                BackHandler {
                    guideVisible.value = false
                }
                // Besides its own flag, FeaturesGuideRoute receives walkthroughVisible and
                // pairingVisible, along with the shared scaffoldState and guideState.
                Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { scaffoldPadding ->
                    FeaturesGuideRoute(
                        coreState = coreState,
                        guideVisible = guideVisible,
                        core = core,
                        pairingVisible = pairingVisible,
                        guideState = guideState,
                        scaffoldState = scaffoldState,
                        preferences = preferences,
                        walkthroughVisible = walkthroughVisible,
                        padding = scaffoldPadding,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }

            ScreenRoute.Pairing -> {
                // The handler is active only if pairing was opened explicitly or at least one
                // device is known. showBack below uses the same condition. Example: pairingVisible
                // false with an empty device list means no handler and no back affordance, so back
                // falls through to the activity. System back also stops discovery through core,
                // while the screen's own onBack only clears the flag.
                BackHandler(enabled = pairingVisible.value || coreState.devices.isNotEmpty()) {
                    core.cancelDiscovery()
                    pairingVisible.value = false
                }
                PairingScreen(
                    coreState = coreState,
                    actions = actions,
                    showBack = pairingVisible.value || coreState.devices.isNotEmpty(),
                    onBack = { pairingVisible.value = false },
                )
            }

            is ScreenRoute.Webcam -> {
                // If coreState.device gives null for route.pcId, return@with ends the branch.
                // Nothing is composed for this route, not even its BackHandler or Scaffold.
                val device = coreState.device(route.pcId) ?: return@with
                BackHandler { webcamVisible.value = false }
                // cameraA, cameraB and cameraC are passed as the MutableState objects themselves.
                // Values the webcam screen writes are therefore seen by ShellContent, which gets
                // the same three states.
                Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { scaffoldPadding ->
                    WebcamRoute(
                        device = device,
                        cameraA = cameraA,
                        cameraB = cameraB,
                        cameraC = cameraC,
                        core = core,
                        webcamVisible = webcamVisible,
                        padding = scaffoldPadding,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }

            is ScreenRoute.Recorder -> {
                // Same null guard as the webcam route. RecorderRoute also receives the full
                // coreState, not just the device.
                val device = coreState.device(route.pcId) ?: return@with
                BackHandler { recorderVisible.value = false }
                Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { scaffoldPadding ->
                    RecorderRoute(
                        device = device,
                        coreState = coreState,
                        core = core,
                        recorderVisible = recorderVisible,
                        padding = scaffoldPadding,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }

            is ScreenRoute.Deck -> {
                val device = coreState.device(route.pcId) ?: return@with
                // Back clears deckVisible. This is the same flag that the desk's openDeck callback
                // sets when it switches here.
                BackHandler { deckVisible.value = false }
                Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { scaffoldPadding ->
                    DeckRoute(
                        device = device,
                        core = core,
                        deckVisible = deckVisible,
                        padding = scaffoldPadding,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }

            is ScreenRoute.Desk -> {
                // Same null guard. Unlike the other device routes, the desk is drawn without a
                // Scaffold, so it has no snackbar host of its own.
                val device = coreState.device(route.pcId) ?: return@with
                BackHandler { deskVisible.value = false }
                // DeskScreen drives navigation through callbacks. openSelection stores the picked
                // file with its device in deskSelection and swaps the desk flag for the remote
                // flag. openDeck swaps the desk flag for the deck flag, and home only clears the
                // desk flag. Example: picking a file sets deskSelection, sets deskVisible to false
                // and remoteVisible to true, and the Remote branch then reads that selection.
                DeskScreen(
                    device = device,
                    gateway = core,
                    openSelection = { file ->
                        deskSelection.value = DeskSelection(device, file)
                        deskVisible.value = false
                        remoteVisible.value = true
                    },
                    openDeck = {
                        deskVisible.value = false
                        deckVisible.value = true
                    },
                    home = { deskVisible.value = false },
                    modifier = Modifier.fillMaxSize(),
                )
            }

            is ScreenRoute.Remote -> {
                val device = coreState.device(route.pcId) ?: return@with
                BackHandler { remoteVisible.value = false }
                // Collected with lifecycle awareness, so updates are only gathered while the
                // lifecycle is at least started. The touchpadSensitivity value reaches RemoteRoute
                // as edgeGestureDp.
                val edgeGestureDp by preferences.touchpadSensitivity.collectAsStateWithLifecycle()
                // Zero content insets mean scaffoldPadding carries no window insets. deskSelection
                // is passed as initialSelection, and onSelectionConsumed sets it back to null, so
                // a selection handed over by the desk is offered once.
                Scaffold(
                    snackbarHost = { SnackbarHost(snackbarHostState) },
                    contentWindowInsets = WindowInsets(0, 0, 0, 0),
                ) { scaffoldPadding ->
                    RemoteRoute(
                        device = device,
                        gateway = core,
                        initialSelection = deskSelection.value,
                        onSelectionConsumed = { deskSelection.value = null },
                        visible = remoteVisible,
                        edgeGestureDp = edgeGestureDp,
                        padding = scaffoldPadding,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }

            ScreenRoute.Main -> Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Glass styling is on only when appearance.theme equals the string glass. The flag
                // goes to both the bottom sheet and the shell content.
                val glass = appearance.theme == "glass"
                // Layer shared by the shell's glass surfaces as their backdrop.
                val backdropGraphicsLayer = rememberGraphicsLayer()
                // Keyed on the layer, so one GlassBackdrop instance survives recomposition. The
                // bottom bar and ShellContent both receive that same instance.
                val backdrop = remember(backdropGraphicsLayer) { GlassBackdrop(backdropGraphicsLayer) }
                // derivedStateOf turns the device list into a Boolean that changes only when the
                // list moves between empty and non-empty. The remember key rebuilds it when
                // coreState.devices changes by equality. deviceCount, by contrast, is read on
                // every recomposition.
                val hasDevices by remember(coreState.devices) { derivedStateOf { coreState.devices.isNotEmpty() } }
                val deviceCount = coreState.devices.size
                // The transparent container lets whatever lies behind the Scaffold show through.
                // The bottom sheet and ShellContent receive the same scaffoldState, so both work
                // on one shared state.
                Scaffold(
                    snackbarHost = {
                        Box(Modifier.fillMaxWidth()) {
                            // The full-width box with bottom-center alignment centres snackbars
                            // horizontally at the bottom of the snackbar slot.
                            SnackbarHost(snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
                        }
                    },
                    containerColor = Color.Transparent,
                    bottomBar = {
                        ScaffoldActionsSheet(
                            hasDevices = hasDevices,
                            deviceCount = deviceCount,
                            state = scaffoldState,
                            glass = glass,
                            backdrop = backdrop,
                            accentOverride = accentOverride,
                        )
                    },
                ) { scaffoldPadding ->
                    ShellContent(
                        preferences = preferences,
                        backdrop = backdrop,
                        glass = glass,
                        accentOverride = accentOverride,
                        state = scaffoldState,
                        core = core,
                        resolution = resolution,
                        appearance = appearance,
                        coreState = coreState,
                        pairingVisible = pairingVisible,
                        deskSelection = deskSelection,
                        remoteVisible = remoteVisible,
                        deckVisible = deckVisible,
                        deskVisible = deskVisible,
                        recorderVisible = recorderVisible,
                        cameraB = cameraB,
                        webcamVisible = webcamVisible,
                        cameraC = cameraC,
                        cameraA = cameraA,
                        guideVisible = guideVisible,
                        walkthroughVisible = walkthroughVisible,
                        guideState = guideState,
                        padding = scaffoldPadding,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }
    }
}
