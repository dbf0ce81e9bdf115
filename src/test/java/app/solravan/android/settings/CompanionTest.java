package app.solravan.android.settings;

import static app.solravan.android.ui.Screen.click;
import static app.solravan.android.ui.Screen.start;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.companion.AssociationRequest;
import android.companion.CompanionDeviceManager;
import app.solravan.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The PC linked as a companion device from Settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CompanionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** "Let the PC wake the app" asks the system for a companion device found by the PC's beacon. */
    @Test
    public void wakeRowStartsTheSystemsRequest() throws Exception {
        Activity activity = start();
        click(activity, app.getString(R.string.walkthrough_action_skip), null);
        click(activity, app.getString(R.string.settings_title), null);
        click(activity, app.getString(R.string.settings_permissions), null);
        click(activity, app.getString(R.string.action_allow), app.getString(R.string.companion_wake_associate));
        AssociationRequest request = shadowOf(app.getSystemService(CompanionDeviceManager.class)).getLastAssociationRequest();
        assertTrue(String.valueOf(request), request != null && !request.isSingleDevice());
    }
}
