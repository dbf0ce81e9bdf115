package app.solravan.android.elevated;

/** The ways elevated access can be obtained. */
public enum ElevatedMethod {
    /**
     * Declaration order fixes ordinal() and values() order, so reordering changes both.
     */
    WirelessDebugging,
    Shizuku,
    Root;

    public static final ShizukuElevated Companion = ShizukuElevated.INSTANCE;
}
