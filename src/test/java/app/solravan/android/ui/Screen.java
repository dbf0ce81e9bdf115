package app.solravan.android.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import app.solravan.R;
import app.solravan.android.core.PcStandIn;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * MainActivity as the host runs it, read and driven through its Compose semantics tree (by
 * reflection: the test compiler does not see the AndroidX classes).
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
        Screen screen = new Screen(Robolectric.buildActivity(Class.forName("app.solravan.android.ui.MainActivity").asSubclass(Activity.class)).setup());
        PcStandIn.readyCore();
        idle();
        screen.click(string(R.string.walkthrough_action_skip), 0);
        pc.pair(PcStandIn.readyCore());
        idle();
        screen.click(string(R.string.walkthrough_action_done), 0);
        return screen;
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

    /** The texts and descriptions on screen, in order. */
    public List<String> texts() throws Exception {
        List<String> out = new ArrayList<>();
        for (Node n : nodes()) if (!n.text.isEmpty()) out.add(n.text);
        return out;
    }

    /** Clicks the [nth] (from 0) distinct click that a node showing [text] offers (its own or its parent's). */
    public void click(String text, int nth) throws Exception {
        List<Object> seen = new ArrayList<>();
        for (Node n : nodes()) {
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

    /** Clicks the [nth] (from 0) button that shows no text at all (an icon button). */
    public void clickIcon(int nth) throws Exception {
        int i = 0;
        for (Node n : nodes()) {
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
        for (Node n : nodes()) {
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
        for (Node n : nodes()) {
            if (n.text.equals(text)) {
                Object r = n.node.getClass().getMethod("getBoundsInRoot").invoke(n.node);
                float x = ((float) r.getClass().getMethod("getLeft").invoke(r) + (float) r.getClass().getMethod("getRight").invoke(r)) / 2;
                float y = ((float) r.getClass().getMethod("getTop").invoke(r) + (float) r.getClass().getMethod("getBottom").invoke(r)) / 2;
                long t = SystemClock.uptimeMillis();
                n.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                idle();
                n.view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + texts());
    }

    private static void run(Object click) throws Exception {
        ((Function0<?>) click.getClass().getMethod("getAction").invoke(click)).invoke();
        idle();
    }

    /** One semantics node: its own text, the click it or its nearest clickable parent offers, the text under it. */
    private static final class Node {
        String text = "", subtree = "";
        Object click, setText, node;
        boolean ownClick;
        View view;
    }

    private List<Node> nodes() throws Exception {
        List<Node> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<Node> out) throws Exception {
        if (view.getClass().getName().equals("androidx.compose.ui.platform.AndroidComposeView")) {
            Object owner = view.getClass().getMethod("getSemanticsOwner").invoke(view);
            walk(owner.getClass().getMethod("getUnmergedRootSemanticsNode").invoke(owner), null, view, out);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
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
            if (key.equals("Text") || key.equals("ContentDescription")) {
                for (Object v : (List<Object>) entry.getValue()) n.text += v;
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
