/*
 * An immutable pair of a backspace count and an added string, with value equality, hashing and a
 * readable string.
 */
package app.solravan.android.ui.remote;

public final class TypingDiff {
    public final int backspaces;
    public final String added;

    public TypingDiff(int backspaces, String added) {
        this.backspaces = backspaces;
        this.added = added;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TypingDiff)) {
            return false;
        }
        TypingDiff diff = (TypingDiff) other;
        // A null added makes equals and hashCode throw NullPointerException, since both call
        // methods on it.
        return backspaces == diff.backspaces && added.equals(diff.added);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(backspaces) * 31 + added.hashCode();
    }

    @Override
    public final String toString() {
        return "TypingDiff(backspaces=" + backspaces + ", added=" + added + ")";
    }
}
