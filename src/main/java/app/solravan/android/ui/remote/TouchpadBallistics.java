/*
 * Holds one mutable float speed, starting at zero, with no behavior.
 */
package app.solravan.android.ui.remote;

public final class TouchpadBallistics {
    public float speed = 0f;
}
