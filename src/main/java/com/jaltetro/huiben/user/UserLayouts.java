/*
 * Gives the user screens' R.layout ids the names their callers use, in camel and snake case alike.
 */
package com.jaltetro.huiben.user;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class UserLayouts {
    /**
     * activity_blacklist points at user_activity_blacklist; the user_ prefix is dropped in the
     * field name, as with dialogWechat and phoneLogin.
     */
    public static final int activity_blacklist = R.layout.user_activity_blacklist;

    public static final int bannerItemLayout = R.layout.banner_item_layout;

    public static final int blackListItemLayout = R.layout.black_list_item_layout;

    public static final int dialogWechat = R.layout.user_dialog_wechat;

    public static final int fragmentContactUs = R.layout.fragment_contact_us;

    public static final int permissionManagerItem = R.layout.permission_manager_item;

    /**
     * phoneLogin holds user_account_activity_phone_login, while phoneLoginAlternate holds
     * phone_login_alternate, a separately named file.
     */
    public static final int phoneLogin = R.layout.user_account_activity_phone_login;

    public static final int phoneLoginAlternate = R.layout.phone_login_alternate;

    public static final int privacyCenterItem = R.layout.privacy_center_item;

    public static final int userActivityPrivacyAgreement = R.layout.user_activity_privacy_agreement;

    /**
     * From here down, field and resource names agree exactly.
     */
    public static final int user_activity_upload_log = R.layout.user_activity_upload_log;

    public static final int user_fragment_setting_list = R.layout.user_fragment_setting_list;

    public static final int user_item_my_coupon = R.layout.user_item_my_coupon;

    /**
     * user_item_setting_info is not LayoutIds.accountSettingItem, which points at
     * user_account_item_setting_info.
     */
    public static final int user_item_setting_info = R.layout.user_item_setting_info;

    public static final int user_item_setting_label = R.layout.user_item_setting_label;

    private UserLayouts() {
    }
}
