/*
 * Renders the main activity's Compose content. The lambda forwards the current core state, the
 * current appearance and any pending launch requests held on the activity into App. For each kind
 * of request it also passes a callback that clears those activity fields once App has handled the
 * request. When the activity holds a pending pairing link, it raises a confirmation dialog over
 * the app. The classId chosen at construction only decides whether that content sits on a
 * background Surface.
 */
package app.solravan.android.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.core.Device
import app.solravan.android.ui.theme.Appearance

/**
 * Build this through the six-argument constructor: the no-argument one leaves every lateinit field
 * unset, and invoke() would then throw on its first read.
 */
internal class MainActivityContentLambda() {
    private lateinit var core: Core
    private lateinit var preferences: Preferences
    private lateinit var activity: MainActivity
    private lateinit var coreState: State<CoreState>
    private lateinit var appearance: State<Appearance>
    private var classId: Byte = 0

    constructor(
        core: Core, preferences: Preferences, activity: MainActivity, coreState: State<CoreState>, appearance: State<Appearance>, classId: Byte
    ) : this() {
        this.core = core
        this.preferences = preferences
        this.activity = activity
        this.coreState = coreState
        this.appearance = appearance
        this.classId = classId
    }

    @Composable
    operator fun invoke() {
        // With classId 0 the content is drawn on a Surface filled with the theme background; any
        // other value draws it bare.
        when (this.classId.toInt()) {
            0 -> {
                Surface(
                    color = MaterialTheme.colorScheme.background,
                    content = {
                        this@MainActivityContentLambda.Content()
                    },
                )
            }

            else -> {
                Content()
            }

        }
    }

    @Composable
    private fun Content() {
        // Reading .value here subscribes this composable to both State objects, so a change to the
        // core state or the appearance recomposes it and passes fresh values to App.
        val currentState = coreState.value
        val currentAppearance = appearance.value

        // Pending request to open a PC in a remote mode; cleared once handled.
        val requestedRemote = activity.requestedRemotePc
        val requestedMode = activity.requestedRemoteMode
        // The remember is keyed on the activity, so each recomposition passes App the same
        // callback instance until the activity itself changes.
        val clearRequestedRemote = remember(activity) {
            { activity.requestedRemotePc = null }
        }

        // Pending request to open a PC's deck.
        val deckPc = activity.requestedDeckPc
        val clearRequestedDeck = remember(activity) {
            { activity.requestedDeckPc = null }
        }

        // Pending request to open a PC's recording.
        val recordPc = activity.requestedRecordPc
        val clearRequestedRecord = remember(activity) {
            { activity.requestedRecordPc = null }
        }

        // Pending webcam request: the PC, whether to start right away, and the
        // requested height and camera. All of it is cleared together.
        val webcamPc = activity.requestedWebcamPc
        val webcamAutoStart = activity.requestedWebcamAutoStart
        val webcamHeight = activity.requestedWebcamHeight
        val webcamCamera = activity.requestedWebcamCamera
        // The auto-start flag is reset to false rather than null, so a later request without that
        // flag does not start on its own.
        val clearRequestedWebcam = remember(activity) {
            {
                activity.requestedWebcamPc = null
                activity.requestedWebcamAutoStart = false
                activity.requestedWebcamHeight = null
                activity.requestedWebcamCamera = null
            }
        }

        // Lets App report which device the remote view is using by writing it back to the
        // activity; null is passed through unchanged.
        val onRemoteDeviceChanged = remember(activity) {
            { device: Device? -> activity.remoteDevice = device }
        }

        App(
            core = core,
            state = currentState,
            appearance = currentAppearance,
            preferences = preferences,
            launchRemoteId = requestedRemote,
            launchRemoteMode = requestedMode,
            onLaunchRemoteHandled = clearRequestedRemote,
            launchDeckId = deckPc,
            onLaunchDeckHandled = clearRequestedDeck,
            launchRecorderId = recordPc,
            onLaunchRecorderHandled = clearRequestedRecord,
            launchWebcamId = webcamPc,
            launchWebcamFlag = webcamAutoStart,
            launchWebcamIndex = webcamHeight,
            launchWebcamOption = webcamCamera,
            onLaunchWebcamHandled = clearRequestedWebcam,
            onRemoteDeviceChanged = onRemoteDeviceChanged,
        )

        // Pairing-link confirmation, raised over the whole app. Dismissing (or
        // Cancel) clears the pending link.
        val link = activity.pendingPairingLink
        if (link != null) {
            // The PC's name from the link's "n" parameter, used only for display.
            val pcName = remember(link) {
                // The name is trimmed, and a blank result becomes null. For example, n=" Desk "
                // gives "Desk", while n="  " or a missing n falls back to the unknown-PC string.
                Uri.parse(link).getQueryParameter("n")?.trim()?.takeIf { it.isNotEmpty() }
            }
            val displayName = pcName ?: stringResource(R.string.pair_link_unknown_pc)
            val dismiss = remember(activity) {
                {
                    activity.pendingPairingLink = null
                    // Also drop the VIEW Intent that carried the link.
                    if (activity.intent?.action == Intent.ACTION_VIEW) {
                        // Only an ACTION_VIEW intent is replaced, with a plain intent for this
                        // activity; any other intent is left as it is.
                        activity.intent = Intent(activity, MainActivity::class.java)
                    }
                    // The explicit Unit gives the lambda a Unit result, matching the callbacks it
                    // is passed to.
                    Unit
                }
            }
            // Confirm runs dismiss first, which clears the activity field, and then finalizes.
            // This still works because finalizePairingLink receives the link value already
            // captured in this composition, not the cleared field.
            AlertDialog(
                onDismissRequest = dismiss,
                confirmButton = {
                    TextButton(onClick = {
                        dismiss()
                        activity.finalizePairingLink(core, link)
                    }) { Text(stringResource(R.string.pair_link_confirm)) }
                },
                dismissButton = {
                    TextButton(onClick = dismiss) { Text(stringResource(R.string.cancel)) }
                },
                title = { Text(stringResource(R.string.pair_link_title, displayName)) },
                text = { Text(stringResource(R.string.pair_link_message)) },
            )
        }
    }
}
