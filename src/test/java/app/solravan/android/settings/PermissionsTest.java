package app.solravan.android.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.provider.Settings;
import app.solravan.R;
import app.solravan.android.contacts.PhoneContacts;
import app.solravan.android.ui.Screen;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The permissions hub lists each access with its state, and one granted in the system's settings shows on return. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PermissionsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void hubShowsEachAccessAndAGrantOnReturn() throws Exception {
        ActivityController<? extends Activity> controller = Screen.launch();
        Activity activity = controller.get();
        Screen.click(activity, app.getString(R.string.walkthrough_action_skip), null);
        Screen.click(activity, app.getString(R.string.settings_title), null);
        Screen.click(activity, app.getString(R.string.settings_permissions), null);

        List<String> texts = Screen.texts(activity);
        String off = app.getString(R.string.settings_access_off), on = app.getString(R.string.settings_access_on);
        for (int title : new int[] {R.string.settings_notification_access, R.string.settings_accessibility_control, R.string.settings_dnd_access,
                R.string.settings_elevated, R.string.guide_doctor_need_1, R.string.data_photos_title}) {
            assertEquals(texts.toString(), off, stateOf(texts, title));
        }
        // Robolectric's phone lets every app change system settings and manage all files.
        assertEquals(on, stateOf(texts, R.string.settings_write_settings_access));
        assertEquals(on, stateOf(texts, R.string.settings_all_files_access));
        assertEquals(app.getString(R.string.calls_off), stateOf(texts, R.string.calls_title));
        assertEquals(app.getString(R.string.contacts_off), stateOf(texts, R.string.contacts_title));
        assertEquals(app.getString(R.string.sms_off), stateOf(texts, R.string.sms_title));

        // Allow opens the system's page for it; granted there (and contacts too), the hub reads both again on return.
        Screen.click(activity, app.getString(R.string.action_allow), app.getString(R.string.settings_dnd_access));
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(PhoneContacts.Companion.getPermissions());
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        controller.pause().stop().restart().start().resume();
        Screen.idle();
        texts = Screen.texts(activity);
        assertEquals(texts.toString(), app.getString(R.string.contacts_on), stateOf(texts, R.string.contacts_title));
        assertEquals(on, stateOf(texts, R.string.settings_dnd_access));
        assertEquals(app.getString(R.string.sms_off), stateOf(texts, R.string.sms_title));
    }

    /** The text shown under an access's title (its last occurrence: a section may carry the same title). */
    private String stateOf(List<String> texts, int title) {
        return texts.get(texts.lastIndexOf(app.getString(title)) + 1);
    }
}
