package app.solravan.android.webcam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reads and drives an activity's Compose screen as a user would: its texts, a click on one, a drag. */
public final class Screen {
    private Screen() {
    }

    /** Runs the main looper and Compose's frames for a while (its snapshot observer is bound to the first activity's looper). */
    public static void idle() throws Exception {
        for (int i = 0; i < 15; i++) {
            Object snapshot = Class.forName("androidx.compose.runtime.snapshots.Snapshot").getField("Companion").get(null);
            snapshot.getClass().getMethod("sendApplyNotifications").invoke(snapshot);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
        }
    }

    /** The screen's texts in order, each with the click action of its nearest clickable node. */
    public static List<Object[]> nodes(Activity activity) throws Exception {
        List<Object[]> out = new ArrayList<>();
        walk(composeView(activity.getWindow().getDecorView()), out);
        return out;
    }

    public static View composeView(View view) throws Exception {
        if (view.getClass().getName().equals("androidx.compose.ui.platform.AndroidComposeView")) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = composeView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void walk(View view, List<Object[]> out) throws Exception {
        Object owner = view.getClass().getMethod("getSemanticsOwner").invoke(view);
        walk(owner.getClass().getMethod("getUnmergedRootSemanticsNode").invoke(owner), null, out);
    }

    @SuppressWarnings("unchecked")
    private static void walk(Object node, Object onClick, List<Object[]> out) throws Exception {
        Object config = node.getClass().getMethod("getConfig").invoke(node);
        for (Map.Entry<Object, Object> entry : (Iterable<Map.Entry<Object, Object>>) config) {
            String key = (String) entry.getKey().getClass().getMethod("getName").invoke(entry.getKey());
            if (key.equals("OnClick")) onClick = entry.getValue();
            if (key.equals("Text")) for (Object v : (List<Object>) entry.getValue()) out.add(new Object[] {v.toString(), onClick});
        }
        for (Object child : (List<Object>) node.getClass().getMethod("getChildren").invoke(node)) walk(child, onClick, out);
    }

    public static List<String> texts(Activity activity) throws Exception {
        List<String> out = new ArrayList<>();
        for (Object[] node : nodes(activity)) out.add((String) node[0]);
        return out;
    }

    /** Clicks the node showing [text] (or its nearest clickable parent). */
    public static void click(Activity activity, String text) throws Exception {
        for (Object[] node : nodes(activity)) {
            if (node[0].equals(text) && node[1] != null) {
                ((kotlin.jvm.functions.Function0<?>) node[1].getClass().getMethod("getAction").invoke(node[1])).invoke();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + texts(activity));
    }

    /** Drags a finger across the screen from (x0, y0) to (x1, y1), in pixels of the Compose view. */
    public static void drag(Activity activity, float x0, float y0, float x1, float y1) throws Exception {
        View view = composeView(activity.getWindow().getDecorView());
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 16L * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }
}
