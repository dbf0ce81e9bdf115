/*
 * Renders one row of the saved-recordings list and builds its play, send and delete callbacks for
 * RecordingRow. All rows share playingId and playerRef, so only one MediaPlayer is tracked at a
 * time, and starting a recording first stops whichever one is current. Delete updates the
 * in-memory list under the recordings lock, then removes the file and persists the list on the IO
 * executor.
 */
package app.solravan.android.ui.recorder

import android.media.MediaPlayer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.core.Device
import app.solravan.android.recorder.SavedRecording

@Composable
internal fun LazyItemScope.RecorderScreenItem(
    items: List<SavedRecording>,
    state: CoreState,
    device: Device,
    core: Core,
    playingId: MutableState<String?>,
    playerRef: MutableState<MediaPlayer?>,
    index: Int,
) {
            val recording = items[index]
            // A recording with no targetPcId is attributed to this device, and a source with no
            // known name falls back to the device name.
            val source = recording.targetPcId ?: device.id
            val targetName = state.nameOf(source) ?: device.name
            val isPlaying = playingId.value == recording.id
            // Only recording and core are remember keys; playingId and playerRef are MutableState
            // read when the callback runs, so they are always current.
            val onPlay = remember(recording, core) {
                {
                    val id = recording.id
                    // Tapping the row that is already playing acts as a stop toggle.
                    if (playingId.value == id) {
                        stopPlayback(playerRef, playingId)
                    } else {
                        stopPlayback(playerRef, playingId)
                        val dir = core.recordings.dir
                        val f = dir.resolve(recording.fileName)
                        // If the file is missing, nothing starts, but the earlier playback has
                        // already been stopped.
                        if (f.exists()) {
                            // Held outside runCatching so that a player which fails in
                            // setDataSource or prepare can still be released in onFailure.
                            var created: MediaPlayer? = null
                            runCatching {
                                val newPlayer = MediaPlayer()
                                created = newPlayer
                                newPlayer.setDataSource(f.absolutePath)
                                newPlayer.setOnCompletionListener {
                                    runCatching { newPlayer.release() }
                                    // Only clear the state if no other recording has started meanwhile
                                    if (playerRef.value == newPlayer) {
                                        playerRef.value = null
                                        playingId.value = null
                                    }
                                }
                                newPlayer.prepare()
                                newPlayer.start()
                                // The shared state is set only after start succeeds, so a failed
                                // attempt never marks this recording as playing.
                                playerRef.value = newPlayer
                                playingId.value = id
                            }.onFailure {
                                runCatching { created?.release() }
                            }
                        }
                    }
                }
            }
            val onSend = remember(recording, device, core) {
                {
                    core.sendSavedRecording(device.id, recording.id)
                }
            }
            val onDelete = remember(recording, core) {
                {
                    if (playingId.value == recording.id) {
                        stopPlayback(playerRef, playingId)
                    }
                    val recordings = core.recordings
                    val id = recording.id
                    // The read, filter and write happen under one lock so concurrent edits are not
                    // lost; deleting b from [a, b, c] publishes [a, c], and the executor deletes
                    // b's file and saves [a, c].
                    synchronized(recordings.lock) {
                        val removed = recordings._recordings.value.firstOrNull { it.id == id }
                        val remaining = recordings._recordings.value.filter { it.id != id }
                        recordings._recordings.value = remaining
                        // File removal and persisting happen off the calling thread
                        recordings.ioExecutor.execute {
                            if (removed != null) {
                                recordings.dir.resolve(removed.fileName).delete()
                            }
                            recordings.save(remaining)
                        }
                    }
                }
            }
            RecordingRow(
                recording = recording,
                targetName = targetName,
                isPlaying = isPlaying,
                onPlay = onPlay,
                onSend = onSend,
                onDelete = onDelete,
            )
}
