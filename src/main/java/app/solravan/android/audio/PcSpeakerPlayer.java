package app.solravan.android.audio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import app.solravan.android.core.SignalMonitorExternalSyntheticApiModelOutline0;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PcSpeakerPlayer {
    public static final class AudioChunk {
        public final int sampleRate;
        public final byte channels;
        public final byte[] pcm;

        public AudioChunk(int sampleRate, int channels, byte[] pcm) {
            this.sampleRate = sampleRate;
            this.channels = (byte) channels;
            this.pcm = pcm;
        }
    }

    /**
     * Queue capacity in chunks. Because stop() clears the queue first, its sentinel offer always
     * finds room.
     */
    private static final int MAX_QUEUE_CHUNKS = 96;
    private static final int AUDIO_POLL_TIMEOUT_MS = 30000;
    private static final int PRIME_MAX_WAIT_STEP_MS = 2;
    private static final int PRIME_MAX_WAIT_MS = 8;

    public final ActivityWindow activity = new ActivityWindow();
    public final LinkedBlockingDeque<AudioChunk> queue =
            new LinkedBlockingDeque<>(MAX_QUEUE_CHUNKS);
    public volatile int queuedBytes = 0;

    public final AtomicBoolean workerRunning = new AtomicBoolean(false);
    public final AtomicBoolean watchdogRunning = new AtomicBoolean(false);
    public volatile Thread watchdogThread;
    public volatile String activePcId;

    @SuppressWarnings("unchecked")
    public final MutableStateFlow<Boolean> _playing =
            (MutableStateFlow<Boolean>) StateFlowKt.MutableStateFlow(Boolean.FALSE);
    @SuppressWarnings("unchecked")
    public final StateFlow<Boolean> playing =
            (StateFlow<Boolean>) FlowKt.asStateFlow(_playing);

    public final void stop() {
        // Activity is cleared before the interrupt, so the watchdog's finally block sees an
        // inactive window and does not restart itself.
        activePcId = null;
        activity.lastActiveTime = 0L;
        _playing.setValue(Boolean.FALSE);
        Thread wd = watchdogThread;
        if (wd != null) wd.interrupt();
        // Drain queue and signal worker to release AudioTrack promptly.
        synchronized (queue) {
            queue.clear();
            queuedBytes = 0;
            // The sentinel goes at the head so the worker exits on its next poll. Its empty pcm
            // leaves queuedBytes untouched.
            queue.offerFirst(new AudioChunk(0, 0, new byte[0]));
        }
    }

    public final AudioChunk pollChunk() throws InterruptedException {
        // Returns null after 30 s without data, which ends the worker loop.
        AudioChunk next = queue.pollFirst(AUDIO_POLL_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        if (next != null && next.pcm.length > 0) {
            synchronized (queue) {
                // The result is clamped at zero because stop() may reset the count between the
                // poll and this decrement.
                int remaining = queuedBytes - next.pcm.length;
                queuedBytes = remaining < 0 ? 0 : remaining;
            }
        }
        return next;
    }

    public final void runWatchdogLoop() {
        watchdogThread = Thread.currentThread();
        try {
            while (true) {
                // 1s tick is plenty for a 3s idle window.
                //noinspection BusyWait
                Thread.sleep(1000);
                if (!activity.isActive()) {
                    _playing.setValue(Boolean.FALSE);
                    return;
                }
            }
        } catch (InterruptedException ignored) {
            // Restores the interrupt flag, which the catch had cleared.
            Thread.currentThread().interrupt();
            _playing.setValue(Boolean.FALSE);
        } finally {
            watchdogThread = null;
            watchdogRunning.set(false);
            // Close the race with new activity: if the window became active again
            // before this finally block ran, restart the watchdog.
            if (activity.isActive() && watchdogRunning.compareAndSet(false, true)) {
                _playing.setValue(Boolean.TRUE);
                Thread next = new Thread(this::runWatchdogLoop,
                        "solravan-pc-speaker-watchdog");
                next.setDaemon(true);
                next.start();
            }
        }
    }

    public final void runAudioLoop() {
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        } catch (Throwable ignored) { /* unsupported, best effort only */ }

        AudioTrack track = null;
        LoudnessEnhancer enhancer = null;
        int currentSampleRate = 0;
        int currentChannels = 0;
        boolean needsPrime = true;

        try {
            while (true) {
                AudioChunk chunk = pollChunk();
                // A zero sample rate marks the stop sentinel. Real chunks must carry a positive
                // rate.
                if (chunk == null || chunk.sampleRate == 0) break; // timeout or sentinel

                // Any change of rate or channel count rebuilds the track and primes again.
                if (track == null
                        || track.getState() != AudioTrack.STATE_INITIALIZED
                        || currentSampleRate != chunk.sampleRate
                        || currentChannels != chunk.channels) {
                    releaseTrack(track, enhancer);
                    track = createTrack(chunk.sampleRate, chunk.channels);
                    enhancer = track != null ? createEnhancer(track.getAudioSessionId()) : null;
                    currentSampleRate = chunk.sampleRate;
                    currentChannels = chunk.channels;
                    needsPrime = true;
                }
                // When creation fails the chunk is dropped. The track is still null, so the next
                // chunk retries creation.
                if (track == null) continue;

                // After (re)creating the track, wait briefly for about 10 ms of audio
                // to build up before the first write.
                if (needsPrime) {
                    // This is a byte count for 16-bit samples. For example, 48000 Hz stereo gives
                    // 48000 * 4 * 10 / 1000 = 1920 bytes.
                    int targetBytes = currentSampleRate * (currentChannels * 2) * 10 / 1000;
                    int waitedMs = 0;
                    // The wait lasts at most 8 ms in 2 ms steps. It only delays the write and
                    // never merges chunks.
                    while (queuedBytes + chunk.pcm.length < targetBytes
                            && waitedMs < PRIME_MAX_WAIT_MS) {
                        //noinspection BusyWait
                        Thread.sleep(PRIME_MAX_WAIT_STEP_MS);
                        waitedMs += PRIME_MAX_WAIT_STEP_MS;
                    }
                    needsPrime = false;
                }

                if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                    try { track.play(); } catch (Throwable ignored) { /* best effort */ }
                }

                long startNs = System.nanoTime();
                try {
                    track.write(chunk.pcm, 0, chunk.pcm.length, AudioTrack.WRITE_BLOCKING);
                } catch (Throwable write) {
                    Log.w(TAG, "AudioTrack write failed", write);
                }
                // WRITE_BLOCKING waits for buffer space, so a long block points to the output
                // draining slowly.
                long blockedMs = (System.nanoTime() - startNs) / 1_000_000L;
                if (blockedMs > 25L) {
                    Log.d(TAG, "AudioTrack write blocked " + blockedMs
                            + "ms (queuedBytes=" + queuedBytes + ")");
                }
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        } finally {
            // The flag is cleared before peeking. An enqueuer that sees it false can then start a
            // worker, and compareAndSet lets only one of the two starts win.
            workerRunning.set(false);
            releaseTrack(track, enhancer);
            // Close the enqueue race: if chunks arrived between poll-null and worker exit,
            // restart so they aren't stuck in the queue.
            boolean pending;
            // A leftover sentinel has sampleRate 0 and does not trigger a restart.
            synchronized (queue) { AudioChunk p = queue.peekFirst(); pending = p != null && p.sampleRate > 0; }
            if (pending && workerRunning.compareAndSet(false, true)) {
                Thread next = new Thread(this::runAudioLoop, "solravan-pc-speaker");
                next.setDaemon(true);
                next.start();
            }
        }
    }

    private static final String TAG = "PcSpeakerPlayer";

    public static AudioTrack createTrack(int sampleRate, int channels) {
        int channelMask = channels == 1
                ? AudioFormat.CHANNEL_OUT_MONO
                : AudioFormat.CHANNEL_OUT_STEREO;
        int minBuffer = AudioTrack.getMinBufferSize(sampleRate, channelMask,
                AudioFormat.ENCODING_PCM_16BIT);
        if (minBuffer <= 0) {
            Log.w(TAG, "invalid minBufferSize=" + minBuffer + " for rate=" + sampleRate
                    + " channels=" + channels);
            return null;
        }
        // Enforce a floor of 24 ms of audio.
        int framesFloor = (channels * 2) * sampleRate * 24 / 1000;
        if (minBuffer < framesFloor) minBuffer = framesFloor;
        try {
            AudioAttributes.Builder attrsBuilder = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
            if (Build.VERSION.SDK_INT >= 29) {
                SignalMonitorExternalSyntheticApiModelOutline0.setAllowedCapturePolicy(attrsBuilder);
            }
            AudioAttributes attrs = attrsBuilder.build();
            AudioFormat format = new AudioFormat.Builder()
                    .setSampleRate(sampleRate)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setChannelMask(channelMask)
                    .build();
            return new AudioTrack.Builder()
                    .setAudioAttributes(attrs)
                    .setAudioFormat(format)
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .setBufferSizeInBytes(minBuffer)
                    .setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
                    .build();
        } catch (Throwable e) {
            Log.w(TAG, "failed to create AudioTrack", e);
            return null;
        }
    }

    public static LoudnessEnhancer createEnhancer(int sessionId) {
        // -2 and 0 are not usable session ids.
        if (sessionId == -2 || sessionId == 0) return null;
        try {
            LoudnessEnhancer e = new LoudnessEnhancer(sessionId);
            // The gain is in millibels, so 150 means +1.5 dB.
            e.setTargetGain(150);
            e.setEnabled(true);
            return e;
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static void releaseTrack(AudioTrack track, LoudnessEnhancer enhancer) {
        if (enhancer != null) {
            // The enhancer is attached to the track's session, so it is released first.
            try { enhancer.release(); } catch (Throwable ignored) {}
        }
        if (track != null) {
            try {
                // Stop is called only while the track is playing. Release always follows, even if
                // stop throws.
                if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) track.stop();
            } catch (Throwable ignored) {}
            try { track.release(); } catch (Throwable ignored) {}
        }
    }
}
