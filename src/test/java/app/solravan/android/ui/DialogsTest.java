package app.solravan.android.ui;

import static app.solravan.android.core.PcStandIn.await;
import static app.solravan.android.core.PcStandIn.readyCore;
import static app.solravan.android.ui.Screen.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.provider.DocumentsContract;
import app.solravan.R;
import app.solravan.android.core.Core;
import app.solravan.android.core.PcStandIn;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The dialogs and sheets of Home, the guide and Settings, opened and used from MainActivity with the PC stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class DialogsTest {
    private final PcStandIn pc = new PcStandIn();

    public DialogsTest() throws Exception {
    }

    @After
    public void stopPc() {
        pc.close();
    }

    private static void click(Activity activity, int text, String after) throws Exception {
        Screen.click(activity, activity.getString(text), after);
    }

    @Test
    public void homeGuideAndSettingsDialogsOpenAndAct() throws Exception {
        // Frames only as the test's clock moves: the sheets' spinners would otherwise move it for ever.
        ShadowChoreographer.setPaused(true);
        Screen screen = Screen.home(pc.start(0));
        Activity activity = screen.activity;
        Core core = readyCore();

        // The clipboard history copies and deletes.
        pc.type("copy first clip");
        pc.type("copy second clip");
        await("two clips", () -> core.getState().getValue().clipboardHistory.size() == 2);
        Screen.idle();
        screen.click(string(R.string.home_view_all, 2), 0);
        String search = string(R.string.clipboard_history_search);
        screen.type(search, "second");
        assertEquals(1, Collections.frequency(screen.texts(), string(R.string.clipboard_history_copy)));
        screen.type(search, "nothing");
        assertTrue(screen.texts().contains(string(R.string.clipboard_history_no_match, "nothing")));
        screen.type(search, "");
        click(activity, R.string.clipboard_history_copy, "first clip");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("first clip", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        click(activity, R.string.clipboard_history_delete, "first clip");
        await("deleted", () -> core.getState().getValue().clipboardHistory.size() == 1);
        click(activity, R.string.clipboard_history_done, null);

        // The timeline searches, filters, opens a received file and its folder, removes an entry and clears.
        File dir = Files.createTempDirectory("sent").toFile();
        for (String name : new String[] {"notes.txt", "photo.bin"}) {
            Files.write(new File(dir, name).toPath(), new byte[100]);
            pc.type("send " + new File(dir, name).getPath());
            pc.says("sent " + name);
        }
        await("timeline", () -> core.getState().getValue().timeline.size() == 2);
        Screen.idle();
        screen.click(string(R.string.home_view_all, 2), 0);
        String remove = string(R.string.timeline_action_remove);
        assertEquals(2, Collections.frequency(screen.texts(), remove));
        screen.type(string(R.string.timeline_search), "notes");
        assertEquals(1, Collections.frequency(screen.texts(), remove));
        screen.type(string(R.string.timeline_search), "");
        screen.click("Clip", 0);
        assertEquals(0, Collections.frequency(screen.texts(), remove));
        click(activity, R.string.timeline_filter_all, null);
        click(activity, R.string.timeline_action_open, "notes.txt");
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://app.solravan.files/cache/received/notes.txt", String.valueOf(open.getData()));
        click(activity, R.string.timeline_action_folder, "notes.txt");
        Intent folder = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(DocumentsContract.Document.MIME_TYPE_DIR, folder.getType());
        assertEquals("content://app.solravan.files/cache/received", String.valueOf(folder.getData()));
        click(activity, R.string.timeline_action_remove, "photo.bin");
        await("removed", () -> core.getState().getValue().timeline.size() == 1);
        click(activity, R.string.timeline_action_clear_all, null);
        await("cleared", () -> core.getState().getValue().timeline.isEmpty());

        // Browse PC files lists the PC's folder, goes into a folder and back up, and downloads two files.
        File shared = new File(pc.dir, "files");
        new File(shared, "docs").mkdirs();
        Files.write(new File(shared, "docs/readme.txt").toPath(), "read me".getBytes());
        Files.write(new File(shared, "top.txt").toPath(), "top".getBytes());
        click(activity, R.string.action_browse_pc_files, null);
        assertTrue(screen.texts().containsAll(List.of(string(R.string.home_files_title, "Desk PC"), "docs", "top.txt")));
        Screen.click(activity, "docs", null);
        assertTrue(screen.texts().contains("readme.txt"));
        click(activity, R.string.pc_files_up, null);
        Screen.click(activity, "top.txt", null);
        Screen.idle();
        assertTrue(screen.texts().contains(string(R.string.pc_files_saved, "top.txt")));
        // The next download's message shows once this one leaves on its own.
        Screen.click(activity, "docs", null);
        Screen.click(activity, "readme.txt", null);
        String second = string(R.string.pc_files_saved, "readme.txt");
        for (int i = 0; i < 30 && !screen.texts().contains(second); i++) Screen.idle();
        assertTrue(screen.texts().contains(second));
        ShadowDialog.getLatestDialog().onBackPressed();
        Screen.idle();

        // The guide's Learn more shows an entry's details.
        click(activity, R.string.walkthrough_action_open_guide, null);
        screen.click(string(R.string.guide_action_learn_more), 0);
        assertTrue(screen.texts().containsAll(List.of(string(R.string.guide_sheet_where), string(R.string.guide_sheet_needs), "Settings › Notifications")));
        ShadowDialog.getLatestDialog().onBackPressed();
        Screen.idle();
        Screen.click(activity, string(R.string.nav_bento_home), null);

        // The relay dialog refuses an empty address, adds one and removes it.
        for (int text : new int[] {R.string.settings_title, R.string.settings_devices, R.string.relay_settings_title}) click(activity, text, null);
        click(activity, R.string.relay_add, null);
        assertTrue(screen.texts().contains(string(R.string.relay_invalid_address)));
        screen.type(string(R.string.relay_add_hint), "wss://127.0.0.1:9");
        click(activity, R.string.relay_add, null);
        await("added", () -> core.getNode().relaySnapshot().getServers().size() == 1);
        Screen.idle();
        assertTrue(screen.texts().contains("wss://127.0.0.1:9"));
        click(activity, R.string.relay_remove, null);
        await("removed", () -> core.getNode().relaySnapshot().getServers().isEmpty());
        click(activity, R.string.clipboard_history_done, null);

        // Clear everything, once confirmed, deletes the data kept on the phone.
        Screen.click(activity, "‹ " + string(R.string.settings_title), null);
        click(activity, R.string.settings_features, null);
        click(activity, R.string.data_clear_everything, null);
        click(activity, R.string.data_clear_everything_button, null);
        await("cleared everything", () -> core.getState().getValue().clipboardHistory.isEmpty());

        // The language list's More… offers every language; Deutsch is picked.
        Screen.click(activity, "‹ " + string(R.string.settings_title), null);
        click(activity, R.string.settings_theme, null);
        click(activity, R.string.settings_language_more, null);
        Screen.click(activity, "Deutsch", null);
        assertEquals("de", AppLanguage.current(activity));
    }
}
