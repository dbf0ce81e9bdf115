package app.solravan.android.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.solravan.android.service.ConnectionService
import androidx.lifecycle.lifecycleScope
import app.solravan.android.SolravanApplication
import app.solravan.android.core.Core
import app.solravan.android.core.CoreJoinWithLink
import app.solravan.android.core.CoreStatus
import app.solravan.android.core.Device
import app.solravan.android.mirror.MirrorRequest
import app.solravan.android.mirror.MirrorRequests
import app.solravan.android.mirror.MirrorService
import app.solravan.android.ui.home.EXTRA_DESK_PC
import app.solravan.android.ui.remote.RemoteMode
import app.solravan.android.ui.theme.SolravanTheme
import app.solravan.android.webcam.WebcamRequests
import java.security.MessageDigest
import kotlinx.coroutines.launch

/**
 * The launcher: takes the core from the application, turns the intents it is started with into
 * one-shot requests (a pairing link to confirm, a PC screen to open, a PC's screen-mirroring
 * request to consent to) and shows [App].
 */
class MainActivity : ComponentActivity() {
    lateinit var core: Core
        private set
    lateinit var preferences: Preferences
        private set

    // One-shot requests from intents; App clears each once its screen is open.
    var requestedRemotePc by mutableStateOf<String?>(null)
    var requestedRemoteMode by mutableStateOf(RemoteMode.entries.first())
    var requestedDeckPc by mutableStateOf<String?>(null)
    var requestedDeskPc by mutableStateOf<String?>(null)
    var requestedRecordPc by mutableStateOf<String?>(null)
    var requestedWebcamPc by mutableStateOf<String?>(null)
    var requestedWebcamAutoStart by mutableStateOf(false)
    var requestedWebcamHeight by mutableStateOf<Int?>(null)
    var requestedWebcamCamera by mutableStateOf<String?>(null)

    /** A solravan://pair? link waiting for the user's confirmation. */
    var pendingPairingLink by mutableStateOf<String?>(null)

    /** The PC whose remote screen is open, or null. */
    var remoteDevice by mutableStateOf<Device?>(null)

    // A PC's screen-mirroring request waiting for the system's capture consent; mirroring starts
    // once the user allows it, a refusal withdraws the request and tells the PC.
    private var mirrorRequest: MirrorRequest? = null
    private val mirrorConsent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val request = mirrorRequest ?: return@registerForActivityResult
        mirrorRequest = null
        if (result.resultCode == RESULT_OK && result.data != null) MirrorService.start(this, request, result.resultCode, result.data)
        else {
            MirrorRequests.clear(request.pcId)
            core.command { mirrorStop(request.pcId, request.session.toUInt()) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application as SolravanApplication
        core = app.core
        preferences = Preferences(this)
        // A recreated activity keeps its requests in App's saved state; the intent is read once.
        if (savedInstanceState == null) handleIntent(intent)
        setContent {
            val appearanceState = preferences.appearance.collectAsStateWithLifecycle()
            val coreState = core.state.collectAsStateWithLifecycle()
            val state = coreState.value
            // Keeps the connection service in step with the background setting, the paired devices and the core status.
            val keepRunning = preferences.backgroundServiceEnabled.collectAsStateWithLifecycle().value
            LaunchedEffect(keepRunning, state.devices.isNotEmpty(), state.status is CoreStatus.Ready) {
                if (keepRunning) MainActivityOnCreateLambda(this@MainActivity, coreState, 0)()
                else ConnectionService.stop(this@MainActivity)
            }
            // Opens the ring screen while a PC rings this phone.
            LaunchedEffect(state.ringingPeer) {
                MainActivityOnCreateLambda(this@MainActivity, coreState, 1)()
            }
            SolravanTheme(appearanceState.value, state.activeMediaColor, true) {
                val content = remember(this@MainActivity) {
                    MainActivityContentLambda(core, preferences, this@MainActivity, coreState, appearanceState, 0)
                }
                content()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        val app = application as SolravanApplication
        lifecycleScope.launch { MainActivityOnResumeLambda(app, 0)() }
        lifecycleScope.launch { MainActivityOnResumeLambda(app, 1)() }
        lifecycleScope.launch {
            // The one-time project notification waits until this phone is enrolled.
            MainActivityOnResumeLambda(app, 2)()
            post(this@MainActivity)
        }
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        val data = intent.data
        if (intent.action == Intent.ACTION_VIEW && data != null && data.scheme == "solravan" && data.host == "pair") {
            pendingPairingLink = data.toString()
        }
        intent.getStringExtra(EXTRA_REMOTE_PC)?.let { pc ->
            val mode = intent.getStringExtra(EXTRA_REMOTE_MODE)
            requestedRemoteMode = RemoteMode.entries.firstOrNull { it.name == mode } ?: RemoteMode.entries.first()
            requestedRemotePc = pc
        }
        intent.getStringExtra(EXTRA_DECK_PC)?.let { requestedDeckPc = it }
        intent.getStringExtra(EXTRA_DESK_PC)?.let { requestedDeskPc = it }
        intent.getStringExtra(EXTRA_RECORDER_PC)?.let { requestedRecordPc = it }
        intent.getStringExtra(EXTRA_WEBCAM_PC)?.let { pc ->
            requestedWebcamHeight = if (intent.hasExtra(EXTRA_WEBCAM_HEIGHT)) intent.getIntExtra(EXTRA_WEBCAM_HEIGHT, 0) else null
            requestedWebcamCamera = intent.getStringExtra(EXTRA_WEBCAM_CAMERA)
            // Auto start needs the one-shot token the webcam request notification handed out;
            // the token is spent here, so a replayed intent asks again.
            val token = intent.getStringExtra(EXTRA_WEBCAM_TOKEN)
            requestedWebcamAutoStart = intent.getBooleanExtra(EXTRA_WEBCAM_AUTO_START, false) &&
                token != null && WebcamRequests.autoStartTokens.remove(token)
            requestedWebcamPc = pc
        }
        // The consent notification of a mirroring request (its token is spent here).
        MirrorService.requestFrom(intent)?.let { request ->
            mirrorRequest = request
            mirrorConsent.launch(MirrorService.consentIntent(this))
        }
    }

    /**
     * Joins the PC of a confirmed pairing link once the core is up. Each link is joined only once:
     * the SHA-256 of the newest 20 used links is kept in the "pairing_links" preferences.
     */
    fun finalizePairingLink(core: Core, link: String) {
        val prefs = applicationContext.getSharedPreferences("pairing_links", MODE_PRIVATE)
        val digest = MessageDigest.getInstance("SHA-256").digest(link.toByteArray(Charsets.UTF_8))
        val hash = digest.joinToString("") { String.format("%02x", it) }
        val used = (prefs.getString("used", "") ?: "").split(',').filter { it.isNotEmpty() }
        if (used.contains(hash)) return
        prefs.edit().putString("used", (used + hash).takeLast(20).joinToString(",")).apply()
        core.scope.launch {
            core.startJob?.join()
            val node = core.node ?: return@launch
            CoreJoinWithLink(core, link)(node)
        }
    }

    companion object {
        const val EXTRA_REMOTE_PC = "remote_pc"
        const val EXTRA_REMOTE_MODE = "remote_mode"
        const val EXTRA_DECK_PC = "deck_pc"
        const val EXTRA_RECORDER_PC = "recorder_pc"
        const val EXTRA_WEBCAM_PC = "webcam_pc"
        const val EXTRA_WEBCAM_HEIGHT = "webcam_height"
        const val EXTRA_WEBCAM_CAMERA = "webcam_camera"
        const val EXTRA_WEBCAM_AUTO_START = "webcam_auto_start"
        const val EXTRA_WEBCAM_TOKEN = "webcam_token"
    }
}
