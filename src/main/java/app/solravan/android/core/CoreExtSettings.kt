package app.solravan.android.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import app.solravan.android.storage.PhoneStorage
import app.solravan.core.RelayEdit
import app.solravan.core.RelayEditResult
import app.solravan.core.RelayProbe
import app.solravan.core.RelaySnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Core calls the Settings screen makes.

/** Forgets PC [pcId]; its row goes at once, the node follows. */
fun Core.unpair(pcId: String) {
    _state.update { s -> s.copy(devices = s.devices.filterNot { it.id == pcId }) }
    command { this.unpair(pcId) }
}

/** Lets PC [pcId] use this phone's microphone, or stops it. */
fun Core.setMicEnabled(pcId: String, enabled: Boolean) {
    _state.update { s -> s.update(pcId) { d -> d.copy(micEnabled = enabled) } }
    scope.launch { setMicToggle(pcId, enabled) }
}

private const val SAF_PREFS = "solravan_storage_saf"

/** Shares the picked folder [tree] with the PCs: its grant is kept and it is listed under its name. */
fun Core.addSafFolder(tree: Uri) {
    val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
    runCatching { context.contentResolver.takePersistableUriPermission(tree, flags) }
        .onFailure { Log.w("Solravan", "can't keep access to $tree", it) }
    val docId = runCatching { DocumentsContract.getTreeDocumentId(tree) }.getOrNull() ?: tree.lastPathSegment ?: return
    val name = docId.substringAfterLast(':').substringAfterLast('/').ifEmpty { docId.substringBefore(':') }
    val prefs = context.getSharedPreferences(SAF_PREFS, Context.MODE_PRIVATE)
    val trees = (prefs.getStringSet("trees", emptySet()) ?: emptySet()).filterNot { it.substringBefore('|') == name }
    prefs.edit().putStringSet("trees", (trees + "$name|$tree").toSet()).apply()
    syncSafFolders()
}

/** Stops sharing the folder listed as [name] and gives its grant back. */
fun Core.removeSafFolder(name: String) {
    val prefs = context.getSharedPreferences(SAF_PREFS, Context.MODE_PRIVATE)
    val trees = prefs.getStringSet("trees", emptySet()) ?: emptySet()
    for (entry in trees.filter { it.substringBefore('|') == name }) {
        runCatching {
            context.contentResolver.releasePersistableUriPermission(
                Uri.parse(entry.substringAfter('|')),
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
            )
        }
    }
    prefs.edit().putStringSet("trees", trees.filterNot { it.substringBefore('|') == name }.toSet()).apply()
    syncSafFolders()
}

private fun Core.syncSafFolders() {
    _state.update { it.copy(storageSafFolders = PhoneStorage.safFolders(context).map { f -> f.name }) }
    enqueueNotificationOp { syncFileProvider() }
}

/** Turns clipboard history on or off (from a click: runs on the core's scope). */
fun Core.toggleClipboardHistory(enabled: Boolean) {
    _state.update { it.copy(clipboardHistoryEnabled = enabled) }
    scope.launch { setClipboardHistoryEnabled(enabled) }
}

/** Empties clipboard history (from a click). */
fun Core.clearClipboardHistoryNow() {
    scope.launch { CorePlatformTasks(this@clearClipboardHistoryNow).clearClipboardHistory() }
}

/** Turns away mode on or off (from a click). */
fun Core.toggleAwayMode(enabled: Boolean) {
    _state.update { it.copy(awayMode = enabled) }
    scope.launch { setAwayMode(enabled) }
}

/** Applies the "notifications" setting to the PC media controls: off hides the media notification. */
fun Core.applyMediaControl(context: Context) {
    val enabled = context.getSharedPreferences("appearance", Context.MODE_PRIVATE).getBoolean("notifications_enabled", true)
    if (!enabled) pcMedia.hide()
}

/** The relay snapshot and, when [probe] is set, a fresh probe of every relay (empty when offline). */
suspend fun Core.loadRelays(probe: Boolean): Pair<RelaySnapshot, List<RelayProbe>> = withContext(Dispatchers.IO) {
    startJob?.join()
    val n = node
    val snapshot = n?.let { runCatching { it.relaySnapshot() }.getOrNull() } ?: RelaySnapshot(emptyList(), emptyList(), emptyList())
    val probes = if (probe && n != null) runCatching { n.checkRelays() }.getOrDefault(emptyList()) else emptyList()
    snapshot to probes
}

/** Applies [edit] to relay [url] on the node; throws when there is no node or the call fails. */
suspend fun Core.editRelay(url: String, edit: RelayEdit): RelayEditResult = withContext(Dispatchers.IO) {
    startJob?.join()
    checkNotNull(node) { "no node" }.editRelay(url.trim(), edit)
}

/** Adds relay [url]; null when it was saved, else why it was not. */
suspend fun Core.addRelay(url: String): RelayEditResult? = withContext(Dispatchers.IO) {
    startJob?.join()
    // The result enum has no "failed" value: SAVED stands for "not saved" (no node, or the call
    // threw), which the screen shows as the generic save failure.
    val result = node?.let { n -> runCatching { n.editRelay(url.trim(), RelayEdit.ADD) }.getOrNull() }
    when (result) {
        RelayEditResult.SAVED -> null
        null -> RelayEditResult.SAVED
        else -> result
    }
}
