/*
 * Builds the home screen's content. When the composer invokes it with a change mask, it either
 * skips or assembles every action the screen needs and passes them, with the current state values,
 * to HomeScreen. Actions on core and preferences are bound method references or small lambdas.
 * Selection actions write into the MutableState holders given to the constructor, and several of
 * them clear other selections. Each action is cached in the composer's slot table and rebuilt only
 * when a value it depends on reports a change, so the screen gets the same instances across
 * passes. Slots are read strictly in sequence, so the number and order of remembered reads must be
 * identical on every pass.
 */
package app.solravan.android.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.solravan.android.SolravanApplication
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.core.resendTimelineEntry
import app.solravan.android.core.sendFolder
import app.solravan.android.mirror.MirrorSession
import app.solravan.android.recorder.RecorderSession
import app.solravan.android.ui.guide.GuideHighlightTarget
import app.solravan.android.ui.home.HomeScreen
import app.solravan.android.ui.theme.Appearance
import app.solravan.android.ui.walkthrough.StartupWalkthroughResolution
import app.solravan.android.webcam.WebcamSession
import app.solravan.core.TimelineEntry

/**
 * Has the (Composer, Int) shape of a composable body and holds everything the home screen needs.
 * Most selection and UI flags arrive as MutableState holders rather than values, so the callbacks
 * built in invoke can write to them and any reader of those holders sees the change. Core, context
 * and preferences are only called through.
 */
class MainActivityHomeContent(
    private val core: Core,
    private val context: Context,
    private val resolution: StartupWalkthroughResolution,
    private val appearance: Appearance,
    private val preferences: Preferences,
    private val coreState: CoreState,
    private val showFilePicker: MutableState<Boolean>,
    private val pendingSendUri: MutableState<Uri?>,
    private val pendingSendPath: MutableState<String?>,
    private val selectedPc: MutableState<AppPcEntry?>,
    private val selectedFolder: MutableState<String?>,
    private val selectedFile: MutableState<app.solravan.android.stores.PickedFile?>,
    private val selectedDevice: MutableState<app.solravan.android.espdevices.EspEntry?>,
    private val selectedTransfer: MutableState<TransferEntry?>,
    private val selectedQueueItem: MutableState<QueueItem?>,
    private val selectedTimeline: MutableState<TimelineEntry?>,
    private val clipboardFilter: MutableState<ClipboardFilter>,
    private val clipboardPinned: MutableState<Int>,
    private val guideHighlight: MutableState<GuideHighlightTarget?>,
    private val mirrorSession: MutableState<MirrorSession>,
    private val webcamSession: MutableState<WebcamSession>,
    private val recorderSession: MutableState<RecorderSession>,
    private val pendingText: MutableState<String?>,
    private val showBanner: MutableState<Boolean>,
    private val guideVisible: MutableState<Boolean>,
) : Function2<Composer?, Int, Unit> {
    /**
     * The Int carries change flags from the caller. The method returns nothing: its effect is
     * either the HomeScreen call or a skip that leaves the earlier output in place.
     */
    override fun invoke(composer: Composer?, i: Int) {
        // Smart-casts the composer so shouldExecute can be called. A null composer or any other
        // Composer type throws ClassCastException here.
        composer as GapComposer
        // The first argument is false only when the low two bits equal 2, and then the composer
        // may skip. For example, i = 2 gives 2 and 3 = 2, so a skip is allowed. i = 0 or i = 3
        // gives true and forces execution. The low bit is passed as a separate flag.
        if (composer.shouldExecute((i and 3) != 2, i and 1)) {
            // Every callback is remembered and only rebuilt when something it captures has changed.
            val onRing = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                // Composer.Empty marks a slot that was never filled, as on the first pass, so the
                // reference is built then even though changed(core) reports nothing. changed
                // compares with equals, so a new core that is equal to the old one keeps the
                // reference bound to the old object.
                if (invalid || value === Composer.Empty) {
                    // The bound reference captures this core. updateRememberedValue stores it, so
                    // later passes get it back from rememberedValue.
                    core::ring.also { composer.updateRememberedValue(it) }
                } else {
                    // Returned as stored. The cast below relies on this slot still holding what
                    // this same block put there.
                    value
                }
            } as Function2<String, Boolean, Unit>
            // Each block pairs one changed check with one rememberedValue read, so it owns a fixed
            // slot position. Moving a block, or wrapping one in a condition, shifts every later
            // slot. For example, dropping this block would let onRefresh read the slot that holds
            // the ring reference.
            val onStopRinging = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::stopRinging.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            val onRefresh = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::refresh.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            val onPcPower = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::pcPower.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function2<String, Boolean, Unit>
            val onPcHibernate = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::pcHibernate.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<String, Unit>
            val onWake = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::wake.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<String, Unit>
            val onSetReconnect = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::setReconnect.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function2<String, Boolean, Unit>
            // Read on every pass and never remembered. The cast fails if the application object is
            // not a SolravanApplication.
            val updater = (context.applicationContext as SolravanApplication).updater
            val onSendMultiple = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // The last parameter of sendFiles keeps its default value.
                    val sendFiles: (String, List<String>) -> Unit = core::sendFiles
                    // The explicitly typed local lets the reference leave out the last parameter
                    // of sendFiles, so the cached function takes only the two arguments in the
                    // cast below.
                    sendFiles.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function2<String, List<String>, Unit>
            val onSendFolder = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // sendFolder is an extension imported from the core package. The bound
                    // reference captures core as its receiver, so it is cached and invalidated
                    // exactly like the member references around it.
                    core::sendFolder.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function2<String, Uri, Unit>
            val onRefreshNotificationAccess = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::refreshNotificationAccess.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            val onCancelTransfer = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::cancelTransfer.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<String, Unit>
            val onPauseTransfer = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::pauseTransfer.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<String, Unit>
            val onResumeTransfer = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::resumeTransfer.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<String, Unit>
            val onAcceptTransfer = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::acceptTransfer.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<String, Unit>
            val onCancelQueueItem = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::cancelQueueItem.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<String, Unit>
            val onRetryQueueItem = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::retryQueueItem.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<String, Unit>
            val onRefreshLocalSend = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::refreshLocalSend.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            val onDismissStorageRequest = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::dismissStorageRequest.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            val onCopyClipboardHistory = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::copyClipboardHistory.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<String, Unit>
            val onPinClipboardHistory = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::pinClipboardHistory.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function2<String, Boolean, Unit>
            val onDeleteClipboardHistory = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::deleteClipboardHistory.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<String, Unit>
            val onClearClipboardHistory = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::clearClipboardHistory.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            val onClipboardHistoryImage = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // The cached value has a suspend function type, so HomeScreen must call it
                    // from a coroutine. Its result may be null.
                    core::clipboardHistoryImage.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as suspend (String) -> String?
            val onDeleteTimelineEntry = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::deleteTimelineEntry.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<Long, Unit>
            val onClearTimeline = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::clearTimeline.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            val onResendTimelineEntry = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // resendTimelineEntry is also an imported extension, bound with core as
                    // receiver and keyed on changed(core) like the rest.
                    core::resendTimelineEntry.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<TimelineEntry, Unit>
            val onSetPcAudio = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    core::setPcAudio.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function3<String, Int?, Boolean?, Unit>
            val onStopKeyboardFromPc = composer.changed(core).let { invalid ->
                val v = composer.rememberedValue()
                if (invalid || v === Composer.Empty) {
                    core::stopKeyboardFromPc.also { composer.updateRememberedValue(it) }
                } else {
                    v
                }
            } as Function1<String, Unit>
            val onListPcFiles = composer.changed(core).let { invalid ->
                val v = composer.rememberedValue()
                if (invalid || v === Composer.Empty) {
                    core::listPcFiles.also { composer.updateRememberedValue(it) }
                } else {
                    v
                }
            } as Function3<String, String, (Any?) -> Unit, Unit>
            val onDownloadPcFile = composer.changed(core).let { invalid ->
                val v = composer.rememberedValue()
                if (invalid || v === Composer.Empty) {
                    core::downloadPcFile.also { composer.updateRememberedValue(it) }
                } else {
                    v
                }
            } as Function4<String, String, String, (Uri?) -> Unit, Unit>
            // Reading .value during this pass subscribes it to these states, so a new session or
            // new pending text reruns the body. From here on these local names hold the values and
            // shadow the holder fields of the same names.
            val mirrorSession = this.mirrorSession.value
            val webcamSession = this.webcamSession.value
            val recorderSession = this.recorderSession.value
            val pendingText = this.pendingText.value
            val onDeclineMicRequest = composer.changed(core).let { invalid ->
                val v = composer.rememberedValue()
                if (invalid || v === Composer.Empty) {
                    core::declineMicRequest.also { composer.updateRememberedValue(it) }
                } else {
                    v
                }
            } as Function1<String, Unit>
            // Taken straight from resolution on every pass, with no caching or change check.
            val showWhatsNewGuideBanner = resolution.showWhatsNewGuideBanner
            // The hive invite is pointless when the hive theme is already in use.
            val showHiveInvite = showBanner.value && appearance.theme != "hive"
            // Keyed on preferences rather than core. A preferences object that is not equal to the
            // stored one rebuilds both this reference and the other preference callbacks below.
            val onAnswerHiveInvite = composer.changed(preferences).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    preferences::answerHiveInvite.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            // Both reads subscribe this pass to the guide states, so showing the guide or changing
            // the highlight reruns the body and passes the new values to HomeScreen.
            val isGuideVisible = guideVisible.value
            val guideHighlightTarget = guideHighlight.value
            val onShowFilePicker = composer.changed(showFilePicker).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // The lambda captures the holder, not the Boolean inside it.
                    // changed(showFilePicker) therefore tracks the holder object, and flipping its
                    // value never rebuilds this callback.
                    val callback: () -> Unit = { showFilePicker.value = true }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            // Uses or rather than || so both changed calls always run. Each call reads its own
            // slot, and a short-circuit would skip the second one and shift every slot after it.
            val onPendingSend = (composer.changed(pendingSendUri) or composer.changed(pendingSendPath)).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // Setting a URI always clears the path, so after this call the path is null.
                    // Passing null clears both holders.
                    val callback: (Uri?) -> Unit = { uri ->
                        pendingSendUri.value = uri
                        pendingSendPath.value = null
                    }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<Uri?, Unit>
            val onSelectPc = composer.changed(selectedPc).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // Selecting a PC touches only selectedPc. Folder and file selections are left
                    // as they were.
                    val callback: (AppPcEntry?) -> Unit = { pc -> selectedPc.value = pc }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<AppPcEntry?, Unit>
            val onSelectFolder = composer.changed(selectedFolder).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // Writes the folder, which may be null, without touching any other selection.
                    val callback: (String?) -> Unit = { folder -> selectedFolder.value = folder }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<String?, Unit>
            val onSelectFile = composer.changed(selectedFile).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    val callback: (app.solravan.android.stores.PickedFile?) -> Unit = { file ->
                        selectedFile.value = file
                    }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<app.solravan.android.stores.PickedFile?, Unit>
            val onSelectDevice = (composer.changed(selectedDevice) or composer.changed(selectedTransfer)).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // Choosing a device drops any selected transfer. onSelectTransfer below does
                    // the reverse, so after either callback at most one of the two holds a value.
                    // Passing null clears both.
                    val callback: (app.solravan.android.espdevices.EspEntry?) -> Unit = { device ->
                        selectedDevice.value = device
                        selectedTransfer.value = null
                    }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<app.solravan.android.espdevices.EspEntry?, Unit>
            val onClearQueue = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // A lambda rather than a reference, but it is still keyed on changed(core) and
                    // keeps calling the core that was captured when it was built.
                    val callback: () -> Unit = { core.clearQueue() }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            val onRetryFailedQueueItems = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    val callback: () -> Unit = { core.retryFailedQueueItems() }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            val onSetLocalSendEnabled = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    val callback: (Boolean) -> Unit = { enabled -> core.setLocalSendEnabled(enabled) }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<Boolean, Unit>
            // All five checks run because or does not short-circuit. A change in any of them
            // rebuilds the callback below.
            val onSelectQueueItem = (composer.changed(core) or composer.changed(selectedQueueItem) or
                composer.changed(selectedTimeline) or composer.changed(selectedDevice) or
                composer.changed(selectedTransfer)).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // Selecting a queue item clears the timeline, device and transfer selections
                    // before it refreshes core, so none of those stays selected alongside the
                    // queue item. The refresh runs even when item is null.
                    val callback: (QueueItem?) -> Unit = { item ->
                        selectedQueueItem.value = item
                        selectedTimeline.value = null
                        selectedDevice.value = null
                        selectedTransfer.value = null
                        core.refresh()
                    }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<QueueItem?, Unit>
            val onStopMicStream = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    val callback: () -> Unit = { core.stopMicStream() }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            // changedInstance compares by identity, so any new Context object rebuilds the
            // callback, even one that is equal to the old one. The lambda keeps the context
            // captured when it was built.
            val onShowMessage = composer.changedInstance(context).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // Each message becomes a short toast shown through the captured context.
                    val callback: (String) -> Unit = { message ->
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<String, Unit>
            val onOpenNotificationSettings = composer.changedInstance(context).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                    // Activity, such as the application context. Without it, that call throws.
                    val callback: () -> Unit = {
                        context.startActivity(
                            Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            val onLoadPcFileThumbnail = composer.changed(core).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // Passes its four arguments in order to pcFileThumbnail. It suspends, so
                    // callers need a coroutine, and a null result is passed back unchanged.
                    val callback: suspend (String, String, Int, Int) -> String? = { pcId, path, width, height ->
                        core.pcFileThumbnail(pcId, path, width, height)
                    }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as suspend (String, String, Int, Int) -> String?
            val onIgnore = composer.rememberedValue().let { value ->
                if (value === Composer.Empty) {
                    // There is no changed check. The empty lambda captures nothing, so it is
                    // stored on the first pass and reused on every later pass. It still takes a
                    // slot, so it must stay in sequence.
                    val callback: () -> Unit = {}
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            val onSelectTransfer = (composer.changed(selectedDevice) or composer.changed(selectedTransfer)).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // The counterpart of onSelectDevice: the transfer is set and the device is
                    // cleared.
                    val callback: (TransferEntry?) -> Unit = { transfer ->
                        selectedTransfer.value = transfer
                        selectedDevice.value = null
                    }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<TransferEntry?, Unit>
            val onOpenAppSettings = composer.changedInstance(context).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // The package URI built from this app's package name makes the details screen
                    // open for this app. NEW_TASK is needed for the same reason as in the
                    // notification settings callback.
                    val callback: () -> Unit = {
                        context.startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.packageName, null)
                            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            val onPickFile = composer.changed(selectedFile).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // Has the same effect as onSelectFile and writes the picked file into
                    // selectedFile. It has its own slot and its own changed check on the same
                    // holder.
                    val callback: (app.solravan.android.stores.PickedFile?) -> Unit = { file ->
                        selectedFile.value = file
                    }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function1<app.solravan.android.stores.PickedFile?, Unit>
            val onOpenBatterySettings = composer.changedInstance(context).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // Opens the system screen for battery optimization settings.
                    // FLAG_ACTIVITY_NEW_TASK is added for the same reason as above.
                    val callback: () -> Unit = {
                        context.startActivity(
                            Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            val onDismissWhatsNewBanner = composer.changed(preferences).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // Dismissal goes only to preferences. Nothing here changes
                    // showWhatsNewGuideBanner, which is read from resolution on each pass.
                    val callback: () -> Unit = { preferences.dismissWhatsNewGuideBanner() }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            val onDismissHiveInvite = composer.changed(preferences).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // This callback does not write showBanner. showHiveInvite changes only when
                    // that holder or the theme changes.
                    val callback: () -> Unit = { preferences.dismissHiveInvite() }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            // Rebuilt when preferences or core changes by equality, or when context changes by
            // identity. All three checks always run.
            val onStartGuide = (composer.changed(preferences) or composer.changed(core) or
                composer.changedInstance(context)).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // The guide is marked as seen before it starts. If startGuide throws, the mark
                    // is still set.
                    val callback: () -> Unit = {
                        preferences.markGuideSeen()
                        core.startGuide(context)
                    }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            val onResetClipboardFilter = (composer.changed(preferences) or composer.changed(clipboardFilter)).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // Reads preferences.clipboardFilter when the callback runs, not when it is
                    // built, so it resets to the latest stored filter.
                    val callback: () -> Unit = { clipboardFilter.value = preferences.clipboardFilter }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            val onResetClipboardPinned = (composer.changed(preferences) or composer.changed(clipboardPinned)).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // Reads the stored pinned count at call time, in the same way the filter reset
                    // above reads its value.
                    val callback: () -> Unit = { clipboardPinned.value = preferences.clipboardPinnedCount }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            val onDismissGuideHighlight = composer.changed(guideHighlight).let { invalid ->
                val value = composer.rememberedValue()
                if (invalid || value === Composer.Empty) {
                    // Clears the highlight target. Because guideHighlight is read above, the next
                    // pass passes null to HomeScreen.
                    val callback: () -> Unit = { guideHighlight.value = null }
                    callback.also { composer.updateRememberedValue(it) }
                } else {
                    value
                }
            } as Function0<Unit>
            // Arguments are positional, so their order must match HomeScreen's parameter list.
            // Many of them share a type such as Function0<Unit>, so swapping two would still
            // compile but connect the wrong action. The trailing 0 passes no change flags, so
            // HomeScreen checks each argument itself.
            HomeScreen(
                coreState,
                onRing,
                onStopRinging,
                onShowFilePicker,
                onRefresh,
                onPcPower,
                onPcHibernate,
                onWake,
                onSetReconnect,
                onPendingSend,
                onSelectPc,
                onSelectFolder,
                onSelectFile,
                onSelectDevice,
                updater,
                onSendMultiple,
                onSendFolder,
                onRefreshNotificationAccess,
                onCancelTransfer,
                onPauseTransfer,
                onResumeTransfer,
                onAcceptTransfer,
                onCancelQueueItem,
                onClearQueue,
                onRetryQueueItem,
                onRetryFailedQueueItems,
                onRefreshLocalSend,
                onSetLocalSendEnabled,
                onDismissStorageRequest,
                onSelectQueueItem,
                onStopMicStream,
                onDeclineMicRequest,
                onShowMessage,
                onOpenNotificationSettings,
                onCopyClipboardHistory,
                onPinClipboardHistory,
                onDeleteClipboardHistory,
                onClearClipboardHistory,
                onClipboardHistoryImage,
                onLoadPcFileThumbnail,
                onDeleteTimelineEntry,
                onClearTimeline,
                onResendTimelineEntry,
                onSetPcAudio,
                onStopKeyboardFromPc,
                onListPcFiles,
                onDownloadPcFile,
                mirrorSession,
                webcamSession,
                recorderSession,
                pendingText,
                onIgnore,
                onSelectTransfer,
                onOpenAppSettings,
                onPickFile,
                onOpenBatterySettings,
                showWhatsNewGuideBanner,
                onDismissWhatsNewBanner,
                showHiveInvite,
                onDismissHiveInvite,
                onAnswerHiveInvite,
                isGuideVisible,
                onStartGuide,
                onResetClipboardFilter,
                onResetClipboardPinned,
                guideHighlightTarget,
                onDismissGuideHighlight,
                Modifier.fillMaxSize(),
                composer,
                0
            )
        } else {
            // Skipping leaves the earlier HomeScreen output and every remembered callback
            // untouched. No state above is read on this path, so this pass subscribes to nothing
            // new.
            composer.skipToGroupEnd()
        }
    }

}
