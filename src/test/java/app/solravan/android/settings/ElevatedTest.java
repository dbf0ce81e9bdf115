package app.solravan.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import app.solravan.R;
import app.solravan.android.elevated.AdbdStandIn;
import app.solravan.android.elevated.Elevated;
import app.solravan.android.elevated.ElevatedStartOverUsb2;
import app.solravan.android.ui.Screen;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** Elevated mode set up as the user does it: the wireless-debugging pairing code, then the helper started through adb. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ElevatedTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pairsStartsTheHelperThroughAdbAndStops() throws Exception {
        try (AdbdStandIn adbd = new AdbdStandIn("482913")) {
            // Frames only as the test's clock moves: the set-up's spinner would otherwise move it for ever.
            ShadowChoreographer.setPaused(true);
            Activity activity = Screen.start();
            Screen.click(activity, app.getString(R.string.walkthrough_action_skip), null);
            Screen.click(activity, app.getString(R.string.settings_title), null);
            Screen.click(activity, app.getString(R.string.settings_permissions), null);
            Screen.click(activity, app.getString(R.string.elevated_set_up), app.getString(R.string.settings_elevated));

            // The set-up asks for the code in a notification; a wrong one is refused and said so.
            reply("111111");
            await(adbd, 30, () -> Elevated.INSTANCE.getState().getValue().equals(new Elevated.State.Failed(Elevated.Reason.WrongCode)));
            assertEquals(app.getString(R.string.elevated_wrong_code), pairing().extras.getString(Notification.EXTRA_TEXT));

            reply("482913");
            await(adbd, 180, () -> Elevated.INSTANCE.getState().getValue() == Elevated.State.Running.INSTANCE);
            assertTrue(adbd.commands.toString(), adbd.commands.get(0).endsWith(" app_process /system/bin app.solravan.android.elevated.InputServer " + app.getPackageName()));
            Screen.idle();
            Screen.click(activity, app.getString(R.string.elevated_turn_off), app.getString(R.string.settings_elevated));
            assertEquals(Elevated.State.Waiting.INSTANCE, Elevated.INSTANCE.getState().getValue());

            // Shizuku is a separate app this phone doesn't run.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new ElevatedStartOverUsb2(2, null, 1).invoke(scope, c));
            assertEquals(new Elevated.State.Failed(Elevated.Reason.ShizukuNotRunning), Elevated.INSTANCE.getState().getValue());
        }
    }

    private Notification pairing() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(null, 7);
    }

    /** Types [code] into the pairing notification's reply. */
    private void reply(String code) throws Exception {
        Notification.Action action = pairing().actions[0];
        Bundle results = new Bundle();
        results.putCharSequence("code", code);
        Intent typed = new Intent();
        RemoteInput.addResultsToIntent(action.getRemoteInputs(), typed, results);
        action.actionIntent.send(app, 0, typed);
    }

    private static void await(AdbdStandIn adbd, int seconds, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out; elevated mode is " + Elevated.INSTANCE.getState().getValue() + ", adb ran " + adbd.commands, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
