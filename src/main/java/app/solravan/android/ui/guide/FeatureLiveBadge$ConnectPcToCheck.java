/*
 * Status telling the user to connect a PC before the feature can be checked; one shared stateless
 * instance.
 */
package app.solravan.android.ui.guide;

/**
 * The feature's status can only be checked once a PC is connected.
 */
public final class FeatureLiveBadge$ConnectPcToCheck implements FeatureLiveBadge {
    /**
     * Use this instance; the class holds no fields, so all instances behave alike.
     */
    public static final FeatureLiveBadge$ConnectPcToCheck INSTANCE = new FeatureLiveBadge$ConnectPcToCheck();

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeatureLiveBadge$ConnectPcToCheck)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1364074402;
    }

    @Override
    public String toString() {
        return "ConnectPcToCheck";
    }
}
