/*
 * Holds layout resource ids as static int constants for callers that inflate the ad screens,
 * dialogs, list items and image ad views; it keeps no state.
 */
package com.jaltetro.huiben.ad;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class AdLayoutIds2 {
    public static final int adActivityNewAgeDivisionRecommend = R.layout.ad_activity_new_age_division_recommend;

    public static final int adDialogCommon = R.layout.ad_dialog_common;

    public static final int adDialogTatsuya = R.layout.ad_dialog_tatsuya;

    public static final int ad_dialog_age_division_backup = R.layout.ad_dialog_age_division_backup;

    public static final int ad_item_backup_age = R.layout.ad_item_backup_age;

    public static final int ad_item_backup_like = R.layout.ad_item_backup_like;

    public static final int ad_pop_backup_age_spinner = R.layout.ad_pop_backup_age_spinner;

    /**
     * itemPhone and itemTablet are separate layouts, and the caller picks one; nothing here
     * chooses between them.
     */
    public static final int itemPhone = R.layout.item_phone;

    public static final int itemTablet = R.layout.item_tablet;

    public static final int normalImageAdLayout = R.layout.normal_image_ad_layout;

    public static final int pagImageAdLayout = R.layout.pag_image_ad_layout;

    /**
     * The name welfare differs from the resource it reads, ad_activity_welfare, so searching for
     * the resource name will not find this alias.
     */
    public static final int welfare = R.layout.ad_activity_welfare;

    private AdLayoutIds2() {
    }
}
