package app.solravan.android.ui.guide;

/**
 * A feature's live status as shown by the guide.
 */
public interface FeatureLiveBadge {}
