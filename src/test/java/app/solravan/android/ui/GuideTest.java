package app.solravan.android.ui;

import static app.solravan.android.core.PcStandIn.await;
import static app.solravan.android.core.PcStandIn.readyCore;
import static app.solravan.android.ui.Screen.string;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Choreographer;
import android.view.View;
import app.solravan.R;
import app.solravan.android.core.Core;
import app.solravan.android.core.PcStandIn;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The features guide opens from Home's header and from Settings, and "Show me" takes the user to the place. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideTest {
    private final PcStandIn pc = new PcStandIn();

    public GuideTest() throws Exception {
    }

    @After
    public void stopPc() {
        pc.close();
    }

    @Test
    public void guideOpensFromHomeAndSettingsAndShowMeScrollsToThePlaceAndPulsesIt() throws Exception {
        Screen screen = Screen.home(pc.start(0));
        Activity activity = screen.activity;
        Core core = readyCore();
        // A received file puts the timeline card at the end of Home, below the first screen.
        File file = new File(Files.createTempDirectory("sent").toFile(), "notes.txt");
        Files.write(file.toPath(), new byte[10]);
        pc.type("send " + file.getPath());
        pc.says("sent notes.txt");
        await("timeline", () -> !core.getState().getValue().timeline.isEmpty());
        screen.click(string(R.string.action_dismiss), 0);
        String guide = string(R.string.activation_guide_header_subtitle), timeline = string(R.string.timeline_title);
        assertFalse(screen.texts().contains(timeline));

        // Home's header opens the guide; its Show me on the timeline scrolls Home to the card and pulses it.
        screen.click(string(R.string.nav_guide_title), 0);
        assertTrue(screen.texts().contains(guide));
        screen.type(string(R.string.guide_search_placeholder), "timeline");
        showMe(activity, timeline, 0);

        // Settings' About card opens the guide; Show me on LocalSend opens its category, scrolls to it and pulses it.
        Screen.click(activity, string(R.string.settings_title), null);
        Screen.click(activity, string(R.string.settings_about), null);
        Screen.click(activity, string(R.string.walkthrough_action_open_guide), null);
        assertTrue(screen.texts().contains(guide));
        screen.type(string(R.string.guide_search_placeholder), "localsend");
        showMe(activity, string(R.string.settings_localsend_title), 16);
        assertFalse(screen.texts().contains(string(R.string.settings_features)));

        // Home's Refresh and its pair button, which opens pairing.
        Screen.click(activity, string(R.string.nav_bento_home), null);
        Screen.clickDescribed(activity, string(R.string.action_refresh));
        Screen.clickDescribed(activity, string(R.string.action_pair_new));
        assertTrue(screen.texts().contains(string(R.string.action_pair_device)));
    }

    /** Runs the Show me of the one entry found, then sees the place showing [text] outlined (the pulse), and not 3 s later. */
    private static void showMe(Activity activity, String text, int inset) throws Exception {
        View view = Screen.composeView(activity.getWindow().getDecorView());
        // The pulse runs while the screen draws its frames: each frame looks for the outline.
        boolean[] outlined = {false};
        Choreographer.FrameCallback look = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long time) {
                try {
                    outlined[0] |= outlined(view, text, inset);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                if (!outlined[0]) Choreographer.getInstance().postFrameCallback(this);
            }
        };
        Choreographer.getInstance().postFrameCallback(look);
        Screen.press(view, string(R.string.guide_action_show_me));
        Screen.idle();
        assertTrue(text + " outlined", outlined[0]);
        Thread.sleep(3000);
        Screen.idle();
        assertFalse(text + " outlined after the pulse", outlined(view, text, inset));
    }

    /** Whether the card of the place showing [text] (its card starting [inset] dp left of it) has an outline on its left edge. */
    private static boolean outlined(View view, String text, int inset) throws Exception {
        float[] box;
        try {
            box = Screen.bounds(view, text);
        } catch (AssertionError notShown) {
            return false;
        }
        float density = view.getResources().getDisplayMetrics().density;
        int left = Math.round(box[0] - inset * density), inside = left + Math.round(8 * density);
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        for (float y : new float[] {(box[1] + box[3]) / 2, (box[1] + 3 * box[3]) / 4}) {
            if (shot.getPixel(left + 1, Math.round(y)) == shot.getPixel(inside, Math.round(y))) return false;
        }
        return true;
    }
}
