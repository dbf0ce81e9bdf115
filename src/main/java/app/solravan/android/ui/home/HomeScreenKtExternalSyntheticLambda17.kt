/*
 * Fills a lazy list with the home screen's items, built from one CoreState snapshot plus the
 * session objects, flags and callbacks captured at construction. invoke takes the list content and
 * appends items in a fixed order, leaving out any whose condition fails: header, status banners,
 * pending requests, update card, setup cards, PC device rows, Android device rows, and then cards
 * for the send queue, permissions, LocalSend, clipboard history, timeline and transfers. Each item
 * gets a key and a content type, so the list can keep and reuse item state across recompositions.
 * No callback is called here; each one is only captured into the content lambda of the items that
 * need it. The MutableState fields are handed to several cards at once.
 */
package app.solravan.android.ui.home

import androidx.compose.foundation.`ClickableKt$$ExternalSyntheticLambda0`
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.solravan.android.core.CoreExternalSyntheticLambda19
import app.solravan.android.core.CoreState
import app.solravan.android.core.Device
import app.solravan.android.mirror.MirrorSession
import app.solravan.android.recorder.RecorderSession
import app.solravan.android.ui.MainActivityKtExternalSyntheticLambda31
import app.solravan.android.ui.MainActivityKtExternalSyntheticLambda34
import app.solravan.android.ui.MainActivityKtExternalSyntheticLambda37
import app.solravan.android.ui.MainActivityKtExternalSyntheticLambda45
import app.solravan.android.ui.theme.HiveCombKtExternalSyntheticLambda11
import app.solravan.android.update.AppUpdater
import app.solravan.android.webcam.WebcamRequest
import app.solravan.android.webcam.WebcamSession
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.`BufferedChannel$$ExternalSyntheticLambda2`

/**
 * Holds every value the list content needs. invoke reads these fields and passes the relevant
 * subset to each item's content lambda.
 */
class HomeScreenKtExternalSyntheticLambda17(
    @JvmField val showWhatsNew: Boolean,
    @JvmField val showHiveInvite: Boolean,
    @JvmField val state: CoreState,
    @JvmField val mirrorSession: MirrorSession,
    @JvmField val webcamSession: WebcamSession,
    @JvmField val recorderSession: RecorderSession,
    @JvmField val activeMicPeer: String?,
    @JvmField val backgroundConnectionEnabled: Boolean,
    @JvmField val onOpenGuide: Function0<*>,
    @JvmField val onHeaderAction: Function0<*>,
    @JvmField val headerEnabled: Boolean,
    @JvmField val onPairDevice: Function0<*>,
    @JvmField val onDismissWhatsNew: Function0<*>,
    @JvmField val onAcceptHiveInvite: Function0<*>,
    @JvmField val onDismissHiveInvite: Function0<*>,
    @JvmField val onRingingAction: Function0<*>,
    @JvmField val onStopMirror: Function0<*>,
    @JvmField val onStopWebcam: Function0<*>,
    @JvmField val onWebcamAction: Function1<*, *>,
    @JvmField val onStopRecorder: Function0<*>,
    @JvmField val onRecorderAction: Function1<*, *>,
    @JvmField val onStopMic: Function0<*>,
    @JvmField val onKeyboardAction: Function1<*, *>,
    @JvmField val onWebcamRequestResponse: Function1<*, *>,
    @JvmField val onWebcamRequestDismiss: Function0<*>,
    @JvmField val onMicRequestResponse: Function1<*, *>,
    @JvmField val onStorageRequestResponse: Function1<*, *>,
    @JvmField val onStorageRequestDismiss: Function0<*>,
    @JvmField val appUpdater: AppUpdater,
    @JvmField val onEnableBackgroundConnection: Function0<*>,
    @JvmField val onOpenSetup: Function0<*>,
    @JvmField val onShowPairing: Function0<*>,
    @JvmField val sharedState: MutableState<*>,
    @JvmField val onDeviceOpen: Function2<*, *, *>,
    @JvmField val onDeviceSend: Function2<*, *, *>,
    @JvmField val onPcRename: Function2<*, *, *>,
    @JvmField val onPcSetOption: Function2<*, *, *>,
    @JvmField val onPcDisconnect: Function1<*, *>,
    @JvmField val onPcForget: Function1<*, *>,
    @JvmField val onPcCommand: Function2<*, *, *>,
    @JvmField val onPcMirror: Function1<*, *>,
    @JvmField val onPcWebcam: Function1<*, *>,
    @JvmField val onPcRecorder: Function1<*, *>,
    @JvmField val onPcMic: Function1<*, *>,
    @JvmField val onPcRequest: Function3<*, *, *, *>,
    @JvmField val onPcKeyboard: Function1<*, *>,
    @JvmField val onPcInput: Function1<*, *>,
    @JvmField val pcCardState: MutableState<*>,
    @JvmField val onSendQueueRemove: Function1<*, *>,
    @JvmField val onSendQueueClear: Function0<*>,
    @JvmField val onSendQueueRetry: Function1<*, *>,
    @JvmField val onSendQueueCancel: Function0<*>,
    @JvmField val onOpenLocalSend: Function0<*>,
    @JvmField val clipboardExpanded: MutableState<*>,
    @JvmField val timelineExpanded: MutableState<*>,
    @JvmField val onTransferOpen: Function1<*, *>,
    @JvmField val onTransferCancel: Function1<*, *>,
    @JvmField val onTransferRetry: Function1<*, *>,
    @JvmField val onTransferRemove: Function1<*, *>
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        // The argument must be a LazyListIntervalContent; any other value makes this cast throw
        // ClassCastException.
        val content = obj as LazyListIntervalContent
        val headerLambda = HomeScreenKtExternalSyntheticLambda36(onOpenGuide, onHeaderAction, headerEnabled, onPairDevice)
        // The header is always added first. LazyColumn rejects duplicate keys, so every key string
        // passed to item or items must be unique across the whole list.
        content.item("home_header", "header", ComposableLambdaImpl(-1653822321, true, headerLambda) as @Composable LazyItemScope.() -> Unit)
        if (showWhatsNew) {
            val bannerLambda = HomeScreenKtExternalSyntheticLambda47(onDismissWhatsNew, onOpenGuide, 0.toByte())
            content.item("whats_new_guide_banner", "banner", ComposableLambdaImpl(-1646705622, true, bannerLambda) as @Composable LazyItemScope.() -> Unit)
        }
        // The invite is added only while the What's New banner is hidden, so at most one of the
        // two appears; with both flags true only What's New is shown.
        if (showHiveInvite && !showWhatsNew) {
            val bannerLambda = HomeScreenKtExternalSyntheticLambda47(onAcceptHiveInvite, onDismissHiveInvite, 3.toByte())
            content.item("hive_invite", "banner", ComposableLambdaImpl(-2083965983, true, bannerLambda) as @Composable LazyItemScope.() -> Unit)
        }
        // All later checks read this one snapshot, so the items agree with each other. elevated
        // and inputAccess are reused by the remote input and permissions checks further down.
        val coreState = state
        val ringingPeer = coreState.ringingPeer
        // A ringing peer with no known name still gives an empty string rather than null, so the
        // ringing banner shows whenever ringingPeer is set. For example, nameOf returning null
        // yields ringingName "", and the banner is still added.
        val ringingName: String? = if (ringingPeer != null) coreState.nameOf(ringingPeer) ?: "" else null
        val elevated = coreState.elevated
        val inputAccess = coreState.inputAccess
        val devices: List<Device> = coreState.devices
        if (ringingName != null) {
            val bannerLambda = `BufferedChannel$$ExternalSyntheticLambda2`(ringingName, onRingingAction, 7.toByte())
            content.item("ringing_banner", "banner", ComposableLambdaImpl(-44378257, true, bannerLambda) as @Composable LazyItemScope.() -> Unit)
        }
        // Each session banner depends only on its own active flag, so mirror, webcam and recorder
        // banners can all appear together.
        if (mirrorSession.active) {
            val bannerLambda = MainActivityKtExternalSyntheticLambda37(mirrorSession, coreState, onStopMirror, 1.toByte())
            content.item("mirror_active_banner", "banner", ComposableLambdaImpl(-865534302, true, bannerLambda) as @Composable LazyItemScope.() -> Unit)
        }
        if (webcamSession.active) {
            val bannerLambda = MainActivityKtExternalSyntheticLambda34(webcamSession, onStopWebcam, coreState, onWebcamAction, 8.toByte())
            content.item("webcam_active_banner", "banner", ComposableLambdaImpl(352897379, true, bannerLambda) as @Composable LazyItemScope.() -> Unit)
        }
        if (recorderSession.active) {
            val bannerLambda = MainActivityKtExternalSyntheticLambda34(recorderSession, onStopRecorder, coreState, onRecorderAction, 9.toByte())
            content.item("recorder_active_banner", "banner", ComposableLambdaImpl(1571329060, true, bannerLambda) as @Composable LazyItemScope.() -> Unit)
        }
        // micPeer is also used below to suppress a repeated mic request and is passed on to the PC
        // rows.
        val micPeer = activeMicPeer
        if (micPeer != null) {
            val bannerLambda = MainActivityKtExternalSyntheticLambda37(coreState, micPeer, onStopMic, 2.toByte())
            content.item("mic_active_banner", "banner", ComposableLambdaImpl(154339814, true, bannerLambda) as @Composable LazyItemScope.() -> Unit)
        }
        // One banner is added per peer, with the peer in its key, so each peer in keyboardFromPc
        // must be distinct to keep the keys unique.
        for (peer in coreState.keyboardFromPc) {
            val bannerLambda = HomeScreenKtExternalSyntheticLambda37(coreState, peer, onKeyboardAction, 1.toByte())
            content.item("keyboard_" + peer, "banner", ComposableLambdaImpl(1411313661, true, bannerLambda) as @Composable LazyItemScope.() -> Unit)
        }
        // The webcam request card receives both a response and a dismiss callback, unlike the mic
        // request card below.
        val webcamRequest: WebcamRequest? = coreState.webcamRequest
        if (webcamRequest != null) {
            val requestLambda = MainActivityKtExternalSyntheticLambda34(coreState, webcamRequest, onWebcamRequestResponse, onWebcamRequestDismiss, 10.toByte())
            content.item("webcam_request", "request", ComposableLambdaImpl(-1230526154, true, requestLambda) as @Composable LazyItemScope.() -> Unit)
        }
        // This is a var so the check below can clear it when it matches the peer already using the
        // mic.
        var micRequestFrom: String? = coreState.micRequestFrom
        if (micRequestFrom != null) {
            // A request from the peer that already uses the mic is not shown again
            if (micRequestFrom == micPeer) {
                micRequestFrom = null
            }
            // This is checked again because the step above may have cleared it. A request from the
            // peer holding the mic adds no card, while a request with no active mic (micPeer null)
            // adds one.
            if (micRequestFrom != null) {
                val requestLambda = HomeScreenKtExternalSyntheticLambda37(coreState, micRequestFrom, onMicRequestResponse, 0.toByte())
                content.item("mic_request", "request", ComposableLambdaImpl(-1703764120, true, requestLambda) as @Composable LazyItemScope.() -> Unit)
            }
        }
        val storageRequestedFrom = coreState.storageRequestedFrom
        if (storageRequestedFrom != null) {
            val requestLambda = MainActivityKtExternalSyntheticLambda34(coreState, storageRequestedFrom, onStorageRequestResponse, onStorageRequestDismiss, 4.toByte())
            content.item("storage_request", "request", ComposableLambdaImpl(-485332439, true, requestLambda) as @Composable LazyItemScope.() -> Unit)
        }
        // The update card is always added, and only appUpdater is passed to its content.
        val updateLambda = CoreExternalSyntheticLambda19(appUpdater, 8.toByte())
        content.item("update_card", "update", ComposableLambdaImpl(-333179130, true, updateLambda) as @Composable LazyItemScope.() -> Unit)
        // Setup cards are added for a disabled background connection and for a missing local
        // network. Each card carries only the callback that opens the matching setting.
        if (!backgroundConnectionEnabled) {
            val setupLambda = `ClickableKt$$ExternalSyntheticLambda0`(onEnableBackgroundConnection, 2.toByte())
            content.item("background_connection_off", "setup", ComposableLambdaImpl(-1505206555, true, setupLambda) as @Composable LazyItemScope.() -> Unit)
        }
        if (!coreState.localNetwork) {
            val setupLambda = `ClickableKt$$ExternalSyntheticLambda0`(onOpenSetup, 3.toByte())
            content.item("local_network_setup", "setup", ComposableLambdaImpl(-286774874, true, setupLambda) as @Composable LazyItemScope.() -> Unit)
        }
        // This card needs a pending input request with neither inputAccess nor elevated present.
        // Its content is a shared singleton that captures no values.
        if (coreState.remoteInputRequested && !inputAccess && !elevated) {
            content.item("remote_input_requested", "setup", `ComposableSingletons$HomeScreenKt`.`lambda$931656807` as @Composable LazyItemScope.() -> Unit)
        }
        // The card is shown when no paired device is a PC
        var hasPc = false
        // The loop stops at the first non-Android device. An empty device list leaves hasPc false,
        // so the no-PC card is shown.
        for (device in devices) {
            if (!device.isAndroid()) {
                hasPc = true
                break
            }
        }
        if (!hasPc) {
            val emptyLambda = MainActivityKtExternalSyntheticLambda34(onPairDevice, onShowPairing, onOpenGuide, sharedState, 5.toByte())
            content.item("no_paired_pc_card", "empty_pc", ComposableLambdaImpl(-2144878808, true, emptyLambda) as @Composable LazyItemScope.() -> Unit)
        }
        // PC rows are the devices whose isAndroid() is false, the same test as the loop above. So
        // the no-PC card and any PC row never appear together.
        val pcDevices = ArrayList<Device>()
        for (device in devices) {
            if (!device.isAndroid()) {
                pcDevices.add(device)
            }
        }
        val pcKeyLambda = HiveCombKtExternalSyntheticLambda11(13.toByte())
        val pcTypeLambda = HiveCombKtExternalSyntheticLambda11(14.toByte())
        // The count, key function and type function are all built over pcDevices, so row index i
        // always refers to pcDevices[i]. An empty list adds no rows.
        val pcCount = pcDevices.size
        val pcKeys = `Latch$await$2$2`(pcKeyLambda, pcDevices, 13.toByte())
        val pcTypes = `Latch$await$2$2`(pcTypeLambda, pcDevices, 14.toByte())
        val pcItems = HomeScreenKtHomeScreenInlinedItems3(
            pcDevices, sharedState, coreState, micPeer, onDeviceOpen, onDeviceSend, onPcRename, onPcSetOption,
            onPcDisconnect, onPcForget, onPcCommand, onPcMirror, onPcWebcam, onPcRecorder, onPcMic, onPcRequest,
            onPcKeyboard, onPcInput, onStopMic, pcCardState
        )
        // PC rows come before Android rows because the two items calls run in this order.
        content.items(pcCount, pcKeys, pcTypes, ComposableLambdaImpl(802480018, true, pcItems) as @Composable LazyItemScope.(Int) -> Unit)
        val androidDevices = ArrayList<Device>()
        for (device in devices) {
            if (device.isAndroid()) {
                androidDevices.add(device)
            }
        }
        val androidKeyLambda = HiveCombKtExternalSyntheticLambda11(15.toByte())
        val androidTypeLambda = HiveCombKtExternalSyntheticLambda11(16.toByte())
        val androidCount = androidDevices.size
        val androidKeys = `Latch$await$2$2`(androidKeyLambda, androidDevices, 15.toByte())
        val androidTypes = `Latch$await$2$2`(androidTypeLambda, androidDevices, 16.toByte())
        // Android rows get only their device list, the state and the open and send callbacks, none
        // of the PC controls.
        val androidItems = HomeScreenKtHomeScreenInlinedItems6(androidDevices, coreState, onDeviceOpen, onDeviceSend)
        content.items(androidCount, androidKeys, androidTypes, ComposableLambdaImpl(802480018, true, androidItems) as @Composable LazyItemScope.(Int) -> Unit)
        // The send queue card is added only while the queue holds at least one entry.
        if (!coreState.sendQueue.isEmpty()) {
            val queueLambda = MainActivityKtExternalSyntheticLambda31(sharedState, coreState, onSendQueueRemove, onSendQueueClear, onSendQueueRetry, onSendQueueCancel)
            content.item("send_queue", "send_queue", ComposableLambdaImpl(-926447127, true, queueLambda) as @Composable LazyItemScope.() -> Unit)
        }
        // The permissions card is considered only once at least one device exists. With no
        // devices, none of the grant checks run.
        if (!devices.isEmpty()) {
            // The count is kept in an IntRef, and the card content receives this same box.
            val missing = Ref.IntRef()
            if (!coreState.backgroundUnrestricted) {
                missing.element++
            }
            if (!coreState.notificationAccess) {
                missing.element++
            }
            // A missing elevation counts by itself, and missing input access counts only when not
            // elevated. Without elevation and without input access the total rises by 2; with
            // elevation, neither check adds anything.
            if (!elevated) {
                missing.element++
            }
            if (!inputAccess && !elevated) {
                missing.element++
            }
            if (!coreState.smsAccess) {
                missing.element++
            }
            if (!coreState.callAccess) {
                missing.element++
            }
            if (!coreState.contactsAccess) {
                missing.element++
            }
            if (!coreState.photoAccess) {
                missing.element++
            }
            // With all eight grants present the count stays 0 and no card is added. The count can
            // reach at most 8.
            if (missing.element > 0) {
                val permissionsLambda = MainActivityKtExternalSyntheticLambda34(sharedState, coreState, missing, onOpenSetup, 6.toByte())
                content.item("permissions_setup_card", "permissions", ComposableLambdaImpl(-1910145452, true, permissionsLambda) as @Composable LazyItemScope.() -> Unit)
            }
        }
        // The LocalSend card also receives onDeviceSend, so it can send to paired devices as well.
        if (coreState.localsendEnabled) {
            val localSendLambda = MainActivityKtExternalSyntheticLambda34(sharedState, coreState, onOpenLocalSend, onDeviceSend, 7.toByte())
            content.item("localsend_card", "localsend", ComposableLambdaImpl(-1679451378, true, localSendLambda) as @Composable LazyItemScope.() -> Unit)
        }
        // The clipboard card needs history both enabled and non-empty. It and the timeline card
        // each get their own MutableState.
        if (coreState.clipboardHistoryEnabled && !coreState.clipboardHistory.isEmpty()) {
            val clipboardLambda = HomeScreenKtExternalSyntheticLambda51(sharedState, coreState, clipboardExpanded, 0.toByte())
            content.item("clipboard_history_card", "clipboard", ComposableLambdaImpl(-461019697, true, clipboardLambda) as @Composable LazyItemScope.() -> Unit)
        }
        if (!coreState.timeline.isEmpty()) {
            val timelineLambda = HomeScreenKtExternalSyntheticLambda51(sharedState, coreState, timelineExpanded, 1.toByte())
            content.item("timeline_card", "timeline", ComposableLambdaImpl(757411984, true, timelineLambda) as @Composable LazyItemScope.() -> Unit)
        }
        // The transfers card is always the last item when present, since nothing is appended after
        // it.
        if (!coreState.transfers.isEmpty()) {
            val transfersLambda = MainActivityKtExternalSyntheticLambda45(coreState, onTransferOpen, onTransferCancel, onTransferRetry, onTransferRemove, 1.toByte())
            content.item("transfers_card", "transfers", ComposableLambdaImpl(1975843665, true, transfersLambda) as @Composable LazyItemScope.() -> Unit)
        }
        // Returns Unit because the builder only appends to content and produces no value.
        return Unit
    }
}
