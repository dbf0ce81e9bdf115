package app.solravan.android.recorder

import app.solravan.core.RecordingMarker

/**
 * What the recorder is doing now, as the UI reads it. [level] is the input level from 0 to 1;
 * [elapsedMs] counts recorded time only, so it stands still while paused.
 */
data class RecorderSession(
    val active: Boolean = false,
    val paused: Boolean = false,
    val pcId: String? = null,
    val elapsedMs: Long = 0L,
    val level: Float = 0f,
    val markers: List<RecordingMarker> = emptyList(),
)
