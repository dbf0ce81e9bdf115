package app.solravan.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.solravan.android.SolravanApplication;
import app.solravan.android.ui.AppActions;
import app.solravan.core.Link;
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
import org.robolectric.RuntimeEnvironment;

/** Runs the PC stand-in (stubs/pc), or another stand-in taking the same flags, for a test: reads what it prints and types commands into it. */
public final class PcStandIn implements AutoCloseable {
    private final String program;
    /** The stand-in's state folder; it shares and receives files in its "files" folder. */
    public final File dir = Files.createTempDirectory("pc").toFile();
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    private Process process;
    public int port;

    public PcStandIn() throws Exception {
        this("stubs/pc/target/release/solravan-pc");
    }

    public PcStandIn(String program) throws Exception {
        this.program = program;
        Security.addProvider(new CoreStartTest.FakeKeystore());
    }

    /** Starts the stand-in on [port] (0 picks a free one) and waits until it listens. */
    public PcStandIn start(int port) throws Exception {
        process = new ProcessBuilder(program, "--port", String.valueOf(port), "--dir", dir.getPath())
                .redirectErrorStream(true).start();
        Process started = process;
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(started.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        this.port = Integer.parseInt(says("listening on ").replaceAll(".*:", ""));
        return this;
    }

    /**
     * The rest of the next line the stand-in prints that starts with [prefix]; earlier lines are skipped. Meanwhile the main
     * looper runs, as on a phone: the core's stop, for one, waits for its collectors on the main thread to end.
     */
    public String says(String prefix) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            String line = lines.poll(20, TimeUnit.MILLISECONDS);
            if (line != null && line.startsWith(prefix)) return line.substring(prefix.length());
            if (line == null && Looper.myLooper() == Looper.getMainLooper()) shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("the PC never printed " + prefix);
    }

    /** Types one command line into the stand-in. */
    public void type(String command) throws Exception {
        OutputStream in = process.getOutputStream();
        in.write((command + "\n").getBytes(StandardCharsets.UTF_8));
        in.flush();
    }

    @Override
    public void close() {
        if (process != null) process.destroy();
    }

    /** Waits up to 20 s for [done], running the main looper meanwhile. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The application's core once it is ready. */
    public static Core readyCore() throws InterruptedException {
        Core core = ((SolravanApplication) RuntimeEnvironment.getApplication()).getCore();
        await("Ready", () -> core.getState().getValue().status instanceof CoreStatus.Ready);
        return core;
    }

    /** Pairs [core] with this stand-in through its link, both sides accepting the code; returns the PC's id once online. */
    public String pair(Core core) throws Exception {
        CoreExtShellKt.joinPairingLink(core, says("pairing link: "));
        String code = says("pairing code ").substring(0, 6);
        await("the code", () -> core.getState().getValue().pairing instanceof PairingState.Code);
        assertEquals(code, ((PairingState.Code) core.getState().getValue().pairing).getCode());
        new AppActions(core).confirm(true);
        type("accept");
        says("paired ");
        await("online", () -> core.getState().getValue().devices.size() == 1
                && core.getState().getValue().devices.get(0).getLink() instanceof Link.Online);
        return core.getState().getValue().devices.get(0).getId();
    }
}
