package app.solravan.android.recorder

import app.solravan.core.RecordingMarker

/**
 * A finished recording kept on the phone: its audio file (M4A, in [RecordingsStore.dir]), the
 * markers set while recording and how far its delivery to [targetPcId] got.
 */
data class SavedRecording(
    val id: String,
    val fileName: String,
    val createdAt: Long,
    val durationMs: Long,
    val markers: List<RecordingMarker>,
    val targetPcId: String?,
    val delivery: DeliveryState = DeliveryState.Waiting,
    val transferId: String? = null,
)
