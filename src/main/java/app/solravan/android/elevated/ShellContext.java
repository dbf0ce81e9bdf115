package app.solravan.android.elevated;

import android.content.AttributionSource;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.annotation.RequiresApi;

/** A Context that presents itself as the shell package (uid 2000).
 * getApplicationContext returns this so code that asks for the application
 * context keeps the shell identity. */
public final class ShellContext extends ContextWrapper {
    @Override public Context getApplicationContext() { return this; }
    @Override public String getOpPackageName() { return "com.android.shell"; }
    @Override public String getPackageName() { return "com.android.shell"; }
    /**
     * AttributionSource exists only from API 31 (S), so callers must check the SDK level before
     * calling this.
     */
    @Override @RequiresApi(Build.VERSION_CODES.S)
    public AttributionSource getAttributionSource() {
        // 2000 is the shell uid, paired with the shell package name below.
        return new AttributionSource.Builder(2000)
                .setPackageName("com.android.shell")
                .build();
    }

    public ShellContext(Context base) { super(base); }

    /**
     * Volatile so a value written on one thread is seen by others without locking.
     */
    public static volatile ShellContext instance;
    public static final ShizukuElevated Companion = ShizukuElevated.INSTANCE;
}
