/*
 * Fetches a file from another device's remote storage into a cache temp file, copies it to shared
 * storage (MediaStore on API 29 and later, app downloads otherwise) and reports the Uri on the
 * main thread. It also sends a file name privately to each online device and runs a codec drain
 * loop. Both node methods wait for core.startJob before reading core.node.
 */
package app.solravan.android.core

import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.Surface
import androidx.compose.animation.core.MutatePriority
import androidx.compose.animation.core.MutatorMutex
import androidx.compose.runtime.MutableState
import app.solravan.android.files.ReceivedFiles
import app.solravan.core.Link
import app.solravan.core.SolravanNode
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class PcFileDownloads {

    /**
     * onSaved always runs on Main. It gets null when there is no node, when the download fails or
     * returns false, or when the copy throws.
     */
    suspend fun downloadPcFile(core: Core, fileName: String, onSaved: (Uri?) -> Unit, deviceId: String, remotePath: String) {
        core.startJob?.join()
        val n: SolravanNode = core.node ?: return withContext(Dispatchers.Main) { onSaved(null) }
        val dir = File(core.context.cacheDir, "pc_downloads").apply { mkdirs() }
        // Each reserved path character becomes an underscore, so "a/b:c.txt" turns into
        // "a_b_c.txt". A blank name falls back to "file".
        val safe = fileName.replace(Regex("[\\\\/:*?\"<>|]"), "_").ifBlank { "file" }
        // The millisecond prefix keeps two downloads of the same name from sharing one temp file.
        val tmp = File(dir, "${System.currentTimeMillis()}_$safe")
        // A thrown exception is treated the same as a false result.
        val ok = runCatching { n.downloadRemoteStorage(deviceId, remotePath, tmp.absolutePath) }.getOrDefault(false)
        val uri = if (ok && tmp.exists()) {
            val context = core.context
            runCatching {
                // Strip any remaining path parts; fall back to the temp file's own name.
                val name = safe.substringAfterLast('/').substringAfterLast('\\').ifBlank { tmp.name }
                val mime = ReceivedFiles.mimeOf(name)
                if (Build.VERSION.SDK_INT >= 29) {
                    ReceivedFiles.toMediaStore(context, tmp, name, mime, null)
                } else {
                    ReceivedFiles.toAppDownloads(context, tmp, name, null)
                }
            }.getOrNull()
        } else null
        // The temp file is deleted whether the copy succeeded or not, because the stored copy no
        // longer needs it.
        runCatching { tmp.delete() }
        withContext(Dispatchers.Main) { onSaved(uri) }
    }

    suspend fun sendToOnlineDevices(core: Core, fileName: String) {
        core.startJob?.join()
        val n = core.node ?: return
        val s = core._state.value
        // Only devices whose link is Online are targeted, and a failed send is logged without
        // stopping the loop.
        for (d in s.devices.filter { it.link is Link.Online }) {
            runCatching { n.sendClipboardPrivate(d.id, fileName) }
                .onFailure { Log.d("Solravan", "private clip not sent to ${d.id}") }
        }
    }

    internal suspend fun <R> mutateDefault(mutex: MutatorMutex, block: suspend () -> R): R =
        mutex.mutate(MutatePriority.Default, block)

    // Drains decoded frames onto the surface every 12 ms while the scope is active and the surface valid.
    suspend fun CoroutineScope.drainMirror(
        surface: Surface,
        pending: AtomicBoolean,
        lock: Any,
        codec: MediaCodec,
        firstFrame: MutableState<Boolean>,
        drainOutputs: (Any, Surface, MediaCodec, AtomicBoolean) -> Boolean,
    ) {
        while (isActive && surface.isValid) {
            if (drainOutputs(lock, surface, codec, pending)) {
                // Every drain that reports true sets firstFrame again, so it stays true after the
                // first frame.
                withContext(Dispatchers.Main) { firstFrame.value = true }
            }
            delay(12L)
        }
    }

}
