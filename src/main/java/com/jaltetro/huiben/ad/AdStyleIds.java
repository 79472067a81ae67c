/*
 * Collects style resource ids as fixed int literals, plus two ids read from R.string.
 */
package com.jaltetro.huiben.ad;

public final class AdStyleIds {

    public static final int AD_DIALOG_COMMON = 2131886219;
    public static final int AD_DIALOG_BOTTOM_IN_OUT = 2131886224;
    public static final int AD_DIALOG_CENTER_IN_OUT = 2131886229;
    public static final int AD_POP_BACKUP_AGE_TRANSLUCENT = 2131886417;

    /**
     * These two take their values from R.string, so they hold string resource ids even though they
     * sit among the style ids.
     */
    public static final int baseNetError = com.jaltetro.huiben.R.string.ad_base_net_error;
    public static final int incompleteChoiceTip = com.jaltetro.huiben.R.string.ad_incomplete_choice_tip;
}
