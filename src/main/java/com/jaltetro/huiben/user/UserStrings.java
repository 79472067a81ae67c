/*
 * Gives R.string ids of the user and setting screens fields named exactly like their resources, so
 * renaming a resource means renaming its field here too.
 */
package com.jaltetro.huiben.user;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class UserStrings {
    /**
     * base_close, base_enter and base_hint are separate resources from StringIds.baseClose,
     * baseEnter and baseHint; a text change in one set does not reach the other.
     */
    public static final int base_close = R.string.base_close;

    public static final int base_enter = R.string.base_enter;

    public static final int base_hint = R.string.base_hint;

    public static final int bookshelf_main_title = R.string.bookshelf_main_title;

    /**
     * Two coupon texts, coupon_used_time and coupon_valid_period; their content and any format
     * arguments live in the string resources, not here.
     */
    public static final int coupon_used_time = R.string.coupon_used_time;

    public static final int coupon_valid_period = R.string.coupon_valid_period;

    public static final int permissionGranted = R.string.permissionGranted;

    public static final int permissionRefused = R.string.permissionRefused;

    /**
     * The setting_bubble_ ids form one group of five, from setting_bubble_default to
     * setting_bubble_vip_type_one.
     */
    public static final int setting_bubble_default = R.string.setting_bubble_default;

    public static final int setting_bubble_expire_date = R.string.setting_bubble_expire_date;

    public static final int setting_bubble_expire_soon = R.string.setting_bubble_expire_soon;

    public static final int setting_bubble_not_vip = R.string.setting_bubble_not_vip;

    public static final int setting_bubble_vip_type_one = R.string.setting_bubble_vip_type_one;

    public static final int setting_feedback_blacklist = R.string.setting_feedback_blacklist;

    public static final int setting_feedback_title = R.string.setting_feedback_title;

    public static final int setting_name_not_login = R.string.setting_name_not_login;

    public static final int setting_title_not_login = R.string.setting_title_not_login;

    public static final int setting_title_not_vip = R.string.setting_title_not_vip;

    public static final int setting_title_vip = R.string.setting_title_vip;

    public static final int user_blacklist_del_fail = R.string.user_blacklist_del_fail;

    public static final int user_blacklist_del_success = R.string.user_blacklist_del_success;

    public static final int user_exit_login = R.string.user_exit_login;

    /**
     * user_eye_show_hint and StringIds.eyeShowHint are separate resources.
     */
    public static final int user_eye_show_hint = R.string.user_eye_show_hint;

    /**
     * The logout group has three ids: cancel, ok and tips.
     */
    public static final int user_logout_dialog_cancel = R.string.user_logout_dialog_cancel;

    public static final int user_logout_dialog_ok = R.string.user_logout_dialog_ok;

    public static final int user_logout_dialog_tips = R.string.user_logout_dialog_tips;

    /**
     * The four user_privacy_undo_ ids are the cancel, content, enter and title texts.
     */
    public static final int user_privacy_undo_cancel = R.string.user_privacy_undo_cancel;

    public static final int user_privacy_undo_content = R.string.user_privacy_undo_content;

    public static final int user_privacy_undo_enter = R.string.user_privacy_undo_enter;

    public static final int user_privacy_undo_title = R.string.user_privacy_undo_title;

    /**
     * The user_setting_ad_ ids have counterparts by name in StringIds (adCancelBtn and so on), yet
     * each pair is two distinct resources.
     */
    public static final int user_setting_ad_cancel_btn = R.string.user_setting_ad_cancel_btn;

    public static final int user_setting_ad_close_hint = R.string.user_setting_ad_close_hint;

    public static final int user_setting_ad_ok_btn = R.string.user_setting_ad_ok_btn;

    public static final int user_setting_ad_open_hint = R.string.user_setting_ad_open_hint;

    /**
     * These four user_setting_cache_clear_ ids pair with the cacheClear fields of StringIds in the
     * same way: alike by name, separate resources.
     */
    public static final int user_setting_cache_clear_cancle = R.string.user_setting_cache_clear_cancle;

    public static final int user_setting_cache_clear_ok = R.string.user_setting_cache_clear_ok;

    public static final int user_setting_cache_clear_success = R.string.user_setting_cache_clear_success;

    public static final int user_setting_cache_clear_tips1 = R.string.user_setting_cache_clear_tips1;

    /**
     * user_setting_look_video_ and user_setting_no_limit correspond to the lookVideo fields and
     * unlimited in StringIds, again as separate resources.
     */
    public static final int user_setting_look_video_cancel_btn = R.string.user_setting_look_video_cancel_btn;

    public static final int user_setting_look_video_dialog_dialog = R.string.user_setting_look_video_dialog_dialog;

    public static final int user_setting_no_limit = R.string.user_setting_no_limit;

    /**
     * versionFormat is the one field shared with StringIds: both hold R.string.versionFormat.
     */
    public static final int versionFormat = R.string.versionFormat;

    private UserStrings() {
    }
}
