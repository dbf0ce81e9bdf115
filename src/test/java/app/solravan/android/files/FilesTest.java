package app.solravan.android.files;

import static app.solravan.android.core.PcStandIn.await;
import static app.solravan.android.core.PcStandIn.readyCore;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Environment;
import android.provider.DocumentsContract;
import app.solravan.R;
import app.solravan.android.core.Core;
import app.solravan.android.core.CoreExtLambdaKt;
import app.solravan.android.core.CoreKt;
import app.solravan.android.core.CoreState;
import app.solravan.android.core.CoreSendKt;
import app.solravan.android.core.PcFolder;
import app.solravan.android.core.PcStandIn;
import app.solravan.android.photos.MediaStoreStandIn;
import app.solravan.android.ui.Screen;
import app.solravan.android.ui.home.TimelineDialogKt;
import app.solravan.android.ui.home.TimelineDialogLoad;
import app.solravan.android.ui.home.TimelineDialogLoadKt;
import app.solravan.core.FileToSend;
import app.solravan.core.Link;
import app.solravan.core.LocalSendPeer;
import app.solravan.core.RemoteStorageEntry;
import app.solravan.core.TimelineEntry;
import app.solravan.core.Transfer;
import app.solravan.core.TransferDirection;
import app.solravan.core.TransferStatus;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Files between the phone's real Core and the PC stand-in (stubs/pc). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDetachableFd.class)
public class FilesTest {
    private final PcStandIn pc = new PcStandIn();
    static final File shared = new File(System.getProperty("java.io.tmpdir"), "files-test-" + ProcessHandle.current().pid());

    public FilesTest() throws Exception {
        shared.mkdirs();
    }

    @After
    public void stopPc() {
        pc.close();
    }

    /** Picks a new file of [size] random bytes; returns its content. */
    static byte[] pick(String name, int size) throws Exception {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        Files.write(new File(shared, name).toPath(), data);
        return data;
    }

    /** Sends a picked file through the Core's send path (Robolectric cannot detach a provider's descriptor). */
    static void send(Core core, String pcId, String name) throws Exception {
        List<FileToSend> files = List.of(new FileToSend.Path(name, new File(shared, name).getPath(), null));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> CoreSendKt.sendFiles(core, pcId, files, false, cont));
    }

    private static Transfer transfer(Core core, TransferDirection dir) {
        return core.getState().getValue().transfers.stream().filter(t -> t.getDirection() == dir).findFirst().orElse(null);
    }

    static Transfer transfer(Core core, String name) {
        return core.getState().getValue().transfers.stream().filter(t -> t.getNames().contains(name)).findFirst().orElse(null);
    }

    /** Sends a FIFO as the file [name], so the test writes its bytes when it wants; returns the writing end. */
    static OutputStream sendFifo(Core core, String pcId, String name) throws Exception {
        File fifo = new File(shared, name);
        assertEquals(0, new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor());
        CompletableFuture<OutputStream> out = CompletableFuture.supplyAsync(() -> {
            try {
                return new FileOutputStream(fifo);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        send(core, pcId, name);
        return out.get();
    }

    /** A Compose MutableState holding [value] (Compose is on the tests' run-time class path only, so by reflection). */
    private static Object state(Object value) throws ReflectiveOperationException {
        Class<?> states = Class.forName("androidx.compose.runtime.SnapshotStateKt");
        return states.getMethod("mutableStateOf", Object.class, Class.forName("androidx.compose.runtime.SnapshotMutationPolicy"))
                .invoke(null, value, states.getMethod("structuralEqualityPolicy").invoke(null));
    }

    /** CoreState.timelineMaxDays (a UInt, so its getter has a name Java cannot write). */
    private static int maxDays(CoreState state) {
        try {
            return (int) CoreState.class.getMethod("getTimelineMaxDays-pVg5ArA").invoke(state);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<TimelineEntry> timeline(Core core) {
        return core.getState().getValue().timeline;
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
    public void thePcListsAndReadsThePhonesStorageOnceAllowedAndItsRecentPhotos() throws Exception {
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

        MediaStoreStandIn.serve();
        MediaStoreStandIn.add(7, "old.jpg", 1000, 1_700_000_000_000L);
        MediaStoreStandIn.add(9, "new.jpg", 2000, 1_800_000_000_000L);
        pc.type("photos");
        assertEquals(List.of("9 2000 new.jpg", "7 1000 old.jpg", "2"), List.of(pc.says("photo "), pc.says("photo "), pc.says("photos ")));
    }

    @Test
    public void twoFilesAndAFolderArriveWholeAndTheTimelineSearchesDeletesClearsAndKeepsForever() throws Exception {
        Core core = readyCore();
        String pcId = pc.start(0).pair(core);
        new File(shared, "Album/sub").mkdirs();
        Map<String, byte[]> picked = new HashMap<>();
        for (String name : List.of("a.txt", "b.bin", "Album/x.jpg", "Album/sub/y.txt")) picked.put(name, pick(name, 900 + 90_000 * name.length()));
        PickedDocuments.serve(shared);
        core.sendFiles(pcId, List.of(DocumentsContract.buildDocumentUri(PickedDocuments.AUTHORITY, "a.txt").toString(),
                DocumentsContract.buildDocumentUri(PickedDocuments.AUTHORITY, "b.bin").toString()), false);
        CoreKt.sendFolder(core, pcId, DocumentsContract.buildTreeDocumentUri(PickedDocuments.AUTHORITY, "Album"));
        Map<String, String> received = new HashMap<>();
        for (int i = 0; i < 4; i++) {
            String[] line = pc.says("received ").split(" ");
            received.put(line[0], line[1]);
        }
        assertEquals(picked.keySet(), received.keySet());
        for (String name : picked.keySet()) {
            assertArrayEquals(name, picked.get(name), Files.readAllBytes(new File(pc.dir, "files/" + name).toPath()));
        }

        await("timeline", () -> timeline(core).size() == 2);
        TimelineDialogLoad search = (TimelineDialogLoad) TimelineDialogLoad.class.getConstructors()[0]
                .newInstance(state("  sub/y "), state(null), state(null), state(List.of()), state(false), TimelineDialogKt.timelinePages(core));
        CoreState now = core.getState().getValue();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> TimelineDialogLoadKt.invoke(now, search, cont));
        Object entries = TimelineDialogLoad.class.getMethod("getPagedEntries").invoke(search);
        @SuppressWarnings("unchecked")
        List<TimelineEntry> found = (List<TimelineEntry>) entries.getClass().getMethod("getValue").invoke(entries);
        assertEquals(List.of("Album/sub/y.txt, Album/x.jpg"), found.stream().map(TimelineEntry::getDetail).collect(Collectors.toList()));
        core.deleteTimelineEntry(found.get(0).getId());
        await("deleted", () -> timeline(core).size() == 1 && timeline(core).get(0).getDetail().equals("a.txt, b.bin"));
        core.setTimelineRetentionDays(0);
        await("kept forever", () -> maxDays(core.getState().getValue()) == 0);
        core.clearTimeline();
        await("cleared", () -> timeline(core).isEmpty());
    }

    @Test
    public void aTransferPausesResumesAndIsCancelledFromItsNotification() throws Exception {
        Core core = readyCore();
        String pcId = pc.start(0).pair(core);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        try (OutputStream out = sendFifo(core, pcId, "paused.bin")) {
            out.write(new byte[2 << 20]);
            await("2 MiB sent", () -> transfer(core, "paused.bin").getDone_s_VKNKU() == 2 << 20);
            core.pauseTransfer(transfer(core, "paused.bin").getId());
            await("paused", () -> transfer(core, "paused.bin").getStatus() == TransferStatus.Paused.INSTANCE);
            CompletableFuture<Void> more = CompletableFuture.runAsync(() -> {
                try {
                    out.write(new byte[1 << 20]);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            Thread.sleep(300);
            assertTrue("the phone reads on while paused", !more.isDone());
            core.resumeTransfer(transfer(core, "paused.bin").getId());
            await("the phone reads on", more::isDone);
            more.join();
        }
        assertEquals("paused.bin " + (3 << 20), pc.says("received "));
        await("done", () -> transfer(core, "paused.bin").getStatus() instanceof TransferStatus.Done);

        try (OutputStream out = sendFifo(core, pcId, "cancelled.bin")) {
            NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            await("its notification", () -> Shadows.shadowOf(manager).getAllNotifications().stream()
                    .anyMatch(n -> "cancelled.bin".equals(n.extras.getString(Notification.EXTRA_TITLE))));
            Notification shown = Shadows.shadowOf(manager).getAllNotifications().stream()
                    .filter(n -> "cancelled.bin".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().orElseThrow();
            shown.actions[0].actionIntent.send();
            await("cancelled", () -> transfer(core, "cancelled.bin").getStatus() == TransferStatus.Cancelled.INSTANCE
                    && Shadows.shadowOf(manager).getAllNotifications().isEmpty());
            assertEquals("the PC is told while the send is stalled", transfer(core, "cancelled.bin").getId(), pc.says("cancelled "));
        }
    }

    /** A file pinned in Settings is listed there (a tall screen, so the whole Features list is laid out). */
    @Test
    @Config(qualifiers = "h2400dp")
    public void aPinnedFileIsListedInSettings() throws Exception {
        pick("manual.pdf", 40);
        PickedDocuments.serve(shared);
        Activity activity = Screen.start();
        for (int text : new int[] {R.string.walkthrough_action_skip, R.string.settings_title, R.string.settings_features, R.string.settings_pin_file}) {
            Screen.click(activity, activity.getString(text), null);
            Screen.layOut(activity);
        }
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        Shadows.shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(PickedDocuments.AUTHORITY, "manual.pdf")));
        Screen.layOut(activity);
        List<String> texts = Screen.texts(activity);
        assertTrue(texts.toString(), texts.contains(activity.getResources().getString(R.string.settings_pinned_files, 1)));
    }

    /** The C library's setenv, so a test can point the core's settings (read from the environment) at its stand-ins. */
    interface LibC extends com.sun.jna.Library {
        int setenv(String name, String value, int overwrite);
    }

    /** With LocalSend on, the app finds a LocalSend device on loopback, and files go both ways. */
    @Test
    public void withLocalSendOnADeviceOnLoopbackIsFoundAndFilesGoBothWays() throws Exception {
        Core core = readyCore();
        try (PcStandIn device = new PcStandIn("stubs/localsend/target/release/solravan-localsend").start(0)) {
            com.sun.jna.Native.load("c", LibC.class).setenv("SOLRAVAN_LOCALSEND", "localhost:" + device.port, 1);
            core.setLocalSendEnabled(true);
            await("found", () -> core.getState().getValue().localsendEnabled && !core.getState().getValue().localsendPeers.isEmpty());
            device.says("registered ");
            LocalSendPeer laptop = core.getState().getValue().localsendPeers.get(0);
            assertEquals("Laptop", laptop.getAlias());

            byte[] sent = pick("to-laptop.bin", 300_000);
            PickedDocuments.serve(shared);
            core.sendFiles(laptop.getId(), List.of(DocumentsContract.buildDocumentUri(PickedDocuments.AUTHORITY, "to-laptop.bin").toString()), false);
            assertEquals("to-laptop.bin 300000", device.says("received "));
            assertArrayEquals(sent, Files.readAllBytes(new File(device.dir, "to-laptop.bin").toPath()));

            byte[] back = pick("from-laptop.txt", 2000);
            device.type("send " + new File(shared, "from-laptop.txt").getPath());
            await("asked", () -> transfer(core, "from-laptop.txt") != null && transfer(core, "from-laptop.txt").getStatus() == TransferStatus.Requested.INSTANCE);
            core.acceptTransfer(transfer(core, "from-laptop.txt").getId());
            assertTrue(device.says("sent ").startsWith("from-laptop.txt 2000"));
            await("received", () -> transfer(core, "from-laptop.txt").getStatus() instanceof TransferStatus.Done);
            String saved = ((TransferStatus.Done) transfer(core, "from-laptop.txt").getStatus()).getSaved().get(0);
            assertArrayEquals(back, Files.readAllBytes(new File(saved).toPath()));
            await("timeline", () -> timeline(core).size() == 2 && timeline(core).stream().allMatch(e -> e.getDeviceName().equals("Laptop")));
        }
    }
}
