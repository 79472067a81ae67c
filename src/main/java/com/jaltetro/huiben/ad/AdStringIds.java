/*
 * Groups string resource ids as int constants: three are fixed literals and one is taken from the
 * generated R class.
 */
package com.jaltetro.huiben.ad;

public final class AdStringIds {

    public static final int AGE_DIVISION_FINISH_DEMO = 2131820546;
    public static final int AGE_DEFAULT_TEST_TIPS = 2131820547;
    public static final int COMMON_PCL_WELFARE_BOTTOM = 2131820552;

    /**
     * Taken from R.string rather than written as a literal, so it follows whatever id the resource
     * build assigns.
     */
    public static final int backup_incomplete_tip = com.jaltetro.huiben.R.string.ad_backup_incomplete_tip;
}
