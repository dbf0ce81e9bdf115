package app.solravan.android.ui.deck;

import static app.solravan.android.core.PcStandIn.await;
import static app.solravan.android.core.PcStandIn.readyCore;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import app.solravan.R;
import app.solravan.android.core.Core;
import app.solravan.android.core.DeckPressResult;
import app.solravan.android.core.Device;
import app.solravan.android.core.PcStandIn;
import app.solravan.android.media.PcFileSource;
import app.solravan.android.recorder.DeliveryState;
import app.solravan.android.recorder.SavedRecording;
import app.solravan.android.ui.Screen;
import app.solravan.android.ui.desk.DeskScreenMainKt;
import app.solravan.android.ui.watch.FileWatchViewKt$$ExternalSyntheticLambda3;
import app.solravan.android.ui.watch.WatchFileReader;
import app.solravan.core.DeckPage;
import app.solravan.core.RecordingMarker;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/** The PC stand-in's deck, a video it offers for watching, and a recording sent to it, through the app's real Core. */
@RunWith(RobolectricTestRunner.class)
public class DeckTest {
    private final PcStandIn pc = new PcStandIn();

    public DeckTest() throws Exception {
    }

    @After
    public void stopPc() {
        pc.close();
        ShadowChoreographer.setPaused(false);
    }

    private static Device device(Core core) {
        return core.getState().getValue().devices.get(0);
    }

    private static Object run(Function2<Object, Object, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    @Test
    public void deckShowsThePcsPagesAndPressesChangeTilesOnBothSides() throws Exception {
        Core core = readyCore();
        String id = pc.start(0).pair(core);
        await("the deck", () -> device(core).getDeckLayout() != null && device(core).getDeckState() != null);
        List<DeckPage> pages = device(core).getDeckLayout().getPages();
        assertEquals(List.of("Media", "System"), pages.stream().map(DeckPage::getName).collect(Collectors.toList()));
        assertEquals("media_play_pause", pages.get(0).getTiles().get(1).getId());
        assertEquals(pages, core.getNode().deckLayout(id).getPages());

        // The desk's play/pause key presses the deck's tile; a tile press toggles mute.
        run((scope, cont) -> DeskScreenMainKt.sendMediaKey(core, device(core), KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, (Continuation) cont));
        assertEquals("playing", pc.says("deck press media_play_pause -> "));
        await("playing on the phone", () -> device(core).getDeckState().getPlaying());
        assertEquals(DeckPressResult.Ok, run((scope, cont) -> core.deckPress$app(id, "volume_mute", (Continuation) cont)));
        assertEquals("mute on", pc.says("deck press volume_mute -> "));
        await("muted on the phone", () -> device(core).getDeckState().getMuted());
        // One deck state: the microphone (deck-state) and the outputs (pc-audio) stay as either changes.
        run((scope, cont) -> core.deckPress$app(id, "mic_mute", (Continuation) cont));
        core.setPcAudio(id, 40, null);
        await("volume 40", () -> device(core).getDeckState().toString().contains("volume=40"));
        assertEquals(Boolean.TRUE, device(core).getDeckState().getMicMuted());
        assertEquals(2, device(core).getDeckState().getOutputDevices().size());

        // A tile the PC does not have, and a PC that is gone.
        assertEquals(DeckPressResult.NotFound, run((scope, cont) -> core.deckPress$app(id, "no_such_tile", (Continuation) cont)));
        assertEquals("unknown", pc.says("deck press no_such_tile -> "));
        pc.close();
        await("offline", () -> !(device(core).getLink() instanceof app.solravan.core.Link.Online));
        assertEquals(DeckPressResult.Offline, run((scope, cont) -> core.deckPress$app(id, "volume_mute", (Continuation) cont)));
    }

    /**
     * On screen: the PC card's Desk button shows the clock, whose buttons act on the PC and open Remote and the Deck;
     * its Deck button shows the PC's tiles, which press on the PC.
     */
    @Test
    @Config(qualifiers = "h1000dp") // the deck's last tile, Mute, on screen
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deskAndDeckOpenFromThePcCardAndActOnThePc() throws Exception {
        Screen screen = Screen.home(pc.start(0));
        screen.click(Screen.string(R.string.action_desk_pc), 0);
        screen.followStartedActivity();
        java.text.DateFormat clock = DateFormat.getTimeFormat(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        List<String> texts = screen.texts();
        assertTrue(texts.toString(), texts.contains(clock.format(new Date(now))) || texts.contains(clock.format(new Date(now - 60_000))));
        screen.click(Screen.string(R.string.action_lock_pc), 0);
        assertEquals("lock", pc.says("power "));
        // The close button, then the media card's previous, play/pause and next.
        screen.clickIcon(2);
        assertTrue(pc.says("player music ").startsWith("playing "));

        screen.clickIcon(0);
        screen.click(Screen.string(R.string.action_deck_pc), 0);
        screen.followStartedActivity();
        assertTrue(screen.texts().toString(), screen.texts().containsAll(List.of("Media", "System", "Previous", "Play/Pause", "Mute")));
        // A tile is drawn in its colours: beside its label, its face differs from the screen below the grid.
        View root = Screen.composeView(screen.activity.getWindow().getDecorView());
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        float[] mute = Screen.bounds(root, "Mute");
        int face = shot.getPixel((int) mute[0] - 4, (int) mute[1]), behind = shot.getPixel(1, shot.getHeight() - 2);
        assertNotEquals(Integer.toHexString(face), behind, face);
        screen.tap("Play/Pause");
        assertEquals("paused", pc.says("deck press media_play_pause -> "));
        screen.tap("Mute");
        assertEquals("mute on", pc.says("deck press volume_mute -> "));

        // The desk's PC screen and Remote control open Remote on the PC's screen and on the touchpad, its Deck the deck;
        // Back comes back. Frames only as the test's clock moves: the PC screen's spinner would otherwise move it for ever.
        back(screen);
        ShadowChoreographer.setPaused(true);
        String desk = Screen.string(R.string.action_desk_pc);
        screen.click(desk, 0);
        screen.followStartedActivity();
        screen.click(Screen.string(R.string.desk_pc_screen), 0);
        pc.says("mirror start");
        assertTrue(screen.texts().toString(), screen.texts().contains(Screen.string(R.string.pc_mirror_viewport_desc, "Desk PC")));
        back(screen);
        screen.click(desk, 0);
        screen.followStartedActivity();
        screen.click(Screen.string(R.string.action_remote_pc), 0);
        assertTrue(screen.texts().toString(), screen.texts().contains(Screen.string(R.string.remote_touchpad_hint)));
        back(screen);
        screen.click(desk, 0);
        screen.followStartedActivity();
        screen.click(Screen.string(R.string.action_deck_pc), 0);
        assertTrue(screen.texts().toString(), screen.texts().containsAll(List.of("Media", "Mute")));
        back(screen);
        assertTrue(screen.texts().toString(), screen.texts().contains(desk));
    }

    private static void back(Screen screen) throws Exception {
        screen.activity.onBackPressed();
        Screen.idle();
    }

    @Test
    public void videoOfferedByThePcOpensWatchAndReadsBackWithSeek() throws Exception {
        Core core = readyCore();
        pc.start(0).pair(core);
        byte[] video = new byte[3_000_000];
        new Random(7).nextBytes(video);
        File file = File.createTempFile("clip", ".mp4");
        Files.write(file.toPath(), video);
        pc.type("watch " + file.getPath());
        pc.says("watch offered ");

        Intent[] started = new Intent[1];
        await("WatchActivity", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("app.solravan.android.ui.watch.WatchActivity", started[0].getComponent().getClassName());
        String name = started[0].getStringExtra("watch_file_name");
        assertEquals(file.getPath(), name);
        assertEquals(video.length, started[0].getLongExtra("watch_file_size", 0));

        // The player's data source reads 1 MiB chunks over the node; a seek reads from its chunk.
        Object readState = Class.forName("androidx.compose.runtime.SnapshotStateKt")
                .getMethod("mutableStateOf", Object.class, Class.forName("androidx.compose.runtime.SnapshotMutationPolicy"))
                .invoke(null, new WatchFileReader(core, name), null);
        PcFileSource source = new PcFileSource(video.length,
                (FileWatchViewKt$$ExternalSyntheticLambda3) Class.forName("app.solravan.android.ui.watch.FileWatchViewLambda3").getConstructors()[0].newInstance(readState, (byte) 0));
        byte[] buf = new byte[4096];
        assertEquals(video.length, source.getSize());
        assertEquals(4096, source.readAt(0, buf, 0, buf.length));
        assertArrayEquals(Arrays.copyOfRange(video, 0, 4096), buf);
        assertEquals(4096, source.readAt(2_500_000, buf, 0, buf.length));
        assertArrayEquals(Arrays.copyOfRange(video, 2_500_000, 2_504_096), buf);
        assertEquals(-1, source.readAt(video.length, buf, 0, buf.length));
        pc.says("watch read " + name + " 2097152 ");
        source.close();
    }

    @Test
    public void savedRecordingWithTwoMarkersArrivesOnThePc() throws Exception {
        Core core = readyCore();
        String id = pc.start(0).pair(core);
        byte[] audio = new byte[1_500_000];
        new Random(3).nextBytes(audio);
        Files.write(new File(core.getRecordings().getDir(), "memo.m4a").toPath(), audio);
        List<RecordingMarker> markers = List.of(marker(1500, "intro"), marker(4200, null));
        core.getRecordings().add(new SavedRecording("r1", "memo.m4a", 1L, 6000L, markers, null, DeliveryState.Waiting, null));
        assertEquals("memo.m4a", core.getRecordings().getRecordings().getValue().get(0).getFileName());

        core.sendSavedRecording(id, "r1");
        assertEquals("memo.m4a 1500000 bytes, 2 markers", pc.says("recording "));
        assertEquals("1500 intro", pc.says("marker "));
        assertEquals("4200 ", pc.says("marker "));
        await("delivered", () -> core.getRecordings().getRecordings().getValue().get(0).getDelivery() != DeliveryState.Waiting);
        assertTrue(core.getRecordings().getRecordings().getValue().get(0).getTransferId() != null);

        // Sent while the PC is away, it waits.
        core.getRecordings().add(new SavedRecording("r2", "memo.m4a", 2L, 6000L, markers, null, DeliveryState.Sent, null));
        pc.close();
        await("offline", () -> !(device(core).getLink() instanceof app.solravan.core.Link.Online));
        core.sendSavedRecording(id, "r2");
        await("waiting", () -> core.getRecordings().getRecordings().getValue().get(0).getDelivery() == DeliveryState.Waiting);
    }

    private static RecordingMarker marker(long atMs, String label) throws Exception {
        var c = RecordingMarker.class.getDeclaredConstructor(long.class, String.class, kotlin.jvm.internal.DefaultConstructorMarker.class);
        c.setAccessible(true);
        return c.newInstance(atMs, label, null);
    }
}
