package app.solravan.android.core;

import static app.solravan.android.core.PcStandIn.await;
import static app.solravan.android.core.PcStandIn.readyCore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import app.solravan.R;
import app.solravan.android.ui.AppActions;
import app.solravan.android.ui.Screen;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** On screen: the pairing-link dialog and Forget (a class of its own: Compose redraws one activity a JVM). */
@RunWith(RobolectricTestRunner.class)
public class PairingLinkTest {
    private final PcStandIn pc = new PcStandIn();

    public PairingLinkTest() throws Exception {
    }

    @After
    public void stopPc() {
        pc.close();
    }

    /** On screen: a pairing link opened in the app asks first and joins once (the same link again is refused); Forget unpairs. */
    @Test
    public void pairingLinkDialogJoinsOnceAndForgetUnpairs() throws Exception {
        String link = pc.start(0).says("pairing link: ");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        var controller = Robolectric.buildActivity(Class.forName("app.solravan.android.ui.MainActivity").asSubclass(Activity.class), view).setup();
        Core core = readyCore();
        Activity activity = controller.get();
        Screen.idle();
        assertTrue(Screen.texts(activity).contains(activity.getString(R.string.pair_link_title, activity.getString(R.string.pair_link_unknown_pc))));
        Screen.click(activity, activity.getString(R.string.pair_link_confirm), null);
        pc.says("pairing code ");
        await("the code", () -> PairingTest.pairing(core) instanceof PairingState.Code);
        new AppActions(core).confirm(true);
        pc.type("accept");
        String phone = pc.says("paired ");
        await("paired", () -> PairingTest.pairing(core) == PairingState.Paired.INSTANCE);

        controller.newIntent(view);
        Screen.idle();
        Screen.click(activity, activity.getString(R.string.pair_link_confirm), null);
        pc.type("link");
        assertTrue(pc.says("pairing ").startsWith("link: "));
        assertEquals(1, core.getState().getValue().devices.size());

        // The walkthrough, then its pairing step's Done, then Settings › Devices › Forget › Unpair.
        for (int text : new int[] {R.string.walkthrough_action_skip, R.string.walkthrough_action_done, R.string.settings_title,
                R.string.settings_devices, R.string.action_forget, R.string.action_unpair}) {
            Screen.click(activity, activity.getString(text), null);
        }
        assertEquals(phone.split(" ")[0], pc.says("unpaired "));
        await("removed", () -> core.getState().getValue().devices.isEmpty());
    }
}
