package app.solravan.android.core

import android.util.Log
import android.net.Uri
import app.solravan.R
import app.solravan.android.files.OutgoingFiles
import app.solravan.android.files.OutgoingFiles.TooManyFiles
import app.solravan.android.recorder.DeliveryState
import app.solravan.android.recorder.SavedRecording
import app.solravan.core.FileToSend
import app.solravan.core.Link
import app.solravan.core.SolravanException
import app.solravan.core.TransferStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Pick a folder on the phone and hand its files to the PC.
 *
 * Files are read off the disk, so this runs off the main thread. A folder with
 * too many files sends nothing and says so on screen; a folder that can't be
 * read is sent as an empty list.
 */
fun Core.sendFolder(pcId: String, tree: Uri) {
    scope.launch(Dispatchers.IO) {
        val pack = try {
            OutgoingFiles.openFolder(context, tree)
        } catch (error: TooManyFiles) {
            _messages.tryEmit(context.getString(R.string.transfer_too_many))
            return@launch
        } catch (error: Exception) {
            Log.w("Solravan", "can't read a picked folder", error)
            emptyList()
        }
        send(pcId, pack, false)
    }
}

/**
 * Sends a saved recording with its markers to the PC and records how far the
 * delivery got. Waits for the node to finish starting first.
 */
fun Core.sendSavedRecording(pcId: String, recordingId: String, rec: SavedRecording, file: File) {
    scope.launch {
        // Waits for node startup so the node check below sees its result; if there is still no
        // node, nothing is sent and no delivery state is recorded.
        startJob?.join()
        val node = node ?: return@launch
        try {
            val transferId = node.sendRecording(
                pcId,
                FileToSend.Path(file.name, file.absolutePath, null),
                rec.markers,
            )
            val device = _state.value.device(pcId)
            val online = device != null && device.link is Link.Online
            val status = _state.value.transfers.firstOrNull { it.id == transferId }?.status
            // Order matters: a Done or Running status wins even when the PC looks offline; an
            // unknown status on an online PC counts as Sending.
            val delivery = when {
                status is TransferStatus.Done -> DeliveryState.Sent
                status is TransferStatus.Running -> DeliveryState.Sending
                status is TransferStatus.Waiting || !online -> DeliveryState.Waiting
                else -> DeliveryState.Sending
            }
            recordings.updateDelivery(recordingId, pcId, transferId, delivery)
        } catch (e: SolravanException) {
            // An unknown PC gives an empty name, so the message still formats.
            val name = _state.value.nameOf(pcId) ?: ""
            when (e) {
                is SolravanException.Denied -> {
                    recordings.updateDelivery(recordingId, pcId, null, DeliveryState.Denied)
                    _messages.tryEmit(context.getString(R.string.recorder_denied_text, name))
                }
                is SolravanException.Offline ->
                    recordings.updateDelivery(recordingId, pcId, null, DeliveryState.Waiting)
                else -> {
                    recordings.updateDelivery(recordingId, pcId, null, DeliveryState.Failed)
                    _messages.tryEmit(describe(e))
                }
            }
        }
    }
}
