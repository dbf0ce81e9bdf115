package app.solravan.android.settings;

import static app.solravan.android.ui.Screen.click;
import static app.solravan.android.ui.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import app.solravan.R;
import app.solravan.android.core.PcStandIn;
import app.solravan.android.service.ConnectionService;
import app.solravan.android.ui.Screen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The background connection, turned off and on again from the app (one activity a JVM: Compose recomposes only the first). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BackgroundConnectionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Turned off in Settings, the connection service stops; Home's card turns it on again and the service starts. */
    @Test
    public void turnedOffInSettingsAndOnFromHomesCard() throws Exception {
        try (PcStandIn pc = new PcStandIn().start(0)) {
            Activity activity = Screen.home(pc).activity;
            click(activity, app.getString(R.string.settings_title), null);
            click(activity, app.getString(R.string.settings_permissions), null);
            while (shadowOf(app).getNextStoppedService() != null) { }
            Screen.clickDescribed(activity, app.getString(R.string.settings_background_connection));
            Intent stopped = shadowOf(app).getNextStoppedService();
            assertEquals(ConnectionService.class.getName(), stopped == null ? null : stopped.getComponent().getClassName());
            while (shadowOf(app).getNextStartedService() != null) { }
            click(activity, app.getString(R.string.home_title), null);
            click(activity, app.getString(R.string.home_background_off_action), app.getString(R.string.home_background_off_title));
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(ConnectionService.class.getName(), started == null ? null : started.getComponent().getClassName());
            assertTrue(texts(activity).toString(), !texts(activity).contains(app.getString(R.string.home_background_off_title)));
        }
    }
}
