/*
 * Implements a one-argument function object whose invoke picks one of many unrelated handlers by
 * classId, casting the stored receiver and the argument to whatever that branch expects. Most
 * branches pass work to a Core by launching a coroutine on its scope, usually on Dispatchers.IO,
 * and return at once. Other branches reorder a camera request queue in place, release camera graph
 * commands, react to focus changes on a clickable node, or turn key events into text field edits.
 * The rest persist settings in SharedPreferences and mirror them into state flows. The receiver
 * and classId are fixed at construction and must belong together, or the first cast fails with
 * ClassCastException.
 */
package app.solravan.android.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.camera.camera2.pipe.compat.CameraRequest
import androidx.camera.camera2.pipe.compat.RequestClose
import androidx.camera.camera2.pipe.compat.RequestCloseAll
import androidx.camera.camera2.pipe.compat.RequestCloseById
import androidx.camera.camera2.pipe.compat.RequestOpen
import androidx.camera.camera2.pipe.graph.GraphCommand
import androidx.camera.camera2.pipe.graph.GraphLoop
import androidx.compose.foundation.AbstractClickableNodeHandlePressInteractionRelease11
import androidx.compose.foundation.AbstractClickableNodeOnKeyEvent1
import androidx.compose.foundation.ClickableNode
import androidx.compose.foundation.MagnifierNodeOnAttach1
import androidx.compose.foundation.ScrollStateExternalSyntheticLambda0
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuComponent
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuGestureNode
import androidx.compose.foundation.text.contextmenu.provider.LocalTextContextMenuDropdownProvider
import androidx.compose.foundation.text.platformDefaultKeyMapping
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.focus.FocusOwnerImplExternalSyntheticLambda1
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.core.app.NotificationManagerCompat
import app.solravan.android.SolravanApplication
import app.solravan.android.core.Core
import app.solravan.android.core.CoreCalls1
import app.solravan.android.core.CoreDeleteTimelineEntry1
import app.solravan.android.core.CoreJoinWhenReady1
import app.solravan.android.core.CorePauseTransfer1
import app.solravan.android.core.CoreResendTimelineEntry1
import app.solravan.android.core.CoreSetAwayMode2
import app.solravan.android.core.CoreSetLocalSendEnabled1
import app.solravan.android.core.CoreSetTimelineRetentionDays1
import app.solravan.android.core.CoreStopPcMirror1
import app.solravan.android.core.CoreWake2
import app.solravan.android.media.PcMediaExternalSyntheticLambda1
import app.solravan.core.TimelineEntry
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * classId selects the branch in invoke. The other parameters go unchanged to
 * FunctionReferenceImpl, so the receiver read in every branch is the one supplied here.
 */
public class MainActivityAppCallback(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    public val classId: Byte,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    public override fun invoke(p1: Any?): Any? {
        // Values 0 through 28 each have a branch; any other classId falls through to the touchpad
        // sensitivity branch at the end.
        when (classId.toInt()) {
        0 -> {
        val id = p1 as String
        val core = this.receiver as Core
        core.scope.launch(block = CoreWake2(core, id, null))
        return Unit
        }
        1 -> {
        // The list is reordered and shrunk in place, so the caller sees the result through the
        // same list object.
        val requests = p1 as MutableList<CameraRequest>
        // Close requests go to the front, keeping their order.
        val closeRequests = ArrayList<CameraRequest>()
        for (request in requests) {
            if (request is RequestClose) {
                closeRequests.add(request)
            }
        }
        requests.removeAll(closeRequests)
        // Inserting the collected closes in reverse at index 0 restores their order: for closes A
        // then B the loop inserts B, then A, giving A, B ahead of the remaining requests.
        for (request in closeRequests.reversed()) {
            requests.add(0, request)
        }
        // Everything before the last close-all request is superseded by it.
        val lastCloseAll = requests.indexOfLast { it is RequestCloseAll }
        // An index of 0 means nothing precedes the last close-all, and -1 means there is none;
        // both skip the trimming.
        if (lastCloseAll > 0) {
            val closeAll = requests[lastCloseAll] as RequestCloseAll
            // Each pass removes the current head, so exactly lastCloseAll requests are dropped and
            // the close-all ends up at index 0. Deferreds of dropped closes are tied to the
            // close-all's completion, and dropped opens disconnect their virtual camera.
            repeat(lastCloseAll) {
                val request = requests.removeAt(0)
                val deferred = when (request) {
                    is RequestCloseById -> request.deferred
                    is RequestCloseAll -> request.deferred
                    else -> null
                }
                if (deferred != null) {
                    closeAll.deferred.invokeOnCompletion(ScrollStateExternalSyntheticLambda0(deferred, 5))
                }
                if (request is RequestOpen) {
                    request.virtualCamera.disconnect(null)
                }
            }
        }
        // A request is pruned when a later request makes it redundant.
        val prunedIndices = LinkedHashSet<Int>()
        for ((index, request) in requests.withIndex()) {
            val nextIndex = index + 1
            var prunedBy: Int? = null
            // An open is pruned by the first later close-by-id for any camera it covers, or by a
            // later open of the same camera, or by a later open covering a different set of camera
            // ids.
            if (request is RequestOpen) {
                val cameraId = request.virtualCamera.cameraId
                val cameraIds = (request.sharedCameraIds + cameraId).toSet()
                for (later in nextIndex until requests.size) {
                    val laterRequest = requests[later]
                    val prunes = when (laterRequest) {
                        is RequestCloseById -> laterRequest.activeCameraId in cameraIds
                        is RequestOpen -> {
                            val laterCameraId = laterRequest.virtualCamera.cameraId
                            val laterCameraIds = (laterRequest.sharedCameraIds + laterCameraId).toSet()
                            // Example: an open of camera 1 sharing camera 2 covers {1, 2}. A later
                            // open of camera 2 sharing 1 also covers {1, 2} and has a different
                            // id, so it does not prune. A later open of camera 3 covers {3} and
                            // does.
                            cameraId == laterCameraId || cameraIds != laterCameraIds
                        }
                        else -> false
                    }
                    if (prunes) {
                        prunedBy = later
                        break
                    }
                }
            } else if (request is RequestCloseById) {
                // A close-by-id is pruned only by a later close-by-id with the same active camera
                // id.
                for (later in nextIndex until requests.size) {
                    val laterRequest = requests[later]
                    if (laterRequest is RequestCloseById && laterRequest.activeCameraId == request.activeCameraId) {
                        prunedBy = later
                        break
                    }
                }
            }
            if (prunedBy != null) {
                val laterRequest = requests[prunedBy]
                Log.d("CXCP", "$request is pruned by $laterRequest")
                prunedIndices.add(index)
                // The earlier close's deferred is hooked to the later close's completion, so
                // whoever waits on the earlier one is still resolved.
                if (request is RequestCloseById && laterRequest is RequestCloseById) {
                    laterRequest.deferred.invokeOnCompletion(ScrollStateExternalSyntheticLambda0(request, 6))
                }
            }
        }
        val prunedRequests = ArrayList<CameraRequest>()
        // Ascending removal shifts later items left by one per removal, so subtracting the count
        // already removed keeps the indices right. Pruning indices 1 and 3 removes at 1, then at 3
        // - 1 = 2.
        for (index in prunedIndices.sorted()) {
            prunedRequests.add(requests.removeAt(index - prunedRequests.size))
        }
        // Only pruned opens need extra work here; pruned closes were already linked to a later
        // close above.
        for (request in prunedRequests) {
            if (request is RequestOpen) {
                request.virtualCamera.disconnect(null)
            }
        }
        return Unit
        }
        2 -> {
        val commands = p1 as List<GraphCommand>
        val graphLoop = this.receiver as GraphLoop
        // Capture commands have their requests aborted. Request-processor commands get a coroutine
        // on the shutdown scope, started undispatched so it runs on this thread until its first
        // suspension. Other commands are ignored.
        for (command in commands) {
            if (command is GraphCommand.Capture) {
                graphLoop.abortRequests(command.requests)
                continue
            }
            if (command is GraphCommand.RequestProcessor) {
                graphLoop.shutdownScope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = MagnifierNodeOnAttach1(command, null, 2),
                )
            }
        }
        return Unit
        }
        3 -> {
        val focused = p1 as Boolean
        val node = this.receiver as ClickableNode
        val currentKeyPressInteractions = node.currentKeyPressInteractions
        // Gaining focus only prepares the indication and interaction source. Losing focus releases
        // every pending key press and any indirect pointer press through coroutines when an
        // interaction source exists, then clears both in either case.
        if (focused) {
            node.initializeIndicationAndInteractionSourceIfNeeded()
        } else {
            if (node.interactionSource != null) {
                currentKeyPressInteractions.forEachValue { press ->
                    node.coroutineScope.launch(block = AbstractClickableNodeOnKeyEvent1(node, press, null, 1))
                }
                val indirectPointerPressInteraction = node.indirectPointerPressInteraction
                if (indirectPointerPressInteraction != null) {
                    node.coroutineScope.launch(
                        block = AbstractClickableNodeOnKeyEvent1(node, indirectPointerPressInteraction, null, 2),
                    )
                }
            }
            currentKeyPressInteractions.clear()
            node.indirectPointerPressInteraction = null
        }
        return Unit
        }
        4 -> {
        val keyEvent = p1 as androidx.compose.ui.input.key.KeyEvent
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        val keyInput = this.receiver as TextFieldKeyInput
        val preparedSelectionState = keyInput.preparedSelectionState
        val editable = keyInput.editable
        var command: CommitTextCommand? = null
        // Only key-down events whose Unicode character is not an ISO control code count as typed
        // text; all other events go to the key mapping further below.
        if (nativeKeyEvent.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(nativeKeyEvent.unicodeChar)) {
            val keyCombiner = keyInput.keyCombiner
            val unicodeChar = nativeKeyEvent.unicodeChar
            val codePoint: Int?
            if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                // A dead key: remember it and combine it with the next key.
                keyCombiner.deadKeyCode = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                codePoint = null
            } else {
                // A pending dead key is used up by this key. getDeadChar combines the two, and a
                // result of 0 means there is no combined character, so the plain character is
                // committed instead.
                val deadKeyCode = keyCombiner.deadKeyCode
                if (deadKeyCode != null) {
                    keyCombiner.deadKeyCode = null
                    val deadChar = KeyCharacterMap.getDeadChar(deadKeyCode, unicodeChar)
                    codePoint = if (deadChar == 0) unicodeChar else deadChar
                } else {
                    codePoint = unicodeChar
                }
            }
            if (codePoint != null) {
                // The code point becomes a commit whose new cursor position 1 places the cursor
                // after the inserted text.
                command = CommitTextCommand(StringBuilder().appendCodePoint(codePoint).toString(), 1)
            }
        }
        val handled: Boolean
        if (command != null) {
            // Typed text on a read-only field is reported as unhandled. On an editable field the
            // commit is applied and the cached horizontal position is reset.
            if (editable) {
                keyInput.apply(listOf(command))
                preparedSelectionState.cachedX = null
                handled = true
            } else {
                handled = false
            }
        } else if (keyEvent.type == KeyEventType.KeyDown) {
            val keyCommand = platformDefaultKeyMapping.map(keyEvent)
            // Commands that edit text run only when the field is editable; commands that do not
            // edit text run either way.
            if (keyCommand != null && (!keyCommand.editsText || editable)) {
                // consumed starts true and is handed to the command lambda, which may change it;
                // its final value becomes the result.
                val consumed = Ref.BooleanRef()
                consumed.element = true
                val lambda = FocusOwnerImplExternalSyntheticLambda1(keyCommand, keyInput, consumed, 10)
                val value = keyInput.value
                val selection = TextFieldPreparedSelection(
                    value,
                    keyInput.offsetMapping,
                    keyInput.state.layoutResult,
                    preparedSelectionState,
                )
                lambda.invoke(selection)
                // onValueChange is called only when the text or the selection actually changed,
                // and copy keeps the old value's other fields.
                if (selection.selection != value.selection || selection.annotatedString != value.annotatedString) {
                    keyInput.onValueChange.invoke(
                        value.copy(annotatedString = selection.annotatedString, selection = selection.selection),
                    )
                }
                // This is set after any mapped command runs, whether or not it changed the value.
                keyInput.undoManager.forceNextSnapshot = true
                handled = consumed.element
            } else {
                handled = false
            }
        } else {
            // Events that produced no text and are not key-down are left unhandled.
            handled = false
        }
        return handled
        }
        5 -> {
        val position = p1 as Offset
        val node = this.receiver as TextContextMenuGestureNode
        val provider = node.currentValueOf(LocalTextContextMenuDropdownProvider)
        // With no dropdown provider in the composition, a click opens nothing. With one, the menu
        // work runs in the node's coroutine scope with a data provider built for the click
        // position.
        if (provider != null) {
            val dataProvider = TextContextMenuGestureNode.ClickTextContextMenuDataProvider(node, position)
            node.coroutineScope.launch(
                block = AbstractClickableNodeHandlePressInteractionRelease11(node, position, provider, dataProvider, null),
            )
        }
        return Unit
        }
        // The filter is appended to the builder scope's list; nothing is removed here.
        6 -> {
        (this.receiver as TextContextMenuBuilderScope).filters.add(p1 as (TextContextMenuComponent) -> Boolean)
        return Unit
        }
        // Branches 7 through 10 differ only in the last argument passed to CorePauseTransfer1 (2,
        // 0, 3 and 1), and all run on Dispatchers.IO.
        7 -> {
        val id = p1 as String
        val core = this.receiver as Core
        core.scope.launch(Dispatchers.IO, block = CorePauseTransfer1(core, id, null, 2))
        return Unit
        }
        8 -> {
        val id = p1 as String
        val core = this.receiver as Core
        core.scope.launch(Dispatchers.IO, block = CorePauseTransfer1(core, id, null, 0))
        return Unit
        }
        9 -> {
        val id = p1 as String
        val core = this.receiver as Core
        core.scope.launch(Dispatchers.IO, block = CorePauseTransfer1(core, id, null, 3))
        return Unit
        }
        10 -> {
        val id = p1 as String
        val core = this.receiver as Core
        core.scope.launch(Dispatchers.IO, block = CorePauseTransfer1(core, id, null, 1))
        return Unit
        }
        11 -> {
        // Branches 11 and 12 follow the same pattern with CoreStopPcMirror1 and last arguments 2
        // and 4.
        val id = p1 as String
        val core = this.receiver as Core
        core.scope.launch(Dispatchers.IO, block = CoreStopPcMirror1(core, id, null, 2))
        return Unit
        }
        12 -> {
        val id = p1 as String
        val core = this.receiver as Core
        core.scope.launch(Dispatchers.IO, block = CoreStopPcMirror1(core, id, null, 4))
        return Unit
        }
        13 -> {
        val id = p1 as String
        val core = this.receiver as Core
        // Branches 13 and 14 do the same with CoreJoinWhenReady1 and last arguments 2 and 3.
        core.scope.launch(Dispatchers.IO, block = CoreJoinWhenReady1(core, id, null, 2))
        return Unit
        }
        14 -> {
        val id = p1 as String
        val core = this.receiver as Core
        core.scope.launch(Dispatchers.IO, block = CoreJoinWhenReady1(core, id, null, 3))
        return Unit
        }
        15 -> {
        // Any Number is accepted and converted to Long, so an Int id works too.
        val entryId = (p1 as Number).toLong()
        val core = this.receiver as Core
        core.scope.launch(Dispatchers.IO, block = CoreDeleteTimelineEntry1(core, entryId, null, 0))
        return Unit
        }
        16 -> {
        val entry = p1 as TimelineEntry
        val core = this.receiver as Core
        core.scope.launch(Dispatchers.IO, block = CoreResendTimelineEntry1(core, entry, null))
        return Unit
        }
        17 -> {
        val id = p1 as String
        val core = this.receiver as Core
        // The id leaves keyboardFromPc in state at once, before the node call. With no node, only
        // the state changes.
        core._state.update { it.copy(keyboardFromPc = it.keyboardFromPc - id) }
        val node = core.node
        if (node != null) {
            core.scope.launch(Dispatchers.IO, block = CoreCalls1(node, id, null, 29))
        }
        return Unit
        }
        18 -> {
        val id = p1 as String
        val core = this.receiver as Core
        // Both calls run synchronously on the calling thread, clearing the mic request before
        // micStop.
        core.clearMicRequest(id)
        core.micStop(id)
        return Unit
        }
        // Unlike branch 0, this branch calls wake directly instead of launching CoreWake2.
        19 -> {
        val id = p1 as String
        (this.receiver as Core).wake(id)
        return Unit
        }
        20 -> {
        val uri = p1 as Uri
        val core = this.receiver as Core
        val context = core.context
        var name = "Folder"
        // A failure to persist the grant is ignored, so the folder is still recorded even when the
        // grant could not be persisted.
        try {
            context.contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
            )
        } catch (e: Throwable) {
        }
        // Label the folder by the last segment of its tree document id.
        val rawName = runCatching {
            val treeDocumentId = DocumentsContract.getTreeDocumentId(uri)
            // For a tree document id such as primary:Documents/Music this yields Music. An empty
            // last segment or any exception falls back to Folder.
            val path = treeDocumentId.substringAfterLast(':')
            path.substringAfterLast('/').ifEmpty { "Folder" }
        }.getOrDefault("Folder")
        val cleaned = buildString {
            for (ch in rawName) {
                // Slashes, backslashes and characters below space are dropped and the rest is
                // trimmed. If nothing remains, name stays Folder.
                if (ch != '/' && ch != '\\' && ch >= ' ') {
                    append(ch)
                }
            }
        }.trim()
        if (cleaned.isNotEmpty()) {
            name = cleaned
        }
        // Stored entries have the form "label|uri".
        val prefs = context.getSharedPreferences("solravan_storage_saf", Context.MODE_PRIVATE)
        // The set is copied, because the set returned by getStringSet must not be modified in
        // place.
        val trees = (prefs.getStringSet("trees", emptySet()) ?: emptySet()).toMutableSet()
        // Any existing entry for the same uri is dropped first, so adding a folder again replaces
        // its label instead of duplicating it.
        trees.removeAll { it.substringAfter('|') == uri.toString() }
        val takenNames = trees.map { it.substringBefore('|') }.toSet()
        var label = name
        var suffix = 2
        // Labels stay unique among the stored entries: if Music is taken, the loop tries Music
        // (2), then Music (3), and so on.
        while (label in takenNames) {
            label = "$name ($suffix)"
            suffix++
        }
        trees.add("$label|$uri")
        prefs.edit().putStringSet("trees", trees).apply()
        core.refreshNotificationAccess()
        return Unit
        }
        21 -> {
        val label = p1 as String
        val core = this.receiver as Core
        val context = core.context
        val prefs = context.getSharedPreferences("solravan_storage_saf", Context.MODE_PRIVATE)
        val trees = (prefs.getStringSet("trees", emptySet()) ?: emptySet()).toMutableSet()
        // Every entry with this label is removed, and each first releases its persisted grant.
        // Uris that fail to parse and release failures are skipped, but those entries are still
        // removed.
        val matching = trees.filter { it.substringBefore('|') == label }
        for (entry in matching) {
            val uri = runCatching { Uri.parse(entry.substringAfter('|')) }.getOrNull()
            if (uri != null) {
                try {
                    context.contentResolver.releasePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                    )
                } catch (e: Throwable) {
                }
            }
        }
        trees.removeAll(matching.toSet())
        prefs.edit().putStringSet("trees", trees).apply()
        core.refreshNotificationAccess()
        return Unit
        }
        22 -> {
        val enabled = p1 as Boolean
        val core = this.receiver as Core
        core.scope.launch(Dispatchers.IO, block = CoreSetAwayMode2(core, enabled, null, 1))
        return Unit
        }
        23 -> {
        val enabled = p1 as Boolean
        val preferences = this.receiver as Preferences
        preferences.prefs.edit().putBoolean("suggest_clipboard_actions", enabled).apply()
        preferences._suggestClipboardActions.value = enabled
        // Disabling also cancels any posted clipboard suggestion notification under its tag and
        // id, and ignores errors from doing so.
        if (!enabled) {
            try {
                NotificationManagerCompat.from(preferences.appContext).cancel("clip_suggestion", 1129072976)
            } catch (e: Throwable) {
            }
        }
        return Unit
        }
        24 -> {
        val enabled = p1 as Boolean
        val preferences = this.receiver as Preferences
        preferences.prefs.edit().putBoolean("volume_keys_control_pc", enabled).apply()
        preferences._volumeKeysControlPc.value = enabled
        // The application context is cast to SolravanApplication to reach pcMedia. The change is
        // then posted to pcMedia's main handler instead of being applied on this thread.
        val pcMedia = (preferences.appContext as SolravanApplication).core.pcMedia
        pcMedia.main.post(PcMediaExternalSyntheticLambda1(enabled, pcMedia))
        return Unit
        }
        25 -> {
        // Days arrive as UInt, and no range check is made here.
        val days = p1 as UInt
        val core = this.receiver as Core
        core.scope.launch(Dispatchers.IO, block = CoreSetTimelineRetentionDays1(core, days, null, 0))
        return Unit
        }
        // The transform is handed to Preferences.update unchanged.
        26 -> {
        (this.receiver as Preferences).update(p1 as (Prefs) -> Prefs)
        return Unit
        }
        27 -> {
        val enabled = p1 as Boolean
        val core = this.receiver as Core
        core.scope.launch(Dispatchers.IO, block = CoreSetLocalSendEnabled1(core, enabled, null, 0))
        return Unit
        }
        28 -> {
        val enabled = p1 as Boolean
        val core = this.receiver as Core
        // Away mode is written to the appearance preferences and to state synchronously, and only
        // then is CoreSetAwayMode2 launched with last argument 0. Branch 22 only launches it, with
        // last argument 1.
        core.context.applicationContext.getSharedPreferences("appearance", Context.MODE_PRIVATE)
            .edit().putBoolean("away_mode", enabled).apply()
        core._state.update { it.copy(awayMode = enabled) }
        core.scope.launch(Dispatchers.IO, block = CoreSetAwayMode2(core, enabled, null, 0))
        return Unit
        }
        else -> {
        // Values outside the range are clamped before they are stored and published: 5 becomes 3.0
        // and 0.1 becomes 0.4.
        val sensitivity = (p1 as Number).toFloat().coerceIn(0.4f, 3.0f)
        val preferences = this.receiver as Preferences
        preferences.prefs.edit().putFloat("touchpad_sensitivity", sensitivity).apply()
        preferences._touchpadSensitivity.value = sensitivity
        return Unit
        }
        }
    }
}
