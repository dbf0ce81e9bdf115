package app.solravan.android.core;

import static app.solravan.android.core.PcStandIn.await;
import static app.solravan.android.core.PcStandIn.readyCore;
import static app.solravan.android.ui.Screen.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import app.solravan.R;
import app.solravan.android.ui.AppActions;
import app.solravan.android.ui.Screen;
import app.solravan.android.webcam.CameraStandIn;
import app.solravan.core.Link;
import app.solravan.core.PairingFailure;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Pairing with the PC stand-in (stubs/pc) by its link, nearby or by its QR code (the camera stand-in
 * holds it before the camera), leaving a failed pairing, the PC's card with its link state, and waking it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraStandIn.Analysis.class, instrumentedPackages = "androidx.camera.core")
public class PairingTest {
    private final PcStandIn pc = new PcStandIn();

    public PairingTest() throws Exception {
    }

    @After
    public void stopPc() {
        pc.close();
    }

    static PairingState pairing(Core core) {
        return core.getState().getValue().pairing;
    }

    @Test
    public void linkPairsOnceBothConfirmAndFollowsThePcUntilUnpaired() throws Exception {
        Core core = readyCore();
        String pcId = pc.start(0).pair(core);
        await("paired", () -> pairing(core) == PairingState.Paired.INSTANCE);
        String phone = pc.says("online ");

        pc.close();
        await("offline", () -> core.getState().getValue().devices.get(0).getLink() instanceof Link.Offline);
        pc.start(pc.port);
        assertEquals(phone, pc.says("online "));
        await("online again", () -> core.getState().getValue().devices.get(0).getLink() instanceof Link.Online);

        CoreExtSettingsKt.unpair(core, pcId);
        assertEquals(phone, pc.says("unpaired "));
        await("removed", () -> core.getState().getValue().devices.isEmpty() && core.getNode().pairedDevices().isEmpty());
    }

    @Test
    public void foreignLinkAndDeclinedCodeAreRefused() throws Exception {
        Core core = readyCore();
        CoreExtShellKt.joinPairingLink(core, "https://example.org/pair?d=1");
        await("refused link", () -> pairing(core) instanceof PairingState.Failed);
        assertEquals(new PairingFailure.Other("not a SolraVan code"), ((PairingState.Failed) pairing(core)).getFailure());

        pc.start(0);
        CoreExtShellKt.joinPairingLink(core, pc.says("pairing link: "));
        await("the code", () -> pairing(core) instanceof PairingState.Code);
        new AppActions(core).confirm(false);
        await("declined", () -> pairing(core) instanceof PairingState.Failed);
        pc.says("pairing failed: ");
        assertTrue(core.getState().getValue().devices.isEmpty());
    }

    interface LibC extends com.sun.jna.Library {
        int setenv(String name, String value, int overwrite);
    }

    /** Waits up to 20 s until [activity]'s screen shows [text] (or no longer does); frames run a bounded time, as a spinner never idles. */
    private static void shows(Activity activity, String text, boolean shown) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (Screen.texts(activity).contains(text) != shown) {
            assertTrue("timed out waiting for " + text + (shown ? "" : " to go") + " in " + Screen.texts(activity), System.currentTimeMillis() < end);
            Screen.idle();
        }
    }

    /** Opens Settings > Devices > Pair a device > Pair with a nearby PC and waits for the PC the search finds. */
    private static void searchNearby(Activity a) throws Exception {
        if (!Screen.texts(a).contains(string(R.string.action_pair_device))) Screen.click(a, string(R.string.settings_devices), null);
        Screen.click(a, string(R.string.action_pair_device), null);
        Screen.click(a, string(R.string.action_pair_nearby), null);
        shows(a, "Desk PC", true);
    }

    private static void pairNearby(Activity a) throws Exception {
        searchNearby(a);
        Screen.click(a, "Desk PC", null);
    }

    @Test
    public void pairingScreenNearbyAndByQrCodeThenTheCardWakesTheSleepingPc() throws Exception {
        // Frames only as the test's clock moves: the search's spinner would otherwise move it for ever.
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraStandIn.install(RuntimeEnvironment.getApplication());
        pc.start(0);
        LibC libc = com.sun.jna.Native.load("c", LibC.class);
        libc.setenv("SOLRAVAN_NEARBY", "localhost:" + pc.port, 1);
        libc.setenv("SOLRAVAN_WAKE", "localhost:" + pc.port, 1);
        Activity a = Screen.start();
        Screen.click(a, string(R.string.walkthrough_action_skip), null);
        Screen.click(a, string(R.string.settings_title), null);

        // The hint names the PC found nearby; codes that differ fail as Declined, and Back leaves.
        pairNearby(a);
        shows(a, string(R.string.pair_compare_hint, "Desk PC"), true);
        Screen.click(a, string(R.string.action_codes_differ), null);
        assertEquals("declined on the phone", pc.says("pairing failed: "));
        shows(a, "Declined", true);
        Screen.click(a, string(R.string.action_back), null);
        shows(a, "Declined", false);
        // A PC that rejects shows Rejected, and system Back leaves.
        pairNearby(a);
        pc.says("pairing code ");
        pc.type("reject");
        shows(a, "Rejected", true);
        a.onBackPressed();
        shows(a, "Rejected", false);
        // A PC gone since the search is unreachable.
        searchNearby(a);
        pc.close();
        Screen.click(a, "Desk PC", null);
        shows(a, "Unreachable", true);

        // A picture without a code pairs nothing; the PC's QR code pairs once both accept.
        String link = pc.start(pc.port).says("pairing link: ");
        Screen.click(a, string(R.string.action_scan_instead), null);
        long end = System.currentTimeMillis() + 20_000;
        while (CameraStandIn.analyzed.get() < 5) {
            assertTrue("no frames analyzed", System.currentTimeMillis() < end);
            Screen.idle();
        }
        assertTrue(pairing(readyCore()) instanceof PairingState.Failed);
        CameraStandIn.showQr(link);
        shows(a, string(R.string.action_codes_match), true);
        pc.says("pairing code ");
        Screen.click(a, string(R.string.action_codes_match), null);
        pc.type("accept");
        shows(a, string(R.string.walkthrough_done_pc, "Desk PC"), true);
        Screen.click(a, string(R.string.walkthrough_action_done), null);

        // The direct link isn't relayed; asleep, the PC can be woken from its card and comes back.
        Screen.click(a, string(R.string.home_title), null);
        shows(a, string(R.string.connected), true);
        assertFalse(Screen.texts(a).contains(string(R.string.home_link_relayed)));
        pc.type("sleep");
        shows(a, string(R.string.action_wake_pc), true);
        Screen.click(a, string(R.string.action_wake_pc), null);
        pc.says("woken by a wake packet");
        shows(a, string(R.string.connected), true);
        // A PC that can't be woken shows no Wake.
        pc.type("wake-on-lan off");
        pc.says("wake-on-lan off");
        pc.type("sleep");
        shows(a, string(R.string.connected), false);
        assertFalse(Screen.texts(a).contains(string(R.string.action_wake_pc)));
    }
}
