package app.solravan.android.clipboard;

import static app.solravan.android.core.PcStandIn.await;
import static app.solravan.android.core.PcStandIn.readyCore;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.provider.DocumentsContract;
import app.solravan.R;
import app.solravan.android.core.ClipSuggestionNotice;
import app.solravan.android.core.Core;
import app.solravan.android.core.CoreExtShellKt;
import app.solravan.android.core.Device;
import app.solravan.android.core.LauncherShortcuts;
import app.solravan.android.core.PairingState;
import app.solravan.android.core.PcStandIn;
import app.solravan.android.files.PickedDocuments;
import app.solravan.android.files.ShadowDetachableFd;
import app.solravan.android.ui.AppActions;
import app.solravan.core.FfiQueueKind;
import app.solravan.core.Link;
import app.solravan.core.ClipKind;
import app.solravan.core.ClipboardHistoryEntry;
import app.solravan.core.ClipboardItemKind;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Clipboard and links between the app's real Core and the PC stand-in (stubs/pc). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDetachableFd.class)
public class ClipboardTest {
    private final PcStandIn pc = new PcStandIn();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
    private Core core;
    private String pcId;

    public ClipboardTest() throws Exception {
    }

    @Before
    public void pairPc() throws Exception {
        core = readyCore();
        pcId = pc.start(0).pair(core);
        pc.says("online ");
    }

    @After
    public void stopPc() {
        pc.close();
    }

    private List<ClipboardHistoryEntry> history() {
        return core.getState().getValue().clipboardHistory;
    }

    private String phoneClip() {
        ClipData clip = clipboard.getPrimaryClip();
        return clip == null ? null : String.valueOf(clip.getItemAt(0).getText());
    }

    /** Starts clipboard.SendActivity (an AndroidX activity, so named by reflection) with [intent]. */
    @SuppressWarnings("unchecked")
    private static Activity send(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName("app.solravan.android.clipboard.SendActivity");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Activity share(String text) throws Exception {
        return send(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text));
    }

    private Activity sendClipboard() throws Exception {
        Activity a = send(new PhoneClipboard().sendClipboardIntent(app, pcId));
        a.onWindowFocusChanged(true);
        return a;
    }

    /** Each paired PC is a long-lived Direct Share target; a share through one reaches that PC without asking which. */
    @Test
    public void directShareTargetOfAPcSendsToItWithoutAsking() throws Exception {
        try (PcStandIn other = new PcStandIn().start(0)) {
            CoreExtShellKt.joinPairingLink(core, other.says("pairing link: "));
            other.says("pairing code ");
            await("the code", () -> core.getState().getValue().pairing instanceof PairingState.Code);
            new AppActions(core).confirm(true);
            other.type("accept");
            await("two PCs online", () -> core.getState().getValue().devices.stream().filter(Device::getOnline).count() == 2);
            ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
            await("the share targets", () -> shortcuts.getDynamicShortcuts().size() == 2);
            ShortcutInfo target = shortcuts.getDynamicShortcuts().stream().filter(s -> s.getId().endsWith(pcId)).findFirst().get();
            assertEquals("Desk PC", target.getShortLabel().toString());
            assertTrue(target.isLongLived() && target.getCategories().contains(LauncherShortcuts.SHARE_CATEGORY));
            send(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "for the desk")
                    .putExtra(Intent.EXTRA_SHORTCUT_ID, target.getId()));
            assertEquals("for the desk", pc.says("clipboard "));
        }
    }

    @Test
    public void textGoesBothWaysAndHistoryCopiesDeletesAndClears() throws Exception {
        clipboard.setPrimaryClip(ClipData.newPlainText("test", "hello from the phone"));
        sendClipboard();
        assertEquals("hello from the phone", pc.says("clipboard "));

        pc.type("copy hello from the PC");
        pc.says("clipboard sent to 1 phone");
        await("the PC's clip", () -> "hello from the PC".equals(phoneClip()) && history().size() == 2);
        ClipboardHistoryEntry fromPc = history().get(0), fromPhone = history().get(1);
        assertTrue(fromPc.getIncoming() && !fromPhone.getIncoming());
        assertEquals("hello from the phone", fromPhone.getText());

        core.copyClipboardHistory(fromPhone.getId());
        await("copied back", () -> "hello from the phone".equals(phoneClip()));
        core.deleteClipboardHistory(fromPhone.getId());
        await("deleted", () -> history().size() == 1 && history().get(0).getId().equals(fromPc.getId()));
        core.clearClipboardHistory();
        await("cleared", () -> history().isEmpty() && core.getNode().clipboardHistory(null).isEmpty());
    }

    @Test
    public void aCopiedLinkOrAddressOffersItsSuggestion() throws Exception {
        pc.type("copy https://example.org/docs");
        await("link suggestion", () -> core.getClipNotice().getValue() != null);
        ClipSuggestionNotice link = core.getClipNotice().getValue();
        assertEquals(ClipKind.URL, link.getSuggestion().getKind());
        assertEquals("https://example.org/docs", link.getSuggestion().getTarget());

        core.getClipNotice().setValue(null);
        pc.type("copy 221 Baker Street London");
        await("address suggestion", () -> core.getClipNotice().getValue() != null);
        assertEquals(ClipKind.STREET_ADDRESS, core.getClipNotice().getValue().getSuggestion().getKind());
        assertEquals("Open in Maps", core.getClipNotice().getValue().getActionLabel());
    }

    @Test
    public void sharedTextFilesAndLinksReachThePcAndItsLinksAndImagesReachThePhone() throws Exception {
        share("  note to self ");
        assertEquals("note to self", pc.says("clipboard "));
        share("https://example.org/page");
        assertTrue(pc.says("open link ").startsWith("https://example.org/page from "));
        File docs = Files.createTempDirectory("shared").toFile();
        Files.write(new File(docs, "report.txt").toPath(), "quarterly".getBytes());
        PickedDocuments.serve(docs);
        Activity sharing = send(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, DocumentsContract.buildDocumentUri(PickedDocuments.AUTHORITY, "report.txt")));
        await("shared", sharing::isFinishing);
        assertEquals("report.txt 9", pc.says("received "));

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        pc.type("send-link https://example.org/from-pc");
        pc.says("link sent to 1 phone");
        await("the PC's link opens", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && "https://example.org/from-pc".equals(String.valueOf(next.getData()));
        });

        File png = File.createTempFile("clip", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(png.toPath(), bytes);
        pc.type("copy-image " + png.getPath());
        await("the PC's image", () -> !history().isEmpty() && history().get(0).getKind() == ClipboardItemKind.IMAGE);
        assertArrayEquals(bytes, core.getNode().clipboardHistoryImage(history().get(0).getId()));
    }

    @Test
    public void emptyClipsAreNeitherSentNorApplied() throws Exception {
        clipboard.clearPrimaryClip();
        assertTrue(sendClipboard().isFinishing());
        assertEquals("Nothing copied yet", ShadowToast.getTextOfLatestToast());
        assertTrue(share("   ").isFinishing());
        share("after the empty ones");
        assertEquals("after the empty ones", pc.says("clipboard "));

        pc.type("copy");
        pc.type("copy marker");
        await("the marker", () -> history().size() == 2);
        assertEquals("marker", history().get(0).getText());
        assertEquals("marker", phoneClip());
        assertFalse(history().get(1).getIncoming());
    }

    @Test
    public void aClipOrLinkForAnOfflinePcWaitsInTheQueueAndGoesWhenItIsBack() throws Exception {
        pc.close();
        await("offline", () -> core.getState().getValue().devices.get(0).getLink() instanceof Link.Offline);
        share("for later");
        assertEquals(app.getString(R.string.send_queue_queued, "Desk PC"), ShadowToast.getTextOfLatestToast());
        share("https://example.org/later");
        await("queued", () -> core.getState().getValue().sendQueue.stream().map(q -> q.getKind()).collect(java.util.stream.Collectors.toList())
                .equals(List.of(FfiQueueKind.CLIPBOARD, FfiQueueKind.LINK)));

        pc.start(pc.port);
        assertEquals("for later", pc.says("clipboard "));
        assertTrue(pc.says("open link ").startsWith("https://example.org/later from "));
        await("sent", () -> core.getState().getValue().sendQueue.isEmpty());
    }
}
