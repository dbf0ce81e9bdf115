package app.solravan.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import app.solravan.R;
import app.solravan.android.elevated.Elevated;
import app.solravan.android.ui.Screen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Elevated mode through Shizuku on a phone that doesn't run it (one activity a JVM: Compose recomposes only the first). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShizukuTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** "Open Shizuku" says that Shizuku isn't running. */
    @Test
    public void openShizukuWithoutShizukuSaysSo() throws Exception {
        Activity activity = Screen.start();
        Screen.click(activity, app.getString(R.string.walkthrough_action_skip), null);
        Screen.click(activity, app.getString(R.string.settings_title), null);
        Screen.click(activity, app.getString(R.string.settings_permissions), null);
        Screen.click(activity, app.getString(R.string.elevated_open_shizuku), app.getString(R.string.settings_elevated));
        Screen.idle();
        assertEquals(new Elevated.State.Failed(Elevated.Reason.ShizukuNotRunning), Elevated.INSTANCE.getState().getValue());
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains(app.getString(R.string.elevated_shizuku_not_running)));
    }
}
