/*
 * An immutable rectangle given as a left, top origin plus width and height, with value equality,
 * hashing and a readable string.
 */
package app.solravan.android.ui.remote;

public final class VideoViewportRect {
    public final float left;
    public final float top;
    public final float width;
    public final float height;

    public VideoViewportRect(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoViewportRect)) {
            return false;
        }
        VideoViewportRect rect = (VideoViewportRect) other;
        // Float.compare counts NaN as equal to NaN and -0f as unequal to 0f, so equals agrees with
        // Float.hashCode, and a rect at left -0f differs from one at left 0f.
        return Float.compare(left, rect.left) == 0
                && Float.compare(top, rect.top) == 0
                && Float.compare(width, rect.width) == 0
                && Float.compare(height, rect.height) == 0;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order that equals checks them, with each step multiplying
        // by 31.
        int result = Float.hashCode(left);
        result = result * 31 + Float.hashCode(top);
        result = result * 31 + Float.hashCode(width);
        result = result * 31 + Float.hashCode(height);
        return result;
    }

    @Override
    public final String toString() {
        return "VideoViewportRect(left=" + left + ", top=" + top + ", width=" + width + ", height=" + height + ")";
    }
}
