package app.solravan.android.camera;

import static app.solravan.android.core.PcStandIn.await;
import static app.solravan.android.core.PcStandIn.readyCore;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.view.View;
import app.solravan.R;
import app.solravan.android.core.PcStandIn;
import app.solravan.android.ui.Screen;
import app.solravan.android.webcam.CameraStandIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * With the PC stand-in: a scan or photo request opens the continuity camera, which asks for the camera; the shot's
 * page corners are dragged and the straightened page reaches the PC, or the PC learns of the cancel. Robolectric's camera
 * completes no capture, so no camera is registered here: CameraX binds none and the screen takes the preview's snapshot,
 * as its code does without a capture use case; the snapshot is the camera stand-in's picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraStandIn.Preview.class, instrumentedPackages = "androidx.camera.view")
public class ContinuityCameraTest {
    private final PcStandIn pc = new PcStandIn();
    private final Application app = RuntimeEnvironment.getApplication();
    private String pcId;

    public ContinuityCameraTest() throws Exception {
    }

    @After
    public void stopPc() {
        pc.close();
    }

    /** Types [mode] into the PC and taps the request's notification; returns the request id. */
    private String request(String mode) throws Exception {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        nm.cancel("continuity_camera_req", pcId.hashCode());
        pc.type(mode);
        String id = pc.says("capture requested ").split(" ")[0];
        await("the request", () -> shadowOf(nm).getNotification("continuity_camera_req", pcId.hashCode()) != null);
        shadowOf(nm).getNotification("continuity_camera_req", pcId.hashCode()).contentIntent.send();
        Screen.idle();
        return id;
    }

    private Activity open() throws Exception {
        Class<? extends Activity> camera = Class.forName("app.solravan.android.camera.ContinuityCameraActivity").asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(camera, shadowOf(app).getNextStartedActivity()).setup().get();
        Screen.idle();
        return activity;
    }

    @Test
    public void scanAsksForTheCameraThenSendsTheDraggedPageAndCancelsReachThePc() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        pcId = pc.start(0).pair(readyCore());

        // Without the camera permission the camera asks for it; refused, the PC's request is cancelled.
        String first = request("scan");
        Activity camera = open();
        ShadowActivity.PermissionsRequest asked = shadowOf(camera).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
        camera.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(first + ": camera permission denied", pc.says("camera cancelled "));
        Screen.idle();
        assertTrue(camera.isFinishing());

        // Allowed: the page is found in the shot; its top-left corner, dragged to the frame's corner, widens the sent page.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        request("scan");
        camera = open();
        Screen.click(camera, app.getString(R.string.continuity_camera_take, "Desk PC"), null);
        View view = Screen.composeView(camera.getWindow().getDecorView());
        float scale = Math.min(view.getWidth() / 640f, view.getHeight() / 480f);
        float left = (view.getWidth() - 640 * scale) / 2, top = (view.getHeight() - 480 * scale) / 2;
        Screen.drag(camera, left + 200 * scale, top + 120 * scale, left, top);
        Screen.click(camera, app.getString(R.string.continuity_camera_send_scan), null);
        // name, bytes, "bytes", size, mime, mode
        String[] image = pc.says("camera image ").split(" ");
        String[] size = image[3].split("x");
        assertTrue(String.join(" ", image), image[0].startsWith("scan-") && image[4].equals("image/jpeg") && image[5].equals("scan"));
        assertTrue(image[3], Integer.parseInt(size[0]) > 380 && Integer.parseInt(size[1]) > 340);
        Screen.idle();
        assertTrue(camera.isFinishing());

        // A photo cancelled on the phone, and one the PC withdraws, close the camera.
        String third = request("photo");
        camera = open();
        Screen.click(camera, app.getString(R.string.cancel), null);
        assertEquals(third + ": cancelled", pc.says("camera cancelled "));
        request("photo");
        camera = open();
        pc.type("capture-cancel");
        pc.says("capture cancel ");
        Activity withdrawn = camera;
        await("closed", withdrawn::isFinishing);
    }
}
