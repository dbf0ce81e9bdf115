package app.solravan.android.webcam;

import static app.solravan.android.core.PcStandIn.await;
import static app.solravan.android.core.PcStandIn.readyCore;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import app.solravan.R;
import app.solravan.android.core.Core;
import app.solravan.android.core.PcStandIn;
import app.solravan.android.ui.Screen;
import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** With the PC stand-in: the PC asks for the webcam, the phone asks for the camera, streams encoded frames until the PC stops. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(shadows = {CameraStandIn.Encoder.class, CameraStandIn.Display.class})
public class WebcamTest {
    private final PcStandIn pc = new PcStandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    public WebcamTest() throws Exception {
    }

    @After
    public void stopPc() {
        pc.close();
    }

    /** The WebcamService that the app started, created and started as Android does. */
    private WebcamService startedService() {
        Intent start = shadowOf(app).getNextStartedService();
        while (!start.getComponent().getClassName().equals(WebcamService.class.getName())) start = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(WebcamService.class, start).create().startCommand(0, 1).get();
    }

    @Test
    public void webcamRequestOpensTheScreenAsksForTheCameraStreamsWithItsControlsUntilThePcStops() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        CameraStandIn.install(app);
        Core core = readyCore();
        String id = pc.start(0).pair(core);
        pc.type("webcam start");
        pc.says("webcam requested");
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        await("the request", () -> shadowOf(nm).getNotification("webcam_req", id.hashCode()) != null);
        Notification request = shadowOf(nm).getNotification("webcam_req", id.hashCode());

        // The notification opens the webcam screen, which asks for the camera first.
        Class<? extends Activity> main = Class.forName("app.solravan.android.ui.MainActivity").asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(main, shadowOf(request.contentIntent).getSavedIntent()).setup().get();
        Screen.idle();
        // A new user finishes the walkthrough first; then the webcam screen shows and asks for the camera.
        Screen.click(screen, app.getString(R.string.walkthrough_action_done), null);
        assertTrue(Screen.texts(screen).contains(app.getString(R.string.webcam_permission_title)));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Screen.idle();
        WebcamService service = startedService();

        assertEquals("h264 1280x720 30 fps back", pc.says("webcam config "));
        pc.says("webcam streaming");
        await("streaming", () -> WebcamService.Companion.getSession().getValue().getActive());
        // The preview's badge names the stream; the webcam card turns the flash on and off, zooms and flips the camera.
        Screen.idle();
        assertTrue(Screen.texts(screen).toString(), Screen.texts(screen).contains("Streaming 1280×720 to Desk PC · Back camera"));
        Screen.click(screen, app.getString(R.string.webcam_flash_off), null);
        await("the flash", () -> WebcamService.Companion.getSession().getValue().getTorchOn());
        Screen.idle();
        Screen.click(screen, app.getString(R.string.webcam_flash_on), null);
        await("no flash", () -> !WebcamService.Companion.getSession().getValue().getTorchOn());
        Screen.click(screen, "2×", null);
        await("zoom 2x", () -> WebcamService.Companion.getSession().getValue().getZoomRatio() == 2f);
        Screen.click(screen, app.getString(R.string.webcam_flip_to_front), null);
        assertEquals("h264 1280x720 30 fps front", pc.says("webcam config "));
        Thread.sleep(2500);
        pc.type("webcam stop");
        String[] got = pc.says("webcam ").split(" ");
        assertTrue(String.join(" ", got), Integer.parseInt(got[0]) > 20 && Integer.parseInt(got[2]) >= 1 && Integer.parseInt(got[4]) > 0);
        await("the service stops", () -> shadowOf(service).isStoppedBySelf() && !WebcamService.Companion.getSession().getValue().getActive());
    }

    /**
     * A webcam that the PC stops as soon as the phone starts it ends cleanly and the app keeps running. It runs first,
     * so that CameraX is still starting up and the camera is not yet bound when the stop arrives.
     */
    @Test
    public void pcStopsTheWebcamRightAfterItStartsAndTheAppKeepsRunning() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraStandIn.install(app);
        Core core = readyCore();
        String id = pc.start(0).pair(core);
        pc.type("webcam start");
        pc.says("webcam requested");
        // What the webcam screen does once the user allows it.
        WebcamService.Companion.start(app, id, 720, 30, "back");
        WebcamService service = startedService();
        await("started", () -> WebcamService.Companion.getSession().getValue().getActive());
        pc.says("webcam config ");
        pc.type("webcam stop");
        pc.says("webcam ");
        await("the service stops", () -> shadowOf(service).isStoppedBySelf() && !WebcamService.Companion.getSession().getValue().getActive());
        assertTrue(core.getState().getValue().devices.get(0).getLink() instanceof app.solravan.core.Link.Online);
    }
}
