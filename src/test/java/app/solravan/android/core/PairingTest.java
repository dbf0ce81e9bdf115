package app.solravan.android.core;

import static app.solravan.android.core.PcStandIn.await;
import static app.solravan.android.core.PcStandIn.readyCore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.solravan.android.ui.AppActions;
import app.solravan.core.Link;
import app.solravan.core.PairingFailure;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10-J13, J15: pairing with the PC stand-in (stubs/pc) by its link, its link state, and unpairing. */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {
    private final PcStandIn pc = new PcStandIn();

    public PairingTest() throws Exception {
    }

    @After
    public void stopPc() {
        pc.close();
    }

    private static PairingState pairing(Core core) {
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
}
