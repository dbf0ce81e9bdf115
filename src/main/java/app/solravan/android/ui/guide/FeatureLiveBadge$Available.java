/*
 * Status for a feature that is ready, kept as one shared instance with no state.
 */
package app.solravan.android.ui.guide;

/**
 * The feature is available.
 */
public final class FeatureLiveBadge$Available implements FeatureLiveBadge {
    public static final FeatureLiveBadge$Available INSTANCE = new FeatureLiveBadge$Available();

    @Override
    public boolean equals(Object other) {
        // Any instance of this class counts as equal, even one other than INSTANCE.
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeatureLiveBadge$Available)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1914629573;
    }

    @Override
    public String toString() {
        return "Available";
    }
}
