package app.solravan.android.files;

import static app.solravan.android.core.PcStandIn.await;
import static app.solravan.android.core.PcStandIn.readyCore;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.os.Environment;
import app.solravan.android.core.Core;
import app.solravan.android.core.CoreExtLambdaKt;
import app.solravan.android.core.CoreSendKt;
import app.solravan.android.core.PcFolder;
import app.solravan.android.core.PcStandIn;
import app.solravan.core.FileToSend;
import app.solravan.core.Link;
import app.solravan.core.RemoteStorageEntry;
import app.solravan.core.TimelineEntry;
import app.solravan.core.Transfer;
import app.solravan.core.TransferDirection;
import app.solravan.core.TransferStatus;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** J22-J26, J30: files between the phone's real Core and the PC stand-in (stubs/pc). */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    private final PcStandIn pc = new PcStandIn();
    private static final File shared = new File(System.getProperty("java.io.tmpdir"), "files-test-" + ProcessHandle.current().pid());

    public FilesTest() throws Exception {
        shared.mkdirs();
    }

    @After
    public void stopPc() {
        pc.close();
    }

    /** Picks a new file of [size] random bytes; returns its content. */
    private static byte[] pick(String name, int size) throws Exception {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        Files.write(new File(shared, name).toPath(), data);
        return data;
    }

    /** Sends a picked file through the Core's send path (Robolectric cannot detach a provider's descriptor). */
    private static void send(Core core, String pcId, String name) throws Exception {
        List<FileToSend> files = List.of(new FileToSend.Path(name, new File(shared, name).getPath(), null));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> CoreSendKt.sendFiles(core, pcId, files, false, cont));
    }

    private static Transfer transfer(Core core, TransferDirection dir) {
        return core.getState().getValue().transfers.stream().filter(t -> t.getDirection() == dir).findFirst().orElse(null);
    }

    @Test
    public void filesGoBothWaysWithProgressAndTheTimelineAndThePcFolderIsBrowsed() throws Exception {
        Core core = readyCore();
        String pcId = pc.start(0).pair(core);
        byte[] big = pick("big.bin", 3 << 20);
        send(core, pcId, "big.bin");
        await("progress", () -> transfer(core, TransferDirection.OUTGOING) != null);
        assertEquals("big.bin " + big.length, pc.says("received "));
        await("done", () -> transfer(core, TransferDirection.OUTGOING).getStatus() instanceof TransferStatus.Done);
        assertEquals(big.length, transfer(core, TransferDirection.OUTGOING).getDone_s_VKNKU());
        await("timeline", () -> core.getState().getValue().timeline.stream().anyMatch(e -> e.getTitle().equals("big.bin") && !e.getIncoming()));

        AtomicReference<PcFolder> folder = new AtomicReference<>();
        core.listPcFiles(pcId, "/", f -> { folder.set((PcFolder) f); return null; });
        await("the PC's folder", () -> folder.get() != null);
        RemoteStorageEntry entry = folder.get().getEntries().get(0);
        assertEquals(List.of("big.bin", "file", "/big.bin"), List.of(entry.getName(), entry.getKind(), entry.getPath()));
        File dest = new File(shared, "down.bin");
        assertTrue(core.getNode().downloadRemoteStorage(pcId, entry.getPath(), dest.getPath()));
        assertArrayEquals(big, Files.readAllBytes(dest.toPath()));

        byte[] small = pick("from-pc.txt", 1000);
        pc.type("send " + new File(shared, "from-pc.txt").getPath());
        pc.says("sent from-pc.txt");
        await("received", () -> transfer(core, TransferDirection.INCOMING) != null
                && transfer(core, TransferDirection.INCOMING).getStatus() instanceof TransferStatus.Done);
        String saved = ((TransferStatus.Done) transfer(core, TransferDirection.INCOMING).getStatus()).getSaved().get(0);
        assertArrayEquals(small, Files.readAllBytes(new File(saved).toPath()));
        await("timeline", () -> core.getState().getValue().timeline.stream().anyMatch(TimelineEntry::getIncoming));
    }

    @Test
    public void aSendWhileThePcIsOfflineWaitsInTheQueueUntilItIsBack() throws Exception {
        Core core = readyCore();
        String pcId = pc.start(0).pair(core);
        pc.close();
        await("offline", () -> core.getState().getValue().devices.get(0).getLink() instanceof Link.Offline);
        pick("later.txt", 5000);
        send(core, pcId, "later.txt");
        await("queued", () -> core.getState().getValue().sendQueue.size() == 1);
        pick("never.txt", 10);
        send(core, pcId, "never.txt");
        await("queued", () -> core.getState().getValue().sendQueue.size() == 2);
        core.cancelQueueItem(core.getState().getValue().sendQueue.get(1).getId());
        await("cancelled", () -> core.getState().getValue().sendQueue.size() == 1);

        pc.start(pc.port);
        assertEquals("later.txt 5000", pc.says("received "));
        await("sent", () -> core.getState().getValue().sendQueue.isEmpty());
    }

    @Test
    public void thePcListsAndReadsThePhonesStorageOnceAllowed() throws Exception {
        Core core = readyCore();
        String pcId = pc.start(0).pair(core);
        android.content.Context context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(context.getPackageManager()).setPackagesForUid(context.getApplicationInfo().uid, context.getPackageName());
        Shadows.shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        File docs = new File(Environment.getExternalStorageDirectory(), "Docs");
        docs.mkdirs();
        Files.write(new File(docs, "note.txt").toPath(), "hello".getBytes());

        pc.type("ls-phone /Docs");
        assertTrue(pc.says("phone-error ").startsWith("denied"));
        await("asked", () -> pcId.equals(core.getState().getValue().storageRequestedFrom));
        CoreExtLambdaKt.setStorageEnabled(core, pcId, true);
        await("allowed", () -> core.getNode().deviceToggles(pcId).stream().anyMatch(t -> t.getName().equals("storage") && t.getEnabled()));
        pc.type("ls-phone /Docs");
        assertEquals("file 5 note.txt", pc.says("phone-entry "));
        assertEquals("1 /Docs", pc.says("phone-listed "));
        pc.type("get-phone /Docs/note.txt");
        assertEquals("5 /Docs/note.txt", pc.says("got-phone "));
    }
}
