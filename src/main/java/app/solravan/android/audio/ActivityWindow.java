package app.solravan.android.audio;

import kotlin.jvm.functions.Function0;

/** Tracks whether activity was seen within the last three seconds. */
public final class ActivityWindow {
    // Zero means "no activity recorded".
    public volatile long lastActiveTime;
    public final Function0<Long> now = System::currentTimeMillis;

    public final boolean isActive() {
        long last = lastActiveTime;
        if (last == 0L) return false;
        long delta = now.invoke() - last;
        // A negative delta, from the clock moving backwards, counts as inactive, just like a gap
        // of 3000 ms or more.
        return 0L <= delta && delta < 3000L;
    }
}
