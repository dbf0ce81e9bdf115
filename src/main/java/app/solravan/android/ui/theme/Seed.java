/*
 * Bundles a packed seed color with a light and a dark Palette and gives them value equality,
 * hashing and a readable string, delegating to Palette for the two palettes.
 */
package app.solravan.android.ui.theme;

/**
 * A seed color with its [light] and [dark] palettes.
 */
public final class Seed {
    public final long color;
    public final Palette light;
    public final Palette dark;

    public Seed(long color, Palette light, Palette dark) {
        this.color = color;
        this.light = light;
        this.dark = dark;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Seed)) {
            return false;
        }
        Seed seed = (Seed) other;
        // equals and hashCode call methods on light and dark, so a Seed built with a null palette
        // throws NullPointerException there.
        return this.color == seed.color && this.light.equals(seed.light) && this.dark.equals(seed.dark);
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.color);
        result = result * 31 + this.light.hashCode();
        result = result * 31 + this.dark.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "Seed(color=" + PackedColor.toString_impl(this.color) + ", light=" + this.light + ", dark=" + this.dark + ")";
    }
}
