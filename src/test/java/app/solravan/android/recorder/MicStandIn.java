package app.solravan.android.recorder;

import android.media.MediaRecorder;
import android.os.SystemClock;
import java.io.FileOutputStream;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Stand-in for the phone's microphone and its encoder (a device), over Robolectric's MediaRecorder
 * shadow, which keeps no file: the microphone hears a 440 Hz tone, and on stop the recorded time
 * (pauses left out) is written to the output file as 8 kHz 16-bit samples.
 */
@Implements(MediaRecorder.class)
public class MicStandIn extends ShadowMediaRecorder {
    private static final int RATE = 8000;
    private long since;
    private long recordedMs;

    @Implementation
    @Override
    protected void start() {
        super.start();
        since = SystemClock.elapsedRealtime();
    }

    @Implementation
    protected void pause() {
        recordedMs += SystemClock.elapsedRealtime() - since;
        since = 0;
    }

    @Implementation
    protected void resume() {
        since = SystemClock.elapsedRealtime();
    }

    @Implementation
    @Override
    protected void stop() {
        if (since != 0) recordedMs += SystemClock.elapsedRealtime() - since;
        byte[] pcm = new byte[(int) (recordedMs * RATE / 1000) * 2];
        for (int i = 0; i < pcm.length / 2; i++) {
            short v = (short) (Math.sin(2 * Math.PI * 440 * i / RATE) * 8000);
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(pcm);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.stop();
    }
}
