/*
 * Bundles four values: whether the walkthrough shows, its initial step, whether it is marked
 * completed automatically, and whether a what's-new guide banner shows. It is immutable, and its
 * equals, hashCode and toString all cover the same four fields.
 */
package app.solravan.android.ui.walkthrough;

public final class StartupWalkthroughResolution {
    public final boolean showWalkthrough;
    public final WalkthroughStep initialStep;
    public final boolean markCompletedAutomatically;
    public final boolean showWhatsNewGuideBanner;

    public StartupWalkthroughResolution(boolean showWalkthrough, WalkthroughStep initialStep, boolean markCompletedAutomatically, boolean showWhatsNewGuideBanner) {
        this.showWalkthrough = showWalkthrough;
        this.initialStep = initialStep;
        this.markCompletedAutomatically = markCompletedAutomatically;
        this.showWhatsNewGuideBanner = showWhatsNewGuideBanner;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartupWalkthroughResolution)) {
            return false;
        }
        StartupWalkthroughResolution startupWalkthroughResolution = (StartupWalkthroughResolution) obj;
        // initialStep is compared with ==, so by reference, while the three booleans compare by
        // value.
        return this.showWalkthrough == startupWalkthroughResolution.showWalkthrough && this.initialStep == startupWalkthroughResolution.initialStep && this.markCompletedAutomatically == startupWalkthroughResolution.markCompletedAutomatically && this.showWhatsNewGuideBanner == startupWalkthroughResolution.showWhatsNewGuideBanner;
    }

    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31; Boolean.hashCode gives 1231
        // for true and 1237 for false. initialStep is dereferenced, so a null step throws
        // NullPointerException here.
        return Boolean.hashCode(this.showWhatsNewGuideBanner) + (((this.initialStep.hashCode() + (Boolean.hashCode(this.showWalkthrough) * 31)) * 31) + Boolean.hashCode(this.markCompletedAutomatically)) * 31;
    }

    public final String toString() {
        return "StartupWalkthroughResolution(showWalkthrough=" + this.showWalkthrough + ", initialStep=" + this.initialStep + ", markCompletedAutomatically=" + this.markCompletedAutomatically + ", showWhatsNewGuideBanner=" + this.showWhatsNewGuideBanner + ")";
    }
}
