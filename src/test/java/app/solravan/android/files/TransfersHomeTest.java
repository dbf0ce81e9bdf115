package app.solravan.android.files;

import static app.solravan.android.core.PcStandIn.await;
import static app.solravan.android.core.PcStandIn.readyCore;
import static app.solravan.android.files.FilesTest.transfer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.provider.Settings;
import app.solravan.R;
import app.solravan.android.core.Core;
import app.solravan.android.core.PcStandIn;
import app.solravan.android.ui.Screen;
import app.solravan.core.Link;
import app.solravan.core.TransferStatus;
import java.io.File;
import java.io.OutputStream;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * On Home, from MainActivity with the PC and LocalSend stand-ins (a class of its own: Compose redraws only
 * the first activity a JVM starts, and FilesTest starts one already).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDetachableFd.class, qualifiers = "h2400dp")
public class TransfersHomeTest {
    private final PcStandIn pc;

    public TransfersHomeTest() throws Exception {
        pc = new PcStandIn();
    }

    @After
    public void stopPc() {
        pc.close();
    }

    @Test
    public void homeCancelsAStalledSendAsksForALocalSendOfferByItsNameAndAllowOpensTheAllFilesScreen() throws Exception {
        FilesTest.shared.mkdirs();
        android.content.Context context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(context.getPackageManager()).setPackagesForUid(context.getApplicationInfo().uid, context.getPackageName());
        Shadows.shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_IGNORED);
        Activity activity = Screen.home(pc.start(0)).activity;
        Core core = readyCore();
        String pcId = core.getState().getValue().devices.get(0).getId();
        try (OutputStream out = FilesTest.sendFifo(core, pcId, "stalled.bin")) {
            await("shown", () -> transfer(core, "stalled.bin") != null);
            Screen.idle();
            Screen.click(activity, Screen.string(R.string.action_cancel), "stalled.bin");
            assertEquals("the PC is told while the send is stalled", transfer(core, "stalled.bin").getId(), pc.says("cancelled "));
        }

        try (PcStandIn device = new PcStandIn("stubs/localsend/target/release/solravan-localsend").start(0)) {
            com.sun.jna.Native.load("c", FilesTest.LibC.class).setenv("SOLRAVAN_LOCALSEND", "localhost:" + device.port, 1);
            core.setLocalSendEnabled(true);
            await("found", () -> !core.getState().getValue().localsendPeers.isEmpty());
            device.says("registered ");
            for (String name : List.of("accepted.txt", "refused.txt")) {
                FilesTest.pick(name, 100);
                device.type("send " + new File(FilesTest.shared, name).getPath());
                await("asked", () -> transfer(core, name) != null && transfer(core, name).getStatus() == TransferStatus.Requested.INSTANCE);
                Screen.idle();
                Screen.click(activity, Screen.string(name.equals("accepted.txt") ? R.string.action_accept : R.string.action_decline), name);
            }
            assertTrue(device.says("sent ").startsWith("accepted.txt 100"));
            assertTrue(device.says("send failed: ").endsWith("(403)"));
            await("done", () -> transfer(core, "accepted.txt").getStatus() instanceof TransferStatus.Done);
            Screen.idle();
            String row = Screen.string(R.string.home_transfer_from, "Laptop");
            assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).stream()
                    .anyMatch(t -> t.startsWith(row) && t.endsWith(Screen.string(R.string.home_transfer_done))));
        }

        pc.type("ls-phone /Docs");
        await("asked", () -> pcId.equals(core.getState().getValue().storageRequestedFrom) && !core.getState().getValue().storageAllFilesAccess);
        Screen.idle();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) { }
        Screen.click(activity, Screen.string(R.string.storage_request_allow), null);
        Intent opened = app.getNextStartedActivity();
        assertEquals(List.of(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, "package:" + activity.getPackageName()),
                List.of(opened.getAction(), opened.getDataString()));

        // Send clipboard on the PC card sends the phone's clip; while the PC is away it waits, and the queue's Clear empties the queue.
        activity.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(null, "from the card"));
        sendClipboard(activity, app);
        assertEquals("from the card", pc.says("clipboard "));
        pc.close();
        await("offline", () -> core.getState().getValue().devices.get(0).getLink() instanceof Link.Offline);
        sendClipboard(activity, app);
        await("queued", () -> !core.getState().getValue().sendQueue.isEmpty());
        Screen.idle();
        Screen.click(activity, Screen.string(R.string.send_queue_clear), null);
        await("cleared", () -> core.getState().getValue().sendQueue.isEmpty());
    }

    /** Clicks Send clipboard on the PC card and runs the clipboard.SendActivity it starts (named by reflection, as ClipboardTest does). */
    @SuppressWarnings("unchecked")
    private static void sendClipboard(Activity home, ShadowApplication app) throws Exception {
        Screen.idle();
        Screen.click(home, Screen.string(R.string.action_send_clipboard), null);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName("app.solravan.android.clipboard.SendActivity");
        Robolectric.buildActivity(type, app.getNextStartedActivity()).setup().get().onWindowFocusChanged(true);
    }
}
