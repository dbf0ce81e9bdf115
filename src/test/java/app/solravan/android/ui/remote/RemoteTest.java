package app.solravan.android.ui.remote;

import static app.solravan.android.core.PcStandIn.await;
import static app.solravan.android.core.PcStandIn.readyCore;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.solravan.android.core.Core;
import app.solravan.android.core.PcMirrorConfigState;
import app.solravan.android.core.PcMirrorPacket;
import app.solravan.android.core.PcStandIn;
import app.solravan.core.Link;
import app.solravan.core.MirrorInputEvent;
import app.solravan.core.TouchPhase;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.functions.Function1;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J41-J47: remote control of the PC stand-in (stubs/pc) through the app's real Core. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
    private final PcStandIn pc = new PcStandIn();

    public RemoteTest() throws Exception {
    }

    @After
    public void stopPc() {
        pc.close();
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
        // J41: moves between flushes are summed; the PC's pointer starts at the centre of its 1920x1080 screen.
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
        // J42/J43: the air mouse moves by deltas, the laser points at a spot of the screen.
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
        // J44: a shortcut arrives as a key chord, typed text as text.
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
        // J46: power actions are reported by the PC.
        core.pcPower(id, true);
        assertEquals("sleep", pc.says("power "));
        core.lock(core.getState().getValue().devices.get(0));
        assertEquals("lock", pc.says("power "));
        core.pcHibernate(id);
        assertEquals("hibernate", pc.says("power "));
        core.wake(id);
        assertEquals("wake", pc.says("power "));

        // J45: the PC's screen config and frames (H.264, each an IDR with SPS and PPS) reach the app.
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

        // J47: the PC asks to type on the phone: its banner's state, until stopped here.
        pc.type("keyboard");
        pc.says("keyboard requested from ");
        await("keyboard from PC", () -> core.getState().getValue().keyboardFromPc.contains(id));
        core.stopKeyboardFromPc(id);
        assertTrue(core.getState().getValue().keyboardFromPc.isEmpty());
    }
}
