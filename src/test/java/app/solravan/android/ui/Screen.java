package app.solravan.android.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import app.solravan.R;
import app.solravan.android.core.CoreStartTest;
import app.solravan.android.core.PcStandIn;
import java.lang.reflect.Method;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * An activity's Compose screen, read and driven through its semantics tree as a user or a screen reader would (by
 * reflection: the test compiler does not see the AndroidX classes); home() runs MainActivity as the host does.
 */
public final class Screen {
    private final ActivityController<? extends Activity> controller;
    public final Activity activity;

    private Screen(ActivityController<? extends Activity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Starts MainActivity, skips the walkthrough and pairs [pc] as a new user does: Home with the PC's card. */
    public static Screen home(PcStandIn pc) throws Exception {
        Screen screen = new Screen(launch());
        screen.click(string(R.string.walkthrough_action_skip), 0);
        pc.pair(PcStandIn.readyCore());
        idle();
        screen.click(string(R.string.walkthrough_action_done), 0);
        return screen;
    }

    /** Starts MainActivity as the host does and waits for the core (Compose recomposes only the first activity a JVM starts). */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Security.addProvider(new CoreStartTest.FakeKeystore());
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName("app.solravan.android.ui.MainActivity").asSubclass(Activity.class)).setup();
        PcStandIn.readyCore();
        idle();
        return controller;
    }

    public static Activity start() throws Exception {
        return launch().get();
    }

    public static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** Hands the activity it started (a device screen asked for from a card) to it, as Android does for its single top. */
    public void followStartedActivity() throws Exception {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller.newIntent(started);
        idle();
    }

    public static void idle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            // Compose's global snapshot observer is bound to the first test's looper: apply state writes here.
            try {
                Object snapshot = Class.forName("androidx.compose.runtime.snapshots.Snapshot").getField("Companion").get(null);
                snapshot.getClass().getMethod("sendApplyNotifications").invoke(snapshot);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
        }
    }

    /** Draws [activity]'s window once: Compose lays out changed content (new list items) while drawing, which Robolectric never does itself. */
    public static void layOut(Activity activity) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        idle();
    }

    /** The texts and descriptions on screen, in order, one per node. */
    public List<String> texts() throws Exception {
        List<String> out = new ArrayList<>();
        for (Node n : nodes(activity)) if (!n.text.isEmpty()) out.add(n.text);
        return out;
    }

    /** [activity]'s texts in order, each on its own (no descriptions). */
    public static List<String> texts(Activity activity) throws Exception {
        List<String> out = new ArrayList<>();
        for (Node n : nodes(activity)) for (String[] label : n.labels) if (label[0].equals("Text")) out.add(label[1]);
        return out;
    }

    /** Every text, description and field value on [activity]'s screen, in order: what a screen reader would find. */
    static List<String> read(Activity activity) throws Exception {
        List<String> out = new ArrayList<>();
        for (Node n : nodes(activity)) for (String[] label : n.labels) out.add(label[1]);
        return out;
    }

    /** Clicks the [nth] (from 0) distinct click that a node showing [text] offers (its own or its parent's). */
    public void click(String text, int nth) throws Exception {
        List<Object> seen = new ArrayList<>();
        for (Node n : nodes(activity)) {
            if (n.text.equals(text) && n.click != null && !seen.contains(n.click)) {
                if (seen.size() == nth) {
                    run(n.click);
                    return;
                }
                seen.add(n.click);
            }
        }
        throw new AssertionError("no " + text + " #" + nth + " in " + texts());
    }

    /** Clicks the first text [text] on [activity]'s screen (after [after], when given), or its nearest clickable parent. */
    public static void click(Activity activity, String text, String after) throws Exception {
        boolean seen = after == null;
        for (Node n : nodes(activity)) {
            for (String[] label : n.labels) {
                if (!label[0].equals("Text")) continue;
                if (!seen) {
                    seen = label[1].equals(after);
                } else if (label[1].equals(text) && n.click != null) {
                    run(n.click);
                    return;
                }
            }
        }
        throw new AssertionError("no " + text + " in " + texts(activity));
    }

    /** Clicks the first node of [activity]'s screen described as [description] (for a screen reader), or its nearest clickable parent. */
    public static void clickDescribed(Activity activity, String description) throws Exception {
        for (Node n : nodes(activity)) {
            for (String[] label : n.labels) {
                if (label[0].equals("ContentDescription") && label[1].equals(description) && n.click != null) {
                    run(n.click);
                    return;
                }
            }
        }
        throw new AssertionError("no " + description + " in " + read(activity));
    }

    /** Clicks the [nth] (from 0) button that shows no text at all (an icon button). */
    public void clickIcon(int nth) throws Exception {
        int i = 0;
        for (Node n : nodes(activity)) {
            if (n.ownClick && n.subtree.isEmpty() && i++ == nth) {
                run(n.click);
                return;
            }
        }
        throw new AssertionError("no icon button #" + nth + " in " + texts());
    }

    /** Types [text] into the field described as [label]. */
    @SuppressWarnings("unchecked")
    public void type(String label, String text) throws Exception {
        for (Node n : nodes(activity)) {
            if (n.setText != null && n.subtree.contains(label)) {
                Object value = Class.forName("androidx.compose.ui.text.AnnotatedString").getConstructor(String.class, List.class, List.class)
                        .newInstance(text, List.of(), List.of());
                ((Function1<Object, Object>) n.setText.getClass().getMethod("getAction").invoke(n.setText)).invoke(value);
                idle();
                return;
            }
        }
        throw new AssertionError("no field " + label + " in " + texts());
    }

    /** Touches the centre of the first node showing [text] and lifts the finger (for pointer-input handlers). */
    public void tap(String text) throws Exception {
        for (Node n : nodes(activity)) {
            if (n.text.equals(text)) {
                float[] c = center(n.node);
                long t = SystemClock.uptimeMillis();
                n.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
                idle();
                n.view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, c[0], c[1], 0));
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + texts());
    }

    /** Drags a finger across [activity]'s screen from (x0, y0) to (x1, y1), in pixels of the Compose view. */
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

    /** Runs the click of the node of [view]'s merged tree (as a screen reader sees it) showing [text], if the node has one. */
    public static void press(View view, String text) throws Exception {
        Node n = merged(view, text);
        if (n.ownClick) ((Function0<?>) n.click.getClass().getMethod("getAction").invoke(n.click)).invoke();
    }

    /** The centre of the node of [view]'s merged tree showing [text]. */
    public static float[] center(View view, String text) throws Exception {
        return center(merged(view, text).node);
    }

    /** The bounds (left, top, right, bottom) of the node of [view]'s merged tree showing or described as [text]. */
    public static float[] bounds(View view, String text) throws Exception {
        Object node = merged(view, text).node, r = node.getClass().getMethod("getBoundsInRoot").invoke(node);
        float[] out = new float[4];
        String[] sides = {"getLeft", "getTop", "getRight", "getBottom"};
        for (int i = 0; i < 4; i++) out[i] = (float) r.getClass().getMethod(sides[i]).invoke(r);
        return out;
    }

    private static float[] center(Object node) throws Exception {
        Object r = node.getClass().getMethod("getBoundsInRoot").invoke(node);
        float left = (float) r.getClass().getMethod("getLeft").invoke(r), right = (float) r.getClass().getMethod("getRight").invoke(r);
        float top = (float) r.getClass().getMethod("getTop").invoke(r), bottom = (float) r.getClass().getMethod("getBottom").invoke(r);
        return new float[] {(left + right) / 2, (top + bottom) / 2};
    }

    private static void run(Object click) throws Exception {
        ((Function0<?>) click.getClass().getMethod("getAction").invoke(click)).invoke();
        idle();
    }

    public static View composeView(View view) {
        if (view.getClass().getName().equals("androidx.compose.ui.platform.AndroidComposeView")) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = composeView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * One semantics node: its texts, descriptions and field value ({key, value}, in order), the click it or its nearest
     * clickable parent offers, the text under it.
     */
    private static final class Node {
        final List<String[]> labels = new ArrayList<>();
        String text = "", subtree = "";
        Object click, setText, node;
        boolean ownClick;
        View view;
    }

    private static List<Node> nodes(Activity activity) throws Exception {
        List<Node> out = new ArrayList<>();
        // Open dialogs and sheets first (the newest on top): each has a window of its own over the activity's.
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = dialogs.size() - 1; i >= 0; i--) if (dialogs.get(i).isShowing()) collect(dialogs.get(i).getWindow().getDecorView(), out);
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<Node> out) throws Exception {
        if (view.getClass().getName().equals("androidx.compose.ui.platform.AndroidComposeView")) {
            walk(root(view, "getUnmergedRootSemanticsNode"), null, view, out);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The first node of [view]'s merged semantics tree with the text [text]. */
    private static Node merged(View view, String text) throws Exception {
        List<Node> nodes = new ArrayList<>();
        walk(root(view, "getRootSemanticsNode"), null, view, nodes);
        for (Node n : nodes) for (String[] label : n.labels) if (!label[0].equals("EditableText") && label[1].equals(text)) return n;
        throw new AssertionError("no node shows " + text);
    }

    private static Object root(View view, String tree) throws Exception {
        // Robolectric draws no frames, and Compose measures (and so composes lazy items) when it draws.
        view.getClass().getMethod("measureAndLayoutForTest").invoke(view);
        Object owner = view.getClass().getMethod("getSemanticsOwner").invoke(view);
        return owner.getClass().getMethod(tree).invoke(owner);
    }

    @SuppressWarnings("unchecked")
    private static String walk(Object node, Object click, View view, List<Node> out) throws Exception {
        Node n = new Node();
        n.node = node;
        n.view = view;
        for (Map.Entry<Object, Object> entry : (Iterable<Map.Entry<Object, Object>>) node.getClass().getMethod("getConfig").invoke(node)) {
            String key = (String) entry.getKey().getClass().getMethod("getName").invoke(entry.getKey());
            if (key.equals("OnClick")) {
                n.ownClick = true;
                click = entry.getValue();
            }
            if (key.equals("SetText")) n.setText = entry.getValue();
            if (key.equals("Text") || key.equals("ContentDescription") || key.equals("EditableText")) {
                for (Object v : entry.getValue() instanceof List ? (List<Object>) entry.getValue() : List.of(entry.getValue())) {
                    n.labels.add(new String[] {key, String.valueOf(v)});
                    if (!key.equals("EditableText")) n.text += v;
                }
            }
        }
        n.click = click;
        out.add(n);
        StringBuilder subtree = new StringBuilder(n.text);
        Method children = node.getClass().getMethod("getChildren");
        for (Object child : (List<Object>) children.invoke(node)) subtree.append(walk(child, click, view, out));
        n.subtree = subtree.toString();
        return n.subtree;
    }
}
