package app.solravan.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.solravan.android.SolravanApplication;
import app.solravan.android.ui.AppActions;
import app.solravan.core.Link;
import app.solravan.core.PairingFailure;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Security;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J10-J13, J15: pairing with the PC stand-in (stubs/pc) by its link, its link state, and unpairing. */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {
    private final File pcDir = Files.createTempDirectory("pc").toFile();
    private Process pc;
    private final BlockingQueue<String> pcLines = new LinkedBlockingQueue<>();

    public PairingTest() throws Exception {
    }

    @BeforeClass
    public static void installKeystore() {
        Security.addProvider(new CoreStartTest.FakeKeystore());
    }

    @After
    public void stopPc() {
        if (pc != null) pc.destroy();
    }

    /** Starts the PC stand-in and returns the port it listens on. */
    private int startPc(int port) throws Exception {
        pc = new ProcessBuilder("stubs/pc/target/release/solravan-pc", "--port", String.valueOf(port), "--dir", pcDir.getPath())
                .redirectErrorStream(true).start();
        Process started = pc;
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(started.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) pcLines.add(line);
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        return Integer.parseInt(pcSays("listening on ").replaceAll(".*:", ""));
    }

    /** The rest of the next line the PC prints that starts with [prefix]. */
    private String pcSays(String prefix) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        for (String line; (line = pcLines.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (line.startsWith(prefix)) return line.substring(prefix.length());
        }
        throw new AssertionError("the PC never printed " + prefix);
    }

    private void type(String command) throws Exception {
        OutputStream in = pc.getOutputStream();
        in.write((command + "\n").getBytes(StandardCharsets.UTF_8));
        in.flush();
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static Core readyCore() throws InterruptedException {
        Core core = ((SolravanApplication) RuntimeEnvironment.getApplication()).getCore();
        await("Ready", () -> core.getState().getValue().status instanceof CoreStatus.Ready);
        return core;
    }

    private static PairingState pairing(Core core) {
        return core.getState().getValue().pairing;
    }

    @Test
    public void linkPairsOnceBothConfirmAndFollowsThePcUntilUnpaired() throws Exception {
        Core core = readyCore();
        int port = startPc(0);
        CoreExtShellKt.joinPairingLink(core, pcSays("pairing link: "));
        String code = pcSays("pairing code ").substring(0, 6);
        await("the code", () -> pairing(core) instanceof PairingState.Code);
        assertEquals(code, ((PairingState.Code) pairing(core)).getCode());
        new AppActions(core).confirm(true);
        type("accept");
        String phone = pcSays("paired ").split(" ")[0];
        await("paired", () -> pairing(core) == PairingState.Paired.INSTANCE);
        await("online", () -> core.getState().getValue().devices.size() == 1
                && core.getState().getValue().devices.get(0).getLink() instanceof Link.Online);
        String pcId = core.getState().getValue().devices.get(0).getId();

        pc.destroy();
        await("offline", () -> core.getState().getValue().devices.get(0).getLink() instanceof Link.Offline);
        startPc(port);
        assertEquals(phone, pcSays("online "));
        await("online again", () -> core.getState().getValue().devices.get(0).getLink() instanceof Link.Online);

        CoreExtSettingsKt.unpair(core, pcId);
        assertEquals(phone, pcSays("unpaired "));
        await("removed", () -> core.getState().getValue().devices.isEmpty() && core.getNode().pairedDevices().isEmpty());
    }

    @Test
    public void foreignLinkAndDeclinedCodeAreRefused() throws Exception {
        Core core = readyCore();
        CoreExtShellKt.joinPairingLink(core, "https://example.org/pair?d=1");
        await("refused link", () -> pairing(core) instanceof PairingState.Failed);
        assertEquals(new PairingFailure.Other("not a SolraVan code"), ((PairingState.Failed) pairing(core)).getFailure());

        startPc(0);
        CoreExtShellKt.joinPairingLink(core, pcSays("pairing link: "));
        await("the code", () -> pairing(core) instanceof PairingState.Code);
        new AppActions(core).confirm(false);
        await("declined", () -> pairing(core) instanceof PairingState.Failed);
        pcSays("pairing failed: ");
        assertTrue(core.getState().getValue().devices.isEmpty());
    }
}
