package app.solravan.android.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import app.solravan.R;
import app.solravan.android.core.CoreStartTest;
import app.solravan.android.core.PcStandIn;
import java.io.File;
import java.io.FileOutputStream;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app started as its host starts it, with the real core and no PC paired. Prints the text of the
 * first screen and saves a screenshot of it to target/first-screen.png (README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityStartTest {
    @BeforeClass
    public static void installKeystore() {
        Security.addProvider(new CoreStartTest.FakeKeystore());
    }

    @Test
    public void firstStartShowsTheScreenItsRoutingPicks() throws Exception {
        List<String> texts = new ArrayList<>();
        Bitmap shot = start(texts);
        System.out.println("First screen:");
        for (String t : texts) System.out.println("  " + t);
        File out = new File("target/first-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        assertTrue(texts.toString(), texts.contains(RuntimeEnvironment.getApplication().getString(R.string.walkthrough_action_skip)));
    }

    /** The mode chosen in Settings (kept under "mode" in the "appearance" preferences) shows on the next screen. */
    @Test
    public void changedModeShowsOnTheNextScreen() throws Exception {
        SharedPreferences appearance = RuntimeEnvironment.getApplication().getSharedPreferences("appearance", 0);
        appearance.edit().putString("mode", "light").commit();
        int light = start(new ArrayList<>()).getPixel(4, 200);
        appearance.edit().putString("mode", "dark").commit();
        int dark = start(new ArrayList<>()).getPixel(4, 200);
        assertTrue(Integer.toHexString(light) + " / " + Integer.toHexString(dark), luminance(light) > luminance(dark) + 100);
    }

    private static int luminance(int argb) {
        return ((argb >> 16) & 0xff) + ((argb >> 8) & 0xff) + (argb & 0xff);
    }

    /** Starts MainActivity as the host does, waits for the core and the first frames, collects texts and draws the window. */
    private static Bitmap start(List<String> texts) throws Exception {
        // By name: the test compiler does not see the AndroidX classes that MainActivity extends.
        Class<? extends Activity> launcher = Class.forName("app.solravan.android.ui.MainActivity").asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        PcStandIn.readyCore();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        texts.addAll(Screen.read(activity));
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        return shot;
    }
}
