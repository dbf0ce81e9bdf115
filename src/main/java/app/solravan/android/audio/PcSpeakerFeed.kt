package app.solravan.android.audio

import kotlin.concurrent.thread

/**
 * Queues one chunk of 16-bit PCM from PC [pcId] for [PcSpeakerPlayer.runAudioLoop], starting the
 * audio worker and the idle watchdog when they are not running. A full queue drops its oldest
 * chunk, so playback stays close to live.
 */
fun PcSpeakerPlayer.enqueue(pcId: String, sampleRate: Int, channels: Int, pcm: ByteArray) {
    if (sampleRate <= 0 || channels <= 0 || pcm.isEmpty()) return
    activePcId = pcId
    activity.lastActiveTime = System.currentTimeMillis()
    if (watchdogRunning.compareAndSet(false, true)) {
        _playing.value = true
        thread(isDaemon = true, name = "solravan-pc-speaker-watchdog") { runWatchdogLoop() }
    }
    synchronized(queue) {
        if (queue.remainingCapacity() == 0) {
            queue.pollFirst()?.let { queuedBytes = (queuedBytes - it.pcm.size).coerceAtLeast(0) }
        }
        if (queue.offerLast(PcSpeakerPlayer.AudioChunk(sampleRate, channels, pcm))) queuedBytes += pcm.size
    }
    if (workerRunning.compareAndSet(false, true)) {
        thread(isDaemon = true, name = "solravan-pc-speaker") { runAudioLoop() }
    }
}
