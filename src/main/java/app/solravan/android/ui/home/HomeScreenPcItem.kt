/*
 * Renders the device at a list index as a PcCard, passing every action callback through unchanged.
 * Only three values are worked out per device: whether it is ringing, whether the mic streams to
 * it, and whether the guide ring is on. The mic toggle is folded into one Boolean lambda. The
 * browse action writes the chosen id into the shared browseFilesPcId state.
 */
package app.solravan.android.ui.home

import android.net.Uri

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.solravan.android.core.CoreState
import app.solravan.android.core.Device
import app.solravan.android.ui.guide.GuideHighlightTarget

/** One PC card in the home device list, wrapped in the guide highlight ring. */
private class HomeScreenPcItem(
    private val items: ArrayList<Device>,
    private val pulsingTarget: MutableState<GuideHighlightTarget?>,
    private val state: CoreState,
    private val micStreamingTo: String?,
    private val onRing: (String, Boolean) -> Unit,
    private val onSendFiles: (String, List<Uri>) -> Unit,
    private val onSendFolder: (String, Uri) -> Unit,
    private val onPower: (String, PowerAction) -> Unit,
    private val onHibernate: (String) -> Unit,
    private val onWake: (String) -> Unit,
    private val onSetReconnect: (String, Boolean) -> Unit,
    private val onRemote: (String) -> Unit,
    private val onDeck: (String) -> Unit,
    private val onRecord: (String) -> Unit,
    private val onWebcam: (String) -> Unit,
    private val onSetPcAudio: (String, Int, Boolean) -> Unit,
    private val onDesk: (String) -> Unit,
    private val onStartMic: (String) -> Unit,
    private val onStopMic: () -> Unit,
    private val browseFilesPcId: MutableState<String?>
) {
    @Composable
    operator fun invoke(
        lazyListScope: LazyItemScope,
        index: Int
    ) {
        // index comes from the lazy list, so items must hold at least index + 1 devices or this
        // lookup throws.
        val device = items[index]
        // Reading a MutableState here means a change of the highlighted guide target recomposes
        // this item.
        val s = pulsingTarget.value
        // Ring the PC card while the PC card or PC audio guide step is highlighted.
        val pc = s == GuideHighlightTarget.HOME_PC_CARD || s == GuideHighlightTarget.HOME_PC_AUDIO
        Box(modifier = Modifier.guideHighlightRing(active = pc), contentAlignment = Alignment.TopStart) {
            // ringing is true when this id is in state.ringingDevices. micStreaming compares ids,
            // so a null micStreamingTo marks no card. onToggleMic(true) starts the mic on this
            // device, while false stops it without using an id.
            PcCard(
                device = device,
                ringing = device.id in state.ringingDevices,
                onRing = onRing,
                onSendFiles = onSendFiles,
                onSendFolder = onSendFolder,
                onPower = onPower,
                onHibernate = onHibernate,
                onWake = onWake,
                onSetReconnect = onSetReconnect,
                onRemote = onRemote,
                onDeck = onDeck,
                onRecord = onRecord,
                onWebcam = onWebcam,
                onSetPcAudio = onSetPcAudio,
                onDesk = onDesk,
                micStreaming = micStreamingTo == device.id,
                onToggleMic = { start: Boolean -> if (start) onStartMic(device.id) else onStopMic() },
                onBrowseFiles = { browseFilesPcId.value = it }
            )
        }
    }
}
