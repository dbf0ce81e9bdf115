/*
 * Scrolls the home list to the card for a guide target and marks that target as pulsing for about
 * 2.2 seconds. The target is first mapped to a list item key. If that item is visible, the list
 * scrolls to its index. Otherwise the code rebuilds the home list's key order from the current
 * state and scrolls to the position of the key in that order.
 */
package app.solravan.android.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import app.solravan.android.core.CoreState
import app.solravan.android.mirror.MirrorSession
import app.solravan.android.recorder.RecorderSession
import app.solravan.android.ui.guide.GuideHighlightTarget
import app.solravan.android.webcam.WebcamSession

import kotlinx.coroutines.delay

/** Scroll ke kartu yang disorot lalu pulsekan selama ~2,2 dtk. */
suspend fun highlightGuideTarget(
    highlightTarget: GuideHighlightTarget?,
    onHighlightConsumed: () -> Unit,
    state: CoreState,
    listState: LazyListState,
    pulsingTarget: MutableState<GuideHighlightTarget?>,
    showClipboardHistory: MutableState<Boolean>,
    showTimeline: MutableState<Boolean>,
    showWhatsNewGuideBanner: Boolean,
    showHiveInvite: Boolean,
    mirrorSession: MirrorSession,
    webcamSession: WebcamSession,
    recorderSession: RecorderSession,
    micStreamingTo: String?,
    backgroundServiceEnabled: Boolean,
) {
    // A null target does nothing: no pulse, no consume callback, no scroll.
    val t = highlightTarget ?: return
    pulsingTarget.value = t
    // Called before the first suspension, so it runs even if the coroutine is cancelled later.
    onHighlightConsumed()
    // The clipboard history section is forced open only when history is enabled but empty. The
    // timeline section is forced open only when it is empty.
    if (t == GuideHighlightTarget.HOME_CLIPBOARD_HISTORY && state.clipboardHistory.isEmpty() &&
        state.clipboardHistoryEnabled
    ) {
        showClipboardHistory.value = true
    } else if (t == GuideHighlightTarget.HOME_TIMELINE && state.timeline.isEmpty()) {
        showTimeline.value = true
    }
    // Gives the state changes above a moment to take effect before the visible item layout is
    // read.
    delay(60L)

    // Kunci item daftar untuk target, menurut urutan enum target panduan.
    val targetItemKey = when (t.ordinal) {
        // For ordinal 0 with no devices, the no-paired-PC card is the target.
        0 -> if (state.devices.isEmpty()) "no_paired_pc_card" else "home_header"
        // Ordinals 1 and 2 target the first device's card, or the no-paired-PC card when no device
        // exists.
        1, 2 -> state.devices.firstOrNull()?.id ?: "no_paired_pc_card"
        3 -> "clipboard_history_card"
        4 -> "timeline_card"
        // Ordinal 5 prefers the send queue, then the first device, then the header.
        5 -> if (state.sendQueue.isNotEmpty()) "send_queue" else state.devices.firstOrNull()?.id ?: "home_header"
        6 -> "permissions_setup_card"
        7 -> "localsend_card"
        else -> "home_header"
    }
    val listItem = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == targetItemKey }
    if (listItem != null) {
        runCatching { listState.animateScrollToItem(listItem.index) }
    } else {
        // The scroll index computed here is only correct while this order matches the order of the
        // list's items.
        val items = mutableListOf<Any>()
        items += "home_header"
        if (showWhatsNewGuideBanner) items += "whats_new_guide_banner"
        if (showHiveInvite && !showWhatsNewGuideBanner) items += "hive_invite"
        // The name falls back to an empty string, so the ringing banner is counted whenever a
        // ringing peer exists, even if its name is unknown.
        val ringingPeerName = state.ringingPeer?.let { state.nameOf(it) ?: "" }
        val elevated = state.elevated
        val myAccess = state.inputAccess
        val deviceCards = state.devices
        if (ringingPeerName != null) items += "ringing_banner"
        if (mirrorSession.active) items += "mirror_active_banner"
        if (webcamSession.active) items += "webcam_active_banner"
        if (recorderSession.active) items += "recorder_active_banner"
        if (micStreamingTo != null) items += "mic_active_banner"
        state.keyboardFromPc.forEach { items += "keyboard_$it" }
        if (state.webcamRequest != null) items += "webcam_request"
        // A mic request is counted only when it comes from a peer other than the one currently
        // receiving the stream.
        val pendingMicRequest = state.micRequestFrom?.takeIf { it != micStreamingTo }
        if (pendingMicRequest != null) items += "mic_request"
        if (state.storageRequestedFrom != null) items += "storage_request"
        items += "update_card"
        if (!backgroundServiceEnabled) items += "background_connection_off"
        if (!state.localNetwork) items += "local_network_setup"
        if (state.remoteInputRequested && !myAccess && !elevated) items += "remote_input_requested"
        val hasRealPc = deviceCards.any { !it.isAndroid }
        // Added when there are no devices or only Android devices. PCs are listed before Android
        // devices.
        if (deviceCards.isEmpty() || !hasRealPc) items += "no_paired_pc_card"
        deviceCards.filterNot { it.isAndroid }.forEach { items += it.id }
        deviceCards.filter { it.isAndroid }.forEach { items += it.id }
        if (state.sendQueue.isNotEmpty()) items += "send_queue"
        if (deviceCards.isNotEmpty()) {
            // Without elevation, two items are counted: elevation itself, and input access if that
            // is also missing. The permissions card appears only when devices exist and either
            // photo access is missing or this count is above zero.
            var blockingPermissionCount = 0
            if (!state.backgroundUnrestricted) blockingPermissionCount++
            if (!state.notificationAccess) blockingPermissionCount++
            if (!elevated) blockingPermissionCount++
            if (!myAccess && !elevated) blockingPermissionCount++
            if (!state.smsAccess) blockingPermissionCount++
            if (!state.callAccess) blockingPermissionCount++
            if (!state.contactsAccess) blockingPermissionCount++
            if (!state.photoAccess || blockingPermissionCount > 0) items += "permissions_setup_card"
        }
        if (state.localsendEnabled) items += "localsend_card"
        if (state.clipboardHistoryEnabled && state.clipboardHistory.isNotEmpty()) {
            items += "clipboard_history_card"
        }
        if (state.timeline.isNotEmpty()) items += "timeline_card"
        if (state.transfers.isNotEmpty()) items += "transfers_card"
        // Example: with items [home_header, update_card, timeline_card] and key timeline_card, the
        // index is 2. A key missing from the list falls back to 0, the header.
        val fallbackIndex = items.indexOf(targetItemKey).takeIf { it >= 0 } ?: 0
        runCatching { listState.animateScrollToItem(fallbackIndex) }
    }

    delay(2_200)
    // The pulse is cleared only if no other target replaced it during the wait.
    if (pulsingTarget.value == t) pulsingTarget.value = null
}
