package app.solravan.android.recorder

import android.content.Context
import android.util.Log
import androidx.camera.core.DispatchingRunnable
import app.solravan.core.RecordingMarker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The recordings kept on the phone: their audio files in [dir] and their list in
 * `recordings.json` beside them. Changes to the list are made under [lock] and written to disk,
 * in order, on [ioExecutor].
 */
class RecordingsStore(context: Context) {
    val dir: File = File(context.filesDir, "recordings").apply { mkdirs() }
    val lock = Any()
    val ioExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    val _recordings = MutableStateFlow(load())
    val recordings: StateFlow<List<SavedRecording>> = _recordings.asStateFlow()

    private val listFile get() = File(dir, "recordings.json")

    /** Adds a finished recording at the top of the list. */
    fun add(recording: SavedRecording) = change { listOf(recording) + it }

    /** Records the delivery of a recording to [pcId]; a null [transferId] keeps the last one. */
    fun updateDelivery(recordingId: String, pcId: String, transferId: String?, delivery: DeliveryState) = change { list ->
        list.map { if (it.id == recordingId) it.copy(targetPcId = pcId, transferId = transferId ?: it.transferId, delivery = delivery) else it }
    }

    private fun change(transform: (List<SavedRecording>) -> List<SavedRecording>) = synchronized(lock) {
        val next = transform(_recordings.value)
        _recordings.value = next
        ioExecutor.execute(DispatchingRunnable(null, this, ArrayList(next), 17.toByte()))
    }

    /** Writes [list] now, on the calling thread. */
    fun save(list: List<SavedRecording>) = saveDisk(list)

    fun saveDisk(list: List<SavedRecording>) {
        val json = JSONArray()
        for (r in list) {
            val markers = JSONArray()
            r.markers.forEach { markers.put(JSONObject().put("atMs", it.atMs.toLong()).put("label", it.label ?: JSONObject.NULL)) }
            json.put(
                JSONObject().put("id", r.id).put("fileName", r.fileName).put("createdAt", r.createdAt)
                    .put("durationMs", r.durationMs).put("targetPcId", r.targetPcId ?: JSONObject.NULL)
                    .put("delivery", r.delivery.name).put("transferId", r.transferId ?: JSONObject.NULL)
                    .put("markers", markers)
            )
        }
        try {
            // Written beside and renamed over, so a crash never leaves half a list.
            val tmp = File(dir, "recordings.json.tmp")
            tmp.writeText(json.toString())
            if (!tmp.renameTo(listFile)) Log.w("RecordingsStore", "can't replace the recordings list")
        } catch (e: Exception) {
            Log.w("RecordingsStore", "can't save the recordings list", e)
        }
    }

    private fun load(): List<SavedRecording> = try {
        if (!listFile.exists()) emptyList() else {
            val json = JSONArray(listFile.readText())
            (0 until json.length()).map { i ->
                val o = json.getJSONObject(i)
                val m = o.optJSONArray("markers") ?: JSONArray()
                SavedRecording(
                    id = o.getString("id"),
                    fileName = o.getString("fileName"),
                    createdAt = o.optLong("createdAt"),
                    durationMs = o.optLong("durationMs"),
                    markers = (0 until m.length()).map { j ->
                        val mo = m.getJSONObject(j)
                        RecordingMarker(mo.optLong("atMs").toULong(), if (mo.isNull("label")) null else mo.getString("label"))
                    },
                    targetPcId = if (o.isNull("targetPcId")) null else o.getString("targetPcId"),
                    delivery = runCatching { DeliveryState.valueOf(o.getString("delivery")) }.getOrDefault(DeliveryState.Waiting),
                    transferId = if (o.isNull("transferId")) null else o.getString("transferId"),
                )
            }
        }
    } catch (e: Exception) {
        Log.w("RecordingsStore", "can't read the recordings list", e)
        emptyList()
    }
}
