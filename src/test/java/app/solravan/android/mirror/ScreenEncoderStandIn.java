package app.solravan.android.mirror;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * A stand-in for the phone's display feeding its H.264 encoder, which Robolectric does not draw: the
 * encoder's input surface is a plain Surface, and while the encoder runs a picture of its size (YUV
 * 4:2:0, grey levels that change with each frame) goes into it ten times a second, after a codec
 * config packet; every tenth picture is a keyframe. Robolectric's codec passes each one out as an
 * encoded frame.
 */
@Implements(MediaCodec.class)
public class ScreenEncoderStandIn extends ShadowMediaCodec {
    @RealObject private MediaCodec codec;
    private volatile boolean running;

    /** Makes Robolectric's H.264 encoder pass the pictures through. */
    public static void install() {
        addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in)));
    }

    @Implementation
    protected Surface createInputSurface() {
        return new Surface(new SurfaceTexture(0));
    }

    @Override
    @Implementation
    protected void native_start() {
        super.native_start();
        running = true;
        Thread display = new Thread(this::draw, "display-stand-in");
        display.setDaemon(true);
        display.start();
    }

    @Implementation
    protected void native_stop() {
        running = false;
    }

    private void draw() {
        MediaFormat format = codec.getInputFormat();
        int size = format.getInteger(MediaFormat.KEY_WIDTH) * format.getInteger(MediaFormat.KEY_HEIGHT) * 3 / 2;
        try {
            for (int n = -1; running; ) {
                int i = codec.dequeueInputBuffer(100_000);
                if (i < 0) continue;
                ByteBuffer in = codec.getInputBuffer(i);
                in.clear();
                int length = n < 0 ? 8 : size;
                for (int b = 0; b < length; b++) in.put((byte) (n + b / 4096));
                int flags = n < 0 ? MediaCodec.BUFFER_FLAG_CODEC_CONFIG : n % 10 == 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                codec.queueInputBuffer(i, 0, length, Math.max(0, n++) * 100_000L, flags);
                Thread.sleep(100);
            }
        } catch (IllegalStateException | InterruptedException stopped) {
            // The encoder was released.
        }
    }
}
