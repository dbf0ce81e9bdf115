package app.solravan.android.elevated;

import java.util.ArrayList;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

/** Patterns for checking shell command arguments, and a helper that splits a
 * command into its words. */
public abstract class ShizukuShellRules {
    /**
     * Trims, then splits on whitespace runs and drops empty pieces. For example, "  a   b " gives
     * [a, b], and blank input gives an empty list.
     */
    public static ArrayList<String> words(String input) {
        String trimmed = StringsKt.trim(input).toString();
        Iterable<String> parts = new Regex("\\s+").split(trimmed, 0);
        ArrayList<String> out = new ArrayList<>();
        for (Object element : parts) {
            Object elem;
            Object word = elem = element;
            if (((String) elem).length() > 0) out.add((String) word);
        }
        return out;
    }

    /**
     * Only lowercase hex digits match, so uppercase input fails.
     */
    public static final Regex TOKEN = new Regex("[0-9a-f]{48}");
    public static final Regex PERMISSION = new Regex("android\\.permission\\.[A-Z][A-Z0-9_]*");
    /**
     * Must start with an uppercase letter, e.g. CAMERA.
     */
    public static final Regex OP = new Regex("[A-Z][A-Z0-9_]*");
    /** package/class, each a dotted Java name */
    public static final Regex COMPONENT =
            new Regex("[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+/"
                    + "[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+");
}
