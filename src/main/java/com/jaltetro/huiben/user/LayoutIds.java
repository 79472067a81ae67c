/*
 * Gives the user screens' layout ids short field names, each holding the id of one R.layout
 * resource; other classes cannot create an instance.
 */
package com.jaltetro.huiben.user;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class LayoutIds {
    /**
     * Field and resource names differ here: accountSettingItem holds
     * user_account_item_setting_info, so search for a layout by its resource name, not the field
     * name.
     */
    public static final int accountSettingItem = R.layout.user_account_item_setting_info;

    /**
     * Partner of accountSettingItem, pointing at the _pad file of the same layout name.
     */
    public static final int accountSettingItemTablet = R.layout.user_account_item_setting_info_pad;

    public static final int fragmentSettingWelfare = R.layout.user_fragment_setting_welfare;

    public static final int readRecord = R.layout.read_record;

    /**
     * Tablet layouts end in Tablet in some field names and Pad in others; read_record_tablet is
     * reached through readRecordTablet.
     */
    public static final int readRecordTablet = R.layout.read_record_tablet;

    /**
     * Unlike its neighbours this field keeps snake case, and it names user_item_read_record_empty,
     * not a read_record file.
     */
    public static final int read_record_empty = R.layout.user_item_read_record_empty;

    public static final int settingFragment = R.layout.user_fragment_setting_setting;

    public static final int settingItemLarge = R.layout.setting_item_large;

    public static final int settingItemSmall = R.layout.setting_item_small;

    public static final int settingSpacerItem = R.layout.setting_spacer_item;

    public static final int settingTitleItem = R.layout.user_item_setting_title;

    public static final int settingUserContent = R.layout.user_fragment_setting_user_content;

    public static final int settingUserContentPad = R.layout.user_fragment_setting_user_content_pad;

    public static final int userDescLarge = R.layout.user_desc_large;

    public static final int userDescSmall = R.layout.user_desc_small;

    public static final int userFragmentSettingUser = R.layout.user_fragment_setting_user;

    public static final int user_activity_read_badge_list = R.layout.user_activity_read_badge_list;

    public static final int user_fragment_setting_baby_study = R.layout.user_fragment_setting_baby_study;

    public static final int user_item_read_badge = R.layout.user_item_read_badge;

    public static final int user_item_read_badge_pad = R.layout.user_item_read_badge_pad;

    public static final int user_layout_setting_baby_study = R.layout.user_layout_setting_baby_study;

    public static final int user_layout_setting_baby_study_pad = R.layout.user_layout_setting_baby_study_pad;

    public static final int welfareAd = R.layout.welfare_ad;

    public static final int welfareAdTablet = R.layout.welfare_ad_tablet;

    public static final int welfareEmpty = R.layout.user_item_welfare_empty;

    public static final int welfareEmptyPad = R.layout.user_item_welfare_empty_pad;

    /**
     * The private constructor keeps other classes from creating instances; only the static ids are
     * meant to be used.
     */
    private LayoutIds() {
    }
}
