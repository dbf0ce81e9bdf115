package app.solravan.android.toggles;

import static app.solravan.android.core.PcStandIn.readyCore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Looper;
import app.solravan.android.core.Core;
import app.solravan.R;
import app.solravan.android.core.PcStandIn;
import app.solravan.android.ui.Screen;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The phone's battery, signal and network on the PC stand-in, toggles flipped from the PC, and ringing both ways. */
@RunWith(RobolectricTestRunner.class)
public class PhoneStatusTest {
    private final PcStandIn pc = new PcStandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    public PhoneStatusTest() throws Exception {
    }

    @After
    public void stopPc() {
        pc.close();
    }

    /** Runs the main looper (receivers, monitors, Compose frames) for a while. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            settle();
        }
    }

    /** Skips the stand-in's lines until one matches [regex]. */
    private void expect(String regex) throws Exception {
        while (!pc.says("").matches(regex)) {
        }
    }

    private Core paired() throws Exception {
        Core core = readyCore();
        pc.start(0).pair(core);
        settle();
        return core;
    }

    private void battery(int level, int status, int plugged) throws InterruptedException {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        settle();
    }

    @Test
    public void batterySignalAndNetworkReachThePc() throws Exception {
        paired();
        battery(42, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
        expect("phone battery 42% charging");
        battery(41, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        expect("phone battery 41% discharging");

        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        app.sendBroadcast(new Intent("android.net.wifi.STATE_CHANGE"));
        settle();
        expect("phone signal cell \\S+ \\S+ wifi \\d");
        expect("phone network wifi");
    }

    @Test
    public void toggleFromThePcChangesThePhoneAndIsReported() throws Exception {
        paired();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        expect("toggle dnd off");
        pc.type("toggle dnd on");
        expect("toggle dnd refused");

        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        pc.type("toggle dnd on");
        await("do not disturb", () -> nm.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_PRIORITY);
        app.sendBroadcast(new Intent(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED));
        settle();
        expect("toggle dnd on");
    }

    @Test
    public void ringBothWays() throws Exception {
        Screen screen = Screen.home(pc.start(0));
        Activity main = screen.activity;
        Core core = readyCore();
        pc.type("ring-phone");
        await("the ring screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals("app.solravan.android.ui.RingActivity", shown.getComponent().getClassName());
        Activity ring = Robolectric.buildActivity(Class.forName(shown.getComponent().getClassName()).asSubclass(Activity.class), shown).setup().get();
        pc.type("stop-ring");
        await("the ring screen closes", ring::isFinishing);
        assertNull(core.getState().getValue().ringingPeer);

        pc.type("ring-phone");
        await("ringing again", () -> core.getState().getValue().ringingPeer != null);
        core.stopRinging();
        expect("phone stopped ringing");

        // The PC card's Ring PC turns into Stop ringing while the PC rings.
        screen.click(Screen.string(R.string.action_ring_pc), 0);
        expect("ringing");
        Screen.idle();
        screen.click(Screen.string(R.string.action_stop_ringing), 0);
        expect("ringing stopped");
    }
}
