/*
 * An immutable scale and x/y offset with value equality, where the no-argument constructor gives
 * scale 1 at offset 0, 0.
 */
package app.solravan.android.ui.remote;

public final class PcZoom {
    public final float scale;
    public final float x;
    public final float y;

    public PcZoom(float scale, float x, float y) {
        this.scale = scale;
        this.x = x;
        this.y = y;
    }

    public PcZoom() {
        this(1f, 0f, 0f);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PcZoom)) {
            return false;
        }
        PcZoom zoom = (PcZoom) other;
        // Float.compare, unlike ==, treats NaN as equal to itself and 0f as different from -0f,
        // which matches Float.hashCode, so PcZoom(1f, -0f, 0f) does not equal new PcZoom().
        return Float.compare(scale, zoom.scale) == 0
                && Float.compare(x, zoom.x) == 0
                && Float.compare(y, zoom.y) == 0;
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(scale);
        result = result * 31 + Float.hashCode(x);
        result = result * 31 + Float.hashCode(y);
        return result;
    }

    @Override
    public final String toString() {
        return "PcZoom(scale=" + scale + ", x=" + x + ", y=" + y + ")";
    }
}
