package app.solravan.android.webcam;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the phone's camera and screen devices under Robolectric. Robolectric's camera service gets a back
 * camera with a flash, which CameraX opens and binds; but Robolectric's camera delivers no frames and completes no
 * capture, and its GPU draws nothing into an encoder's input surface. So what the camera sees comes from here: a
 * light page on a dark desk. While an encoder that was given an input surface runs, one raw frame of it (with a bar
 * that moves each frame) goes into Robolectric's codec every 1/fps s, an IDR every two seconds, and this stand-in's
 * H.264 encoder writes an access unit per frame after its SPS and PPS. The preview's snapshot (PreviewView.getBitmap,
 * which the continuity camera takes when no capture use case is bound) is the page picture. A SurfaceView's holder
 * has a Surface, as on a phone. CameraX's image analysis gets the picture as frames too, or, once [showQr] was
 * called, a QR code held before the camera.
 */
public final class CameraStandIn {
    private static final int PAGE_LEFT = 160, PAGE_TOP = 90, PAGE_RIGHT = 480, PAGE_BOTTOM = 390;
    private static final byte[] SPS_PPS = {0, 0, 0, 1, 0x67, 66, 0, 30, 0, 0, 0, 1, 0x68, (byte) 0xce, 0x38, (byte) 0x80};

    /** How many frames CameraX's image analysis took. */
    public static final java.util.concurrent.atomic.AtomicInteger analyzed = new java.util.concurrent.atomic.AtomicInteger();
    /** The text of the QR code held before the camera; null shows the page on the desk. */
    private static volatile String qr;

    private CameraStandIn() {
    }

    /** Holds a QR code of [text] (drawn by ZXing's writer) before the camera; null takes it away. */
    public static void showQr(String text) {
        qr = text;
    }

    /** Adds the back and front cameras to Robolectric's camera service and the stand-in encoder to its codecs. */
    public static void install(Context context) throws Exception {
        for (int facing : new int[] {CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT}) {
            addCamera(context, facing);
        }
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1920 * 1080 * 3 / 2, 1 << 16, CameraStandIn::encode));
    }

    private static void addCamera(Context context, int facing) throws Exception {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(c).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(c).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadowOf(c).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(c).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(c).set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, new Range<>(1f, 4f));
        shadowOf(c).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        shadowOf(c).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        shadowOf(c).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 1920, 1080));
        shadowOf(c).set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, new Size(1920, 1080));
        shadowOf(c).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[] {new Range<>(15, 30), new Range<>(30, 30)});
        shadowOf(c).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams());
        shadowOf(context.getSystemService(CameraManager.class)).addCamera(String.valueOf(1 - facing), c);
    }

    /** The picture the camera sees, [w] x [h]: the page on the desk. */
    static Bitmap picture(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(Color.rgb(40, 36, 32));
        Paint p = new Paint();
        p.setColor(Color.rgb(235, 232, 220));
        canvas.drawRect(PAGE_LEFT * w / 640f, PAGE_TOP * h / 480f, PAGE_RIGHT * w / 640f, PAGE_BOTTOM * h / 480f, p);
        return b;
    }

    /** The stand-in H.264 encoder: NAL units pass through, a raw frame becomes one slice of its sampled luma. */
    private static void encode(ByteBuffer in, ByteBuffer out) {
        if (in.remaining() > 4 && in.getInt(in.position()) == 1) {
            out.put(in);
            return;
        }
        boolean idr = in.get(in.position()) == 1;
        out.put(new byte[] {0, 0, 0, 1, (byte) (idr ? 0x65 : 0x41)});
        for (int i = in.position() + 1; i < in.limit() && out.remaining() > 0; i += 97) out.put(in.get(i));
    }

    /** Robolectric's codec with an input surface; while it runs, the camera's frames go into it. */
    @Implements(MediaCodec.class)
    public static class Encoder extends ShadowMediaCodec {
        @RealObject private MediaCodec codec;
        private volatile boolean surface, running;

        @Implementation
        protected Surface createInputSurface() {
            surface = true;
            return new Surface(new SurfaceTexture(0));
        }

        @Override
        @Implementation
        protected void native_start() {
            super.native_start();
            if (!surface) return;
            running = true;
            Thread t = new Thread(this::feed, "camera-stand-in");
            t.setDaemon(true);
            t.start();
        }

        @Implementation
        protected void native_stop() {
            running = false;
        }

        @Implementation
        protected void native_release() {
            running = false;
        }

        /** Queues the codec's config, then one frame per 1/fps s into its one input buffer (0) whenever it is free again. */
        private void feed() {
            MediaFormat format = codec.getInputFormat();
            int width = format.getInteger(MediaFormat.KEY_WIDTH), height = format.getInteger(MediaFormat.KEY_HEIGHT);
            int fps = format.getInteger(MediaFormat.KEY_FRAME_RATE);
            // Luma rows of the desk, the page and the bar; chroma is grey.
            byte[] desk = new byte[width], page = new byte[width], bar = new byte[width];
            java.util.Arrays.fill(desk, (byte) 40);
            java.util.Arrays.fill(page, (byte) 40);
            java.util.Arrays.fill(page, PAGE_LEFT * width / 640, PAGE_RIGHT * width / 640, (byte) 235);
            java.util.Arrays.fill(bar, (byte) 200);
            byte[] frame = new byte[width * height * 3 / 2];
            java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
            int n = 0;
            boolean config = true;
            long start = System.nanoTime();
            while (running) {
                try {
                    ByteBuffer b = codec.getInputBuffer(0);
                    if (config) {
                        b.put(SPS_PPS);
                        codec.queueInputBuffer(0, 0, SPS_PPS.length, 0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                        config = false;
                    } else {
                        boolean key = n % (2 * fps) == 0;
                        for (int y = 0; y < height; y++) {
                            boolean onPage = y >= PAGE_TOP * height / 480 && y < PAGE_BOTTOM * height / 480;
                            System.arraycopy(Math.abs(y - (n * 8) % height) < 4 ? bar : onPage ? page : desk, 0, frame, y * width, width);
                        }
                        frame[0] = (byte) (key ? 1 : 0);
                        b.put(frame);
                        codec.queueInputBuffer(0, 0, frame.length, n * 1_000_000L / fps, key ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                        n++;
                    }
                } catch (RuntimeException busy) {
                    // The buffer is still out with the last frame (or the codec is gone): the frame is dropped.
                }
                long next = start + (n + 1) * 1_000_000_000L / fps;
                try {
                    Thread.sleep(Math.max(1, (next - System.nanoTime()) / 1_000_000));
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** The luminance of what the camera sees, [w] x [h]: the QR code held before it, or the page on the desk. */
    static byte[] luma(int w, int h) throws Exception {
        byte[] y = new byte[w * h];
        String text = qr;
        BitMatrix code = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, h, h);
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                boolean light = code != null ? col < (w - h) / 2 || col >= (w + h) / 2 || !code.get(col - (w - h) / 2, row)
                        : col >= PAGE_LEFT * w / 640 && col < PAGE_RIGHT * w / 640 && row >= PAGE_TOP * h / 480 && row < PAGE_BOTTOM * h / 480;
                y[row * w + col] = (byte) (light ? 235 : 40);
            }
        }
        return y;
    }

    /**
     * CameraX's image analysis: Robolectric's camera delivers it no frames, so its analyzer gets what the camera sees as
     * 640x480 YUV frames (the luminance plane filled), ten a second, until the analyzer's executor is shut down.
     */
    @Implements(className = "androidx.camera.core.ImageAnalysis", isInAndroidSdk = false)
    public static class Analysis {
        @Implementation
        protected void setAnalyzer(Executor executor, @ClassName("androidx.camera.core.ImageAnalysis$Analyzer") Object analyzer) throws Exception {
            Class<?> image = Class.forName("androidx.camera.core.ImageProxy"), plane = Class.forName("androidx.camera.core.ImageProxy$PlaneProxy");
            java.lang.reflect.Method analyze = Class.forName("androidx.camera.core.ImageAnalysis$Analyzer").getMethod("analyze", image);
            Thread t = new Thread(() -> {
                try {
                    while (true) {
                        byte[] y = luma(640, 480);
                        Object planes = Array.newInstance(plane, 1);
                        Array.set(planes, 0, java.lang.reflect.Proxy.newProxyInstance(plane.getClassLoader(), new Class<?>[] {plane}, (p, m, a) ->
                                m.getName().equals("getBuffer") ? ByteBuffer.wrap(y) : m.getName().equals("getRowStride") ? 640 : 1));
                        Object frame = java.lang.reflect.Proxy.newProxyInstance(image.getClassLoader(), new Class<?>[] {image}, (p, m, a) -> switch (m.getName()) {
                            case "getPlanes" -> planes;
                            case "getWidth" -> 640;
                            case "getHeight" -> 480;
                            case "getFormat" -> 35;
                            default -> null;
                        });
                        executor.execute(() -> {
                            try {
                                analyze.invoke(analyzer, frame);
                                analyzed.incrementAndGet();
                            } catch (ReflectiveOperationException e) {
                                throw new RuntimeException(e);
                            }
                        });
                        Thread.sleep(100);
                    }
                } catch (RejectedExecutionException | InterruptedException stopped) {
                    // The analyzer's executor was shut down: the camera is released.
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }, "camera-analysis-stand-in");
            t.setDaemon(true);
            t.start();
        }
    }

    /** The picture as the preview shows it. */
    @Implements(className = "androidx.camera.view.PreviewView", isInAndroidSdk = false)
    public static class Preview extends org.robolectric.shadows.ShadowViewGroup {
        @Implementation
        protected Bitmap getBitmap() {
            return picture(640, 480);
        }
    }

    /** The screen's SurfaceViews: Robolectric's holder has no Surface; this one has one, as a real holder always does. */
    @Implements(SurfaceView.class)
    public static class Display extends ShadowSurfaceView {
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface(new SurfaceTexture(0));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /** What the camera can stream: private, YUV and JPEG at 1080p, 720p, VGA and QVGA (the preview fits the screen). */
    private static StreamConfigurationMap streams() throws Exception {
        Class<?> sc = Class.forName("android.hardware.camera2.params.StreamConfiguration");
        Class<?> scd = Class.forName("android.hardware.camera2.params.StreamConfigurationDuration");
        int[][] sizes = {{1920, 1080}, {1280, 720}, {640, 480}, {320, 240}};
        // HAL formats: implementation-defined, YCbCr 4:2:0 and blob (JPEG).
        int[] formats = {0x22, 0x23, 0x21};
        Object confs = Array.newInstance(sc, 12), durs = Array.newInstance(scd, 12);
        Constructor<?> conf = sc.getConstructor(int.class, int.class, int.class, boolean.class);
        Constructor<?> dur = scd.getConstructor(int.class, int.class, int.class, long.class);
        for (int i = 0; i < 12; i++) {
            int f = formats[i / 4], w = sizes[i % 4][0], h = sizes[i % 4][1];
            Array.set(confs, i, conf.newInstance(f, w, h, false));
            Array.set(durs, i, dur.newInstance(f, w, h, 33_333_333L));
        }
        for (Constructor<?> c : StreamConfigurationMap.class.getConstructors()) {
            if (c.getParameterCount() != 18) continue;
            Object[] args = new Object[18];
            args[0] = confs;
            args[1] = durs;
            args[2] = Array.newInstance(scd, 0);
            args[17] = false;
            return (StreamConfigurationMap) c.newInstance(args);
        }
        throw new AssertionError("no StreamConfigurationMap constructor");
    }
}
