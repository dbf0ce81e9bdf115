package app.solravan.android.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import app.solravan.R;
import app.solravan.android.core.Core;
import app.solravan.android.core.PcStandIn;
import app.solravan.android.ui.Screen;
import app.solravan.core.RecordingMarker;
import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The recorder opened from the PC card records (MicStandIn is the microphone), keeps, plays and sends a recording with two markers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicStandIn.class)
public class RecorderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PcStandIn pc = new PcStandIn();

    public RecorderTest() throws Exception {
    }

    @After
    public void stopPc() {
        pc.close();
    }

    @Test
    public void recordingWithTwoMarkersIsSavedPlayedAndSentToThePc() throws Exception {
        Screen screen = Screen.home(pc.start(0));
        screen.click(Screen.string(R.string.action_record_pc), 0);
        screen.followStartedActivity();
        ShadowActivity activity = shadowOf(screen.activity);
        Activity main = screen.activity;

        // Without the microphone the recorder asks for it: its prompt's button, then Start, which records once granted.
        String start = Screen.string(R.string.recorder_start);
        assertTrue(screen.texts().contains(Screen.string(R.string.recorder_permission_title)));
        screen.click(start, 0);
        ShadowActivity.PermissionsRequest asked = activity.getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), List.of(asked.requestedPermissions));
        answer(main, asked, PackageManager.PERMISSION_DENIED);
        assertTrue(screen.texts().contains(Screen.string(R.string.recorder_permission_title)));
        assertEquals(null, started());
        screen.click(start, 1);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        answer(main, activity.getLastRequestedPermission(), PackageManager.PERMISSION_GRANTED);
        ServiceController<RecorderService> service = Robolectric.buildService(RecorderService.class, started()).create().startCommand(0, 1);
        assertTrue(RecorderService.Companion.getSession().getValue().getActive());

        screen.type(Screen.string(R.string.recorder_marker_hint), "intro");
        screen.click(Screen.string(R.string.recorder_add_marker), 0);
        Screen.idle();
        screen.click(Screen.string(R.string.recorder_add_marker), 0);
        screen.click(Screen.string(R.string.action_stop), 0);
        service.withIntent(started()).startCommand(0, 2);
        Core core = PcStandIn.readyCore();
        SavedRecording saved = core.getRecordings().getRecordings().getValue().get(0);
        File file = new File(core.getRecordings().getDir(), saved.getFileName());
        assertTrue(file.length() > 0);
        assertEquals(2, saved.getMarkers().size());
        assertEquals("intro", saved.getMarkers().get(0).getLabel());
        assertTrue(atMs(saved.getMarkers().get(0)) < atMs(saved.getMarkers().get(1)));

        // The PC has it whole, with its markers.
        assertEquals(saved.getFileName() + " " + file.length() + " bytes, 2 markers", pc.says("recording "));
        assertEquals(atMs(saved.getMarkers().get(0)) + " intro", pc.says("marker "));
        assertEquals(atMs(saved.getMarkers().get(1)) + " ", pc.says("marker "));

        // Listed, played and stopped (Robolectric's player is the speaker).
        Screen.idle();
        assertTrue(screen.texts().contains(Screen.string(R.string.recorder_saved_title)));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo((int) saved.getDurationMs(), 0));
        screen.click(Screen.string(R.string.media_play), 0);
        screen.click(Screen.string(R.string.action_stop), 0);
        assertTrue(screen.texts().contains(Screen.string(R.string.media_play)));
    }

    /** The next start of RecorderService the app asked for, or null. */
    private Intent started() {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(RecorderService.class.getName())) return i;
        }
        return null;
    }

    /** The user's answer to the permission dialog, as Android hands it back to the activity. */
    private static void answer(Activity main, ShadowActivity.PermissionsRequest request, int result) throws Exception {
        Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
        dispatch.setAccessible(true);
        dispatch.invoke(main, request.requestCode, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result}));
        Screen.idle();
    }

    /** A marker's time (an unsigned getter, which Java cannot name). */
    private static long atMs(RecordingMarker marker) throws Exception {
        for (Method m : marker.getClass().getMethods()) if (m.getName().startsWith("getAtMs")) return (long) m.invoke(marker);
        throw new AssertionError(marker);
    }
}
