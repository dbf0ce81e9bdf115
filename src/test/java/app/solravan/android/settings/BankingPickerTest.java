package app.solravan.android.settings;

import static app.solravan.android.ui.Screen.click;
import static app.solravan.android.ui.Screen.idle;
import static app.solravan.android.ui.Screen.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import app.solravan.R;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The banking apps picked in Settings (SystemTest shows the link pausing for them). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BankingPickerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appPickedInSettingsIsStoredForThePause() throws Exception {
        ComponentName bank = new ComponentName("com.example.bank", "com.example.bank.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(bank);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(bank, launcher);
        Activity activity = start();
        click(activity, app.getString(R.string.walkthrough_action_skip), null);
        click(activity, app.getString(R.string.settings_title), null);
        click(activity, app.getString(R.string.settings_permissions), null);
        click(activity, app.getString(R.string.settings_banking_apps, 0), null);
        idle();
        click(activity, bank.getPackageName(), null);
        click(activity, app.getString(R.string.clipboard_history_done), null);
        assertEquals(Set.of(bank.getPackageName()), app.getSharedPreferences("banking", 0).getStringSet("apps", null));
    }
}
