package app.solravan.android.ui;

/**
 * The top-level destinations of the app.
 */
public enum Tab {
    /**
     * Home is declared first and so has ordinal 0.
     */
    Home, Settings
}
