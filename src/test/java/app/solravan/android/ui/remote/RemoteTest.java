package app.solravan.android.ui.remote;

import static app.solravan.android.core.PcStandIn.await;
import static app.solravan.android.core.PcStandIn.readyCore;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import app.solravan.R;
import app.solravan.android.core.Core;
import app.solravan.android.core.PcMirrorConfigState;
import app.solravan.android.core.PcMirrorPacket;
import app.solravan.android.core.PcStandIn;
import app.solravan.android.ui.Screen;
import app.solravan.core.Link;
import app.solravan.core.MirrorInputEvent;
import app.solravan.core.TouchPhase;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.functions.Function1;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** Remote control of the PC stand-in (stubs/pc) through the app's real Core. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
    private final PcStandIn pc = new PcStandIn();

    public RemoteTest() throws Exception {
    }

    @After
    public void stopPc() {
        pc.close();
        ShadowChoreographer.setPaused(false);
    }

    /** Reads the PC's lines starting with [prefix] until one reads [expected]. */
    private void until(String prefix, String expected) throws Exception {
        while (!pc.says(prefix).equals(expected)) {
        }
    }

    @Test
    public void touchpadAirMouseLaserKeysAndSlidesReachThePc() throws Exception {
        Core core = readyCore();
        String id = pc.start(0).pair(core);
        // Moves between flushes are summed; the PC's pointer starts at the centre of its 1920x1080 screen.
        for (int i = 0; i < 3; i++) core.remoteMove(id, 30f, -20f);
        until("pointer ", "1050 480");
        core.remoteMove(id, 5000f, -5000f);
        until("pointer ", "1919 0");
        core.remoteButton(id, "left", "click", null);
        assertEquals("left", pc.says("click "));
        core.remoteButton(id, "right", "click", null);
        assertEquals("right", pc.says("click "));
        core.remoteScroll(id, 0f, -0.5f);
        assertEquals("0 -0.5", pc.says("scroll "));
        // The air mouse moves by deltas, the laser points at a spot of the screen.
        core.remoteMove(id, -919f, 300f);
        until("pointer ", "1000 300");
        core.remoteLaser(id, true, 0.25f, 0.5f);
        pc.says("laser on");
        until("pointer ", "480 540");
        core.remoteLaser(id, false, 0.5f, 0.5f);
        pc.says("laser off");
        core.remoteSlide(id, "next", null);
        assertEquals("next", pc.says("slide "));
        core.remoteSlide(id, "previous", null);
        assertEquals("previous", pc.says("slide "));
        // A shortcut arrives as a key chord, typed text as text.
        core.remoteKey(id, "t", Arrays.asList("ctrl", "shift"), null);
        assertEquals("ctrl+shift+t", pc.says("key "));
        core.remoteKey(id, "enter", List.of(), null);
        assertEquals("enter", pc.says("key "));
        core.remoteKey(id, "hello world", (Function1) s -> null);
        assertEquals("hello world", pc.says("text "));

        // The input worker answers Offline once the PC is gone.
        pc.close();
        await("offline", () -> core.getState().getValue().devices.get(0).getLink() instanceof Link.Offline);
        AtomicReference<Object> access = new AtomicReference<>();
        core.remoteButton(id, "left", "click", (Function1) a -> {
            access.set(a);
            return null;
        });
        await("the outcome", () -> access.get() != null);
        assertEquals(Core.RemoteAccess.Offline, access.get());
    }

    @Test
    public void powerScreenStreamAndKeyboardRequest() throws Exception {
        Core core = readyCore();
        String id = pc.start(0).pair(core);
        // Power actions are reported by the PC.
        core.pcPower(id, true);
        assertEquals("sleep", pc.says("power "));
        core.lock(core.getState().getValue().devices.get(0));
        assertEquals("lock", pc.says("power "));
        core.pcHibernate(id);
        assertEquals("hibernate", pc.says("power "));
        core.wake(id);
        assertEquals("wake", pc.says("power "));

        // The PC's screen config and frames (H.264, each an IDR with SPS and PPS) reach the app.
        core.startPcMirror(id, 320, 2_000_000, null);
        assertEquals("320x180", pc.says("mirror start "));
        await("the config", () -> core.getPcMirrorConfig().getValue() != null);
        assertEquals(new PcMirrorConfigState(id, "h264", 320, 180), core.getPcMirrorConfig().getValue());
        await("a keyframe", () -> core.getLastPcMirrorKeyframe() != null);
        PcMirrorPacket frame = core.getLastPcMirrorKeyframe();
        assertEquals(id, frame.getPcId());
        assertTrue(frame.getKeyframe() && frame.getData().length > 240 * 384);
        assertArrayEquals(new byte[] {0, 0, 0, 1, 0x67, 66}, Arrays.copyOf(frame.getData(), 6));
        // A touch on the shown screen reaches the PC at the same point.
        core.sendPcMirrorInput(id, new MirrorInputEvent.Touch(TouchPhase.DOWN, 0.25f, 0.75f));
        until("pointer ", "480 810");
        assertEquals("left", pc.says("press "));
        core.sendPcMirrorInput(id, new MirrorInputEvent.Touch(TouchPhase.UP, 0.25f, 0.75f));
        assertEquals("left", pc.says("release "));
        core.stopPcMirror(id);
        pc.says("mirror stop");
        await("the stream ends", () -> core.getPcMirrorConfig().getValue() == null && core.getLastPcMirrorKeyframe() == null);

        // The PC asks to type on the phone: its banner's state, until stopped here.
        pc.type("keyboard");
        pc.says("keyboard requested from ");
        await("keyboard from PC", () -> core.getState().getValue().keyboardFromPc.contains(id));
        core.stopKeyboardFromPc(id);
        assertTrue(core.getState().getValue().keyboardFromPc.isEmpty());
    }

    /**
     * Through the app as the user drives it: the PC card's button opens the remote screen, the pad moves, clicks and
     * scrolls, the air mouse and the laser follow the phone's sensors, and a dictated phrase is typed on the PC.
     */
    @Test
    public void remoteScreenFromThePcCardDrivesThePc() throws Exception {
        Core core = readyCore();
        String id = pc.start(0).pair(core);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("appearance", 0).edit().putBoolean("walkthrough_completed", true).commit();
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_GAME_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(gyro);
        shadowOf(sensors).addSensor(rotation);
        ActivityController<? extends Activity> main =
                Robolectric.buildActivity(Class.forName("app.solravan.android.ui.MainActivity").asSubclass(Activity.class)).setup();
        frames();
        View view = Screen.composeView(main.get().getWindow().getDecorView());
        click(view, "Done"); // the pairing screen's last step
        click(view, app.getString(R.string.action_remote_pc));
        main.newIntent(shadowOf(app).getNextStartedActivity()); // the card starts MainActivity (single top) with the PC's id
        frames();

        // Two 40 px moves 20 ms apart (2 px/ms at density 1) get the ballistic gain 1.117: 89 px on the PC.
        float[] pad = Screen.center(view, app.getString(R.string.remote_touchpad_hint));
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, pad);
        touch(view, t, t + 20, MotionEvent.ACTION_MOVE, new float[] {pad[0] + 40, pad[1]});
        touch(view, t, t + 40, MotionEvent.ACTION_MOVE, new float[] {pad[0] + 80, pad[1]});
        touch(view, t, t + 60, MotionEvent.ACTION_UP, new float[] {pad[0] + 80, pad[1]});
        until("pointer ", "1049 540");
        touch(view, t + 100, t + 100, MotionEvent.ACTION_DOWN, pad);
        touch(view, t + 100, t + 150, MotionEvent.ACTION_UP, pad);
        assertEquals("left", pc.says("click "));
        // Two fingers moving down 36 px scroll up one step (natural scrolling).
        float[] second = {pad[0] + 30, pad[1]};
        touch(view, t + 500, t + 500, MotionEvent.ACTION_DOWN, pad);
        touch(view, t + 500, t + 510, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), pad, second);
        touch(view, t + 500, t + 530, MotionEvent.ACTION_MOVE, new float[] {pad[0], pad[1] + 36}, new float[] {second[0], second[1] + 36});
        touch(view, t + 500, t + 540, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[] {pad[0], pad[1] + 36}, new float[] {second[0], second[1] + 36});
        touch(view, t + 500, t + 550, MotionEvent.ACTION_UP, new float[] {pad[0], pad[1] + 36});
        assertTrue(pc.says("scroll ").endsWith(" -1"));

        // While the air pad is held, two gyroscope readings (1.04 rad/s about z, 20 ms apart) move the pointer 33 px.
        click(view, app.getString(R.string.remote_mode_air));
        float[] air = Screen.center(view, app.getString(R.string.remote_air_hold, "Desk PC"));
        t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, air);
        for (long ns = 1_000_000_000L; ns <= 1_020_000_000L; ns += 20_000_000L) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyro)
                    .setValues(new float[] {0f, 0f, -1.04f}).setTimestamp(ns).build());
        }
        touch(view, t, t + 400, MotionEvent.ACTION_UP, air);
        until("pointer ", "1083 540");

        // The laser shows where the pad is held (left of its middle), then follows the phone: its first reading is the
        // centre, a turn of 0.1625 rad to the right is three quarters across.
        click(view, app.getString(R.string.remote_mode_presentation));
        float[] held = Screen.center(view, app.getString(R.string.remote_laser_hold, "Desk PC"));
        float[] laser = {held[0] - 40, held[1]};
        t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, laser);
        pc.says("laser on");
        frames();
        for (float turn : new float[] {0f, -0.1625f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                    .setValues(new float[] {0f, 0f, (float) Math.sin(turn / 2)}).setTimestamp(1).build());
        }
        until("pointer ", "960 540");
        until("pointer ", "1440 540");
        touch(view, t, t + 100, MotionEvent.ACTION_UP, laser);
        pc.says("laser off");
        click(view, app.getString(R.string.remote_slide_next));
        assertEquals("next", pc.says("slide "));

        // With the keyboard shown, a tap on the voice bar dictates; the recognised phrase is typed on the PC.
        click(view, app.getString(R.string.remote_mode_touchpad));
        click(view, app.getString(R.string.pc_mirror_keyboard));
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(true);
        float[] voice = Screen.center(view, app.getString(R.string.remote_dictate_hint));
        t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, voice);
        touch(view, t, t + 50, MotionEvent.ACTION_UP, voice);
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("see you at six")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        assertEquals("see you at six", pc.says("text "));

        // On the PC's screen (16:9, letterboxed), two quick taps at two points reach the PC at those two points.
        // Frames only as the test's clock moves: the screen's spinner would otherwise move it for ever.
        ShadowChoreographer.setPaused(true);
        click(view, app.getString(R.string.remote_mode_screen));
        pc.says("mirror start");
        float[] box = Screen.bounds(view, app.getString(R.string.pc_mirror_viewport_desc, "Desk PC"));
        float w = Math.min(box[2] - box[0], (box[3] - box[1]) * 16 / 9), h = w * 9 / 16;
        float[] first = {(box[0] + box[2] - w) / 2 + w / 4, (box[1] + box[3] + h) / 2 - h / 4}, centre = {(box[0] + box[2]) / 2, (box[1] + box[3]) / 2};
        t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, first);
        touch(view, t, t + 50, MotionEvent.ACTION_UP, first);
        touch(view, t + 150, t + 150, MotionEvent.ACTION_DOWN, centre);
        touch(view, t + 150, t + 200, MotionEvent.ACTION_UP, centre);
        for (int[] at : new int[][] {{480, 810}, {960, 540}}) {
            String[] pointer = pc.says("pointer ").split(" "); // within a phone pixel (6 of the PC's)
            assertEquals(at[0], Integer.parseInt(pointer[0]), 8);
            assertEquals(at[1], Integer.parseInt(pointer[1]), 8);
            assertEquals("left", pc.says("release "));
        }
    }

    private static void frames() {
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the click action of the node showing [text], as a screen reader's tap does. */
    private static void click(View view, String text) throws Exception {
        Screen.press(view, text);
        view.requestLayout(); // Robolectric draws no frames: a layout that changes inside Compose waits for a layout pass
        frames();
    }

    /** One touch-screen event with a finger at each of [points]. */
    private static void touch(View view, long down, long at, int action, float[]... points) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, at, action, points.length, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
