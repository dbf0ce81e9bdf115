package app.solravan.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import app.solravan.R;
import app.solravan.android.ui.Screen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The seed colour picked in Settings > Theme (one activity a JVM: Compose recomposes only the first). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTest {
    /** Theme offers the named seed colours; picking Ocean stores it and recolours the app. */
    @Test
    public void pickedSeedColourRecoloursTheApp() throws Exception {
        SharedPreferences appearance = RuntimeEnvironment.getApplication().getSharedPreferences("appearance", 0);
        appearance.edit().putString("theme", "bloom").commit();
        Activity activity = Screen.start();
        Screen.click(activity, Screen.string(R.string.walkthrough_action_skip), null);
        Screen.click(activity, Screen.string(R.string.settings_title), null);
        Screen.click(activity, Screen.string(R.string.settings_theme), null);
        int honey = shot(activity).getPixel(4, 200);
        Screen.clickDescribed(activity, Screen.string(R.string.settings_seed_ocean));
        assertEquals("ocean", appearance.getString("seed", null));
        int ocean = shot(activity).getPixel(4, 200);
        assertTrue(Integer.toHexString(honey) + " / " + Integer.toHexString(ocean), honey != ocean);
    }

    private static Bitmap shot(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        return shot;
    }
}
