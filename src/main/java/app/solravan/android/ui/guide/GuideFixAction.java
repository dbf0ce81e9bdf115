/*
 * Fixes the guide can offer, each tied to the string resource for its button label.
 */
package app.solravan.android.ui.guide;

import app.solravan.R;

/** A fix the guide offers, with the label of its button. */
public enum GuideFixAction {
    /**
     * Several actions share one label resource, so a label alone does not tell which action was
     * chosen.
     */
    GRANT_NOTIFICATIONS(R.string.guide_fix_grant),

    GRANT_BATTERY(R.string.guide_fix_allow),

    GRANT_CALLS(R.string.guide_fix_grant),

    GRANT_SMS_CONTACTS(R.string.guide_fix_grant),

    GRANT_PHOTOS(R.string.guide_fix_grant),

    GRANT_STORAGE(R.string.guide_fix_grant),

    OPEN_ACCESSIBILITY(R.string.guide_fix_enable),

    ENABLE_ELEVATED(R.string.guide_fix_enable),

    ENABLE_DND(R.string.guide_fix_grant),

    ENABLE_WRITE_SETTINGS(R.string.guide_fix_grant),

    PAIR_PC(R.string.guide_fix_pair);

    /**
     * Set once per constant and read when the button is drawn.
     */
    public final int buttonLabelRes;

    GuideFixAction(int buttonLabelRes) {
        this.buttonLabelRes = buttonLabelRes;
    }
}
