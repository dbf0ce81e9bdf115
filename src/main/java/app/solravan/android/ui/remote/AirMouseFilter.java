/*
 * Mutable smoothed X, Y and timestamp state, which reset() sets to zero.
 */
package app.solravan.android.ui.remote;

public final class AirMouseFilter {
    public float smoothX, smoothY;
    public long lastTimestampNs;

    public final void reset() {
        smoothX = 0f;
        smoothY = 0f;
        lastTimestampNs = 0L;
    }
}
