/*
 * Status naming the permission a feature needs by a string resource id, compared by that id alone.
 */
package app.solravan.android.ui.guide;

/**
 * The feature needs a permission, named by a string resource.
 */
public final class FeatureLiveBadge$NeedsPermission implements FeatureLiveBadge {
    /**
     * String resource id that names the permission, resolved when the badge is shown.
     */
    public final int permissionNameRes;

    public FeatureLiveBadge$NeedsPermission(int permissionNameRes) {
        this.permissionNameRes = permissionNameRes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeatureLiveBadge$NeedsPermission)) {
            return false;
        }
        FeatureLiveBadge$NeedsPermission badge = (FeatureLiveBadge$NeedsPermission) other;
        // Two badges for the same resource id are equal whichever instance they are.
        if (this.permissionNameRes != badge.permissionNameRes) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, which stays consistent with equals.
        return this.permissionNameRes;
    }

    public String toString() {
        return "NeedsPermission(permissionNameRes=" + this.permissionNameRes + ")";
    }
}
