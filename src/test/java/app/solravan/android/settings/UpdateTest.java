package app.solravan.android.settings;

import static app.solravan.android.core.PcStandIn.await;
import static app.solravan.android.ui.Screen.click;
import static app.solravan.android.ui.Screen.idle;
import static app.solravan.android.ui.Screen.start;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import app.solravan.R;
import app.solravan.android.SolravanApplication;
import app.solravan.android.update.AppUpdater;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update asked for in Settings (SystemTest covers the check on start and a damaged file). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * "Check for updates" finds the stand-in's newer version; Install fails while the server doesn't answer, and once it does,
     * Retry verifies the download and hands it to the installer.
     */
    @Test
    public void checkForUpdatesOffersTheNewerVersionAndInstallsIt() throws Exception {
        Activity activity = start();
        click(activity, app.getString(R.string.walkthrough_action_skip), null);
        click(activity, app.getString(R.string.settings_title), null);
        click(activity, app.getString(R.string.settings_about), null);
        Process server = updateServer("0");
        String port = app.getSharedPreferences("updater", 0).getString("manifestUrl", "").split("/")[2].split(":")[1];
        try {
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            click(activity, app.getString(R.string.update_check_button), null);
            AppUpdater updater = ((SolravanApplication) app).getUpdater();
            await("offered", () -> updater.getState().getValue() instanceof AppUpdater.State.Available);
            idle();
            // The server stops answering: with the network up, Install's download fails instead of starting over at once for
            // ever. (The looper is left alone meanwhile: a download starting over keeps the main thread busy.)
            server.destroy();
            server.waitFor();
            updater.startDownload(((AppUpdater.State.Available) updater.getState().getValue()).getUpdate(), activity);
            for (long end = System.currentTimeMillis() + 20_000; !(updater.getState().getValue() instanceof AppUpdater.State.Failed); Thread.sleep(20)) {
                assertTrue("the download failed", System.currentTimeMillis() < end);
            }
            idle();
            server = updateServer(port);
            click(activity, app.getString(R.string.action_retry), null);
            await("handed to the installer", () -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> i.getComponent() != null
                    && i.getComponent().getClassName().equals(AppUpdater.InstallResult.class.getName())));
            assertTrue(new File(app.getCacheDir(), "updates/solravan-0.1.7.apk").isFile());
        } finally {
            server.destroy();
        }
    }

    /** Starts the update server stand-in on [port] (0: any) and points the updater's manifest at it. */
    private Process updateServer(String port) throws IOException {
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/update/UpdateServer.java", "--port", port)
                .redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertTrue(line, line.startsWith("listening on 127.0.0.1:"));
        app.getSharedPreferences("updater", 0).edit()
                .putString("manifestUrl", "http://" + line.substring("listening on ".length()) + "/solravan/{channel}.json").commit();
        return server;
    }
}
