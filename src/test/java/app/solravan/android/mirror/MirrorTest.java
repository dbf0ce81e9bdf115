package app.solravan.android.mirror;

import static app.solravan.android.core.PcStandIn.await;
import static app.solravan.android.core.PcStandIn.readyCore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.RectF;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import app.solravan.android.core.PcStandIn;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** With the PC stand-in: the phone's screen mirrored to the PC after consent, and the PC's taps and keys on the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenEncoderStandIn.class)
public class MirrorTest {
    private final PcStandIn pc = new PcStandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    public MirrorTest() throws Exception {
    }

    @After
    public void stopPc() {
        pc.close();
    }

    /** The PC asks for the screen; the user opens the request's notification, which asks for the system's capture consent. */
    private ShadowActivity askForTheScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        String pcId = pc.start(0).pair(readyCore());
        pc.type("mirror-phone start");
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        await("the request", () -> shadowOf(nm).getNotification("mirror_req", pcId.hashCode()) != null);
        Intent open = shadowOf(shadowOf(nm).getNotification("mirror_req", pcId.hashCode()).contentIntent).getSavedIntent();
        // By name: the test compiler does not see the AndroidX classes that MainActivity extends.
        Class<? extends Activity> main = Class.forName("app.solravan.android.ui.MainActivity").asSubclass(Activity.class);
        return shadowOf(Robolectric.buildActivity(main, open).setup().get());
    }

    /** The system's answer when the user allows capture: a projection token, standing in for its projection service. */
    private static Intent allowed() {
        Binder token = new Binder();
        Object projection = Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(), new Class<?>[] {IMediaProjection.class},
                (self, method, args) -> switch (method.getName()) {
                    case "asBinder" -> token;
                    case "canProjectVideo", "isValid" -> true;
                    case "canProjectAudio", "canProjectSecureVideo" -> false;
                    case "applyVirtualDisplayFlags" -> args[0];
                    case "getTaskId" -> -1;
                    default -> null;
                });
        token.attachInterface((IMediaProjection) projection, IMediaProjection.class.getName());
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        return new Intent().putExtras(extras);
    }

    private Intent nextStarted(Class<?> service) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(service.getName())) return i;
        }
        return null;
    }

    @Test
    public void screenMirrorRequestStartsTheServiceAfterConsentAndThePcGetsFramesUntilItStops() throws Exception {
        ScreenEncoderStandIn.install();
        ShadowActivity main = askForTheScreen();
        main.receiveResult(main.getNextStartedActivityForResult().intent, Activity.RESULT_OK, allowed());
        Robolectric.buildService(MirrorService.class, nextStarted(MirrorService.class)).create().startCommand(0, 1);
        assertTrue(MirrorService.getSession().getValue().getActive());
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        int w = screen.widthPixels & ~15, h = screen.heightPixels & ~15;
        assertEquals("h264 " + w + "x" + h + " 30 fps", pc.says("phone mirror config "));
        // Each keyframe carries the codec config in front of the picture.
        assertEquals("1 key " + (8 + w * h * 3 / 2) + " bytes", pc.says("phone frame "));
        assertEquals("2 delta " + w * h * 3 / 2 + " bytes", pc.says("phone frame "));
        pc.type("mirror-phone stop");
        await("mirroring stops", () -> !MirrorService.getSession().getValue().getActive());
        assertNotEquals("0", pc.says("phone mirror ended after ").split(" ")[0]);
    }

    @Test
    public void refusedConsentStartsNoMirroringWithdrawsTheRequestAndTellsThePc() throws Exception {
        ShadowActivity main = askForTheScreen();
        assertTrue(MirrorRequests.INSTANCE.getPending().getValue() != null);
        main.receiveResult(main.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(MirrorRequests.INSTANCE.getPending().getValue());
        assertNull(nextStarted(MirrorService.class));
        assertEquals("declined", pc.says("phone mirror refused: "));
    }

    @Test
    public void pcTapsAndKeysReachThePhoneThroughTheInputServiceElseInputIsBlocked() throws Exception {
        pc.start(0).pair(readyCore());
        // The user switches the service on in the accessibility settings and the system binds it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, InputService.class).flattenToString());
        InputService service = Robolectric.setupService(InputService.class);
        service.onServiceConnected();
        pc.type("tap 0.5 0.25");
        await("the tap", () -> !shadowOf(service).getGesturesDispatched().isEmpty());
        GestureDescription tap = shadowOf(service).getGesturesDispatched().get(0).description();
        RectF at = new RectF();
        tap.getStroke(0).getPath().computeBounds(at, true);
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        assertEquals(new RectF(screen.widthPixels / 2f, screen.heightPixels / 4f, screen.widthPixels / 2f, screen.heightPixels / 4f), at);
        pc.type("phone-key back");
        await("back", () -> shadowOf(service).getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_BACK));

        // The system refuses the service's gestures; then the user switches the service off.
        shadowOf(service).setCanDispatchGestures(false);
        pc.type("tap 0.5 0.5");
        assertEquals("1)", pc.says("phone input blocked (session "));
        service.onUnbind(new Intent());
        pc.type("phone-key home");
        assertEquals("1)", pc.says("phone input blocked (session "));
    }
}
