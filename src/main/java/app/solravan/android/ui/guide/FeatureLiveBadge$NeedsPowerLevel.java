/*
 * Status naming the power level a feature needs by a string resource id, with value equality on
 * that id.
 */
package app.solravan.android.ui.guide;

/**
 * The feature needs a power level, named by a string resource.
 */
public final class FeatureLiveBadge$NeedsPowerLevel implements FeatureLiveBadge {
    /**
     * String resource id that names the required level.
     */
    public final int levelNameRes;

    public FeatureLiveBadge$NeedsPowerLevel(int levelNameRes) {
        this.levelNameRes = levelNameRes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeatureLiveBadge$NeedsPowerLevel)) {
            return false;
        }
        FeatureLiveBadge$NeedsPowerLevel badge = (FeatureLiveBadge$NeedsPowerLevel) other;
        if (this.levelNameRes != badge.levelNameRes) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the id directly as the hash, matching the single-field equals.
        return this.levelNameRes;
    }

    public String toString() {
        return "NeedsPowerLevel(levelNameRes=" + this.levelNameRes + ")";
    }
}
