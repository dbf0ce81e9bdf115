package app.solravan.android.settings;

import static app.solravan.android.core.PcStandIn.await;
import static app.solravan.android.ui.Screen.click;
import static app.solravan.android.ui.Screen.idle;
import static app.solravan.android.ui.Screen.start;
import static app.solravan.android.ui.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import app.solravan.R;
import app.solravan.android.SolravanApplication;
import app.solravan.android.banking.OpenWithPauseActivity;
import app.solravan.android.core.Core;
import app.solravan.android.core.PcStandIn;
import app.solravan.android.service.ConnectionService;
import app.solravan.android.update.AppUpdater;
import app.solravan.android.widget.PcWidgetProvider;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings and system, each started as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class SystemTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private java.lang.Process server;

    @After
    public void stopServer() {
        if (server != null) server.destroy();
    }

    /**
     * With a PC paired, Home shows the what's-new banner, which opens the features guide with live status, fixes,
     * "Open walkthrough" and "Show me" (the entry's place in Settings); banners go for good, and "Try the Hive theme" turns the Hive theme on.
     */
    @Test
    public void homeBannersOpenTheGuideAndGoForGood() throws Exception {
        try (PcStandIn pc = new PcStandIn().start(0)) {
            Activity activity = start();
            click(activity, app.getString(R.string.walkthrough_action_skip), null);
            pc.pair(PcStandIn.readyCore());
            idle();
            click(activity, app.getString(R.string.walkthrough_action_done), null);
            String whatsNew = app.getString(R.string.home_whats_new_title), hive = app.getString(R.string.home_hive_invite_title);
            click(activity, app.getString(R.string.walkthrough_action_open_guide), whatsNew);
            List<String> texts = texts(activity);
            int notif = texts.indexOf(app.getString(R.string.guide_notif_title));
            String needs = app.getString(R.string.guide_badge_needs_permission, "");
            assertTrue(texts.toString(), notif >= 0 && texts.subList(notif, notif + 4).stream().anyMatch(t -> t.startsWith(needs)));
            click(activity, app.getString(R.string.guide_fix_grant), app.getString(R.string.guide_notif_title));
            assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_DETAIL_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
            // The guide's "Open walkthrough" replays the walkthrough (its Skip), which leaves back to the guide.
            click(activity, app.getString(R.string.guide_open_walkthrough), null);
            click(activity, app.getString(R.string.walkthrough_action_skip), null);
            click(activity, app.getString(R.string.guide_action_show_me), app.getString(R.string.guide_notif_title));
            texts = texts(activity);
            assertTrue(texts.toString(), texts.contains(app.getString(R.string.settings_notifications)) && texts.contains(app.getString(R.string.settings_control))
                    && !texts.contains(app.getString(R.string.guide_notif_title)));

            activity = start();
            texts = texts(activity);
            assertTrue(texts.toString(), !texts.contains(whatsNew) && texts.contains(hive));
            click(activity, app.getString(R.string.hive_invite_try), hive);
            texts = texts(start());
            assertTrue(texts.toString(), !texts.contains(whatsNew) && !texts.contains(hive) && texts.contains(app.getString(R.string.home_title)));
            assertEquals("hive", app.getSharedPreferences("appearance", 0).getString("theme", null));
        }
    }

    /** The app finds the stand-in's newer version, verifies its download and hands it to the installer. */
    @Test
    public void updaterInstallsAVerifiedNewerVersion() throws Exception {
        updateFrom();
        // The committed session's result goes to InstallResult (Robolectric's installer sends it without a status).
        await("handed to the installer", () -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(AppUpdater.InstallResult.class.getName())));
        assertTrue(new File(app.getCacheDir(), "updates/solravan-0.1.7.apk").isFile());
    }

    @Test
    public void updaterRefusesAFileWhoseChecksumIsWrong() throws Exception {
        AppUpdater updater = updateFrom("--tamper");
        await("refused", () -> updater.getState().getValue() instanceof AppUpdater.State.Failed);
        assertEquals(AppUpdater.Reason.Damaged, ((AppUpdater.State.Failed) updater.getState().getValue()).getReason());
        assertTrue(app.getPackageManager().getPackageInstaller().getAllSessions().isEmpty());
        assertTrue(!new File(app.getCacheDir(), "updates/solravan-0.1.7.apk").exists());
    }

    /** Starts the update stand-in, points the updater's address setting at it and starts the app. */
    private AppUpdater updateFrom(String... options) throws Exception {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "stubs/update/UpdateServer.java", "--port", "0"));
        command.addAll(List.of(options));
        server = new ProcessBuilder(command).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertTrue(line, line.startsWith("listening on 127.0.0.1:"));
        app.getSharedPreferences("updater", 0).edit()
                .putString("manifestUrl", "http://" + line.substring("listening on ".length()) + "/solravan/{channel}.json").commit();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        start();
        return ((SolravanApplication) app).getUpdater();
    }

    /** The pinned shortcut pauses the link to the PC, another app in front resumes it; the widget follows, and shows no PC once the PC unpairs the phone. */
    @Test
    public void bankingShortcutPausesTheLinkAndTheWidgetFollows() throws Exception {
        try (PcStandIn pc = new PcStandIn().start(0)) {
            Core core = PcStandIn.readyCore();
            pc.pair(core);
            int widget = shadowOf(android.appwidget.AppWidgetManager.getInstance(app)).createWidget(PcWidgetProvider.class, R.layout.widget_pc);
            String connected = app.getString(R.string.connected);
            await("widget online", () -> widgetText(widget).endsWith(connected));

            ComponentName bank = new ComponentName("com.example.bank", "com.example.bank.Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(bank);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(bank, launcher);
            shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
            app.getSharedPreferences("banking", 0).edit().putStringSet("apps", Set.of(bank.getPackageName())).commit();
            Robolectric.buildService(ConnectionService.class).create();
            idle();

            // The shortcut brings the banking app to the front and pauses at once; another app in front resumes.
            foreground(bank.getPackageName());
            Robolectric.buildActivity(OpenWithPauseActivity.class,
                    new Intent(Intent.ACTION_VIEW).setClass(app, OpenWithPauseActivity.class).putExtra("package", bank.getPackageName())).setup();
            assertEquals(bank.getPackageName(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
            pc.says("offline ");
            await("widget offline", () -> widgetText(widget).endsWith(app.getString(R.string.not_connected)));
            foreground("com.example.home");
            String phone = pc.says("online ");
            try {
                await("widget online again", () -> widgetText(widget).endsWith(connected));
            } catch (AssertionError e) {
                throw new AssertionError(widgetText(widget) + " / " + core.getState().getValue().devices, e);
            }
            // The PC unpairs the phone: the widget shows no PC.
            pc.type("unpair " + phone);
            await("widget without the PC", () -> widgetText(widget).equals(app.getString(R.string.walkthrough_done_no_pc)));
        }
    }

    private void foreground(String pkg) {
        shadowOf(app.getSystemService(android.app.usage.UsageStatsManager.class)).addEvent(pkg, System.currentTimeMillis() + 200, 1);
    }

    private String widgetText(int widget) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = shadowOf(android.appwidget.AppWidgetManager.getInstance(app)).getViewFor(widget);
        return ((TextView) view.findViewById(R.id.widget_title)).getText().toString();
    }
}
