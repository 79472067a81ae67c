/*
 * Gives drawable ids of the user screens constant names; each field equals one R.drawable id, and
 * the private constructor stops instances.
 */
package com.jaltetro.huiben.user;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class DrawableRes2 {
    /**
     * bg_not_vip and bg_vip are two separate backgrounds; choosing between them is left to the
     * caller.
     */
    public static final int bg_not_vip = R.drawable.bg_not_vip;

    public static final int bg_vip = R.drawable.bg_vip;

    public static final int ic_dialog_hint = R.drawable.ic_dialog_hint;

    /**
     * The ic_setting_ group keeps its resource names unchanged.
     */
    public static final int ic_setting_age = R.drawable.ic_setting_age;

    public static final int ic_setting_bgm = R.drawable.ic_setting_bgm;

    public static final int ic_setting_clear_cache = R.drawable.ic_setting_clear_cache;

    public static final int ic_setting_eye = R.drawable.ic_setting_eye;

    public static final int ic_setting_look_video = R.drawable.ic_setting_look_video;

    public static final int ic_setting_rest_time = R.drawable.ic_setting_rest_time;

    public static final int ic_setting_vip = R.drawable.ic_setting_vip;

    public static final int icon_done = R.drawable.icon_done;

    public static final int icon_edit = R.drawable.icon_edit;

    /**
     * placeholder carries no prefix and keeps its resource name.
     */
    public static final int placeholder = R.drawable.placeholder;

    /**
     * Two fields are renamed into camel case: privacyUndoIcon maps privacy_undo_icon and
     * rightArrow maps right_arrow.
     */
    public static final int privacyUndoIcon = R.drawable.privacy_undo_icon;

    public static final int rightArrow = R.drawable.right_arrow;

    public static final int setting_divider = R.drawable.setting_divider;

    /**
     * From here the names keep the user_ prefix of their resources.
     */
    public static final int user_bg_exit_login_button = R.drawable.user_bg_exit_login_button;

    public static final int user_ic_dialog = R.drawable.user_ic_dialog;

    public static final int user_ic_loading = R.drawable.user_ic_loading;

    public static final int user_icon_login = R.drawable.user_icon_login;

    public static final int user_icon_not_login = R.drawable.user_icon_not_login;

    /**
     * The user_setting_ entries run alphabetically by resource name, from account_manager to
     * ticket.
     */
    public static final int user_setting_account_manager = R.drawable.user_setting_account_manager;

    public static final int user_setting_activate_vip = R.drawable.user_setting_activate_vip;

    public static final int user_setting_agreement = R.drawable.user_setting_agreement;

    public static final int user_setting_info_collection = R.drawable.user_setting_info_collection;

    public static final int user_setting_info_device = R.drawable.user_setting_info_device;

    public static final int user_setting_info_phone = R.drawable.user_setting_info_phone;

    public static final int user_setting_info_user_id = R.drawable.user_setting_info_user_id;

    public static final int user_setting_info_version = R.drawable.user_setting_info_version;

    public static final int user_setting_more = R.drawable.user_setting_more;

    public static final int user_setting_order = R.drawable.user_setting_order;

    public static final int user_setting_permission = R.drawable.user_setting_permission;

    public static final int user_setting_policy = R.drawable.user_setting_policy;

    public static final int user_setting_privacy_abstract = R.drawable.user_setting_privacy_abstract;

    /**
     * user_setting_privacy_undo differs from privacyUndoIcon above: the two fields point at
     * different resources.
     */
    public static final int user_setting_privacy_undo = R.drawable.user_setting_privacy_undo;

    public static final int user_setting_read_time = R.drawable.user_setting_read_time;

    public static final int user_setting_service = R.drawable.user_setting_service;

    public static final int user_setting_sub_manager = R.drawable.user_setting_sub_manager;

    public static final int user_setting_third_party_sdk = R.drawable.user_setting_third_party_sdk;

    public static final int user_setting_ticket = R.drawable.user_setting_ticket;

    /**
     * vip_logo and vip_logo_not_vip form a pair like bg_vip and bg_not_vip.
     */
    public static final int vip_expire_icon = R.drawable.vip_expire_icon;

    public static final int vip_logo = R.drawable.vip_logo;

    public static final int vip_logo_not_vip = R.drawable.vip_logo_not_vip;

    /**
     * Private and empty, so the class serves only as a namespace for these ids.
     */
    private DrawableRes2() {
    }
}
