/*
 * Despite the class name, every field reads R.id, so these are view ids for the login, WeChat
 * binding, QR scan and privacy-consent views.
 */
package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class TagIds {
    public static final int banner = R.id.banner;

    public static final int bg_image = R.id.bg_image;

    public static final int bottom_mask = R.id.bottom_mask;

    public static final int btn_bind_wechat = R.id.btn_bind_wechat;

    public static final int btn_bind_wechat_scan = R.id.btn_bind_wechat_scan;

    public static final int btn_unbind = R.id.btn_unbind;

    /**
     * close_button, nav_close and wechat_login_nav_close are three distinct ids, so a click
     * handler matched on one does not catch the others.
     */
    public static final int close_button = R.id.close_button;

    public static final int contact_service = R.id.contact_service;

    public static final int middle_mask = R.id.middle_mask;

    public static final int mini_program_hw_login = R.id.mini_program_hw_login;

    public static final int nav_close = R.id.nav_close;

    public static final int nav_jump_login = R.id.nav_jump_login;

    public static final int notice = R.id.notice;

    public static final int one_key_login = R.id.one_key_login;

    public static final int other_phone_login = R.id.other_phone_login;

    public static final int other_way_login = R.id.other_way_login;

    public static final int other_way_login_container = R.id.other_way_login_container;

    public static final int privacy_check_box = R.id.privacy_check_box;

    public static final int privacy_text = R.id.privacy_text;

    public static final int qr_image = R.id.qr_image;

    public static final int studyImage = R.id.studyImage;

    /**
     * Same value as res.ViewIds.title, as both read R.id.title.
     */
    public static final int title = R.id.title;

    public static final int tv_bind_wechat = R.id.tv_bind_wechat;

    public static final int tv_qr_bind_wechat = R.id.tv_qr_bind_wechat;

    public static final int tv_wechat_name = R.id.tv_wechat_name;

    public static final int wechat_hw_login = R.id.wechat_hw_login;

    /**
     * Same name as LayoutIds.wechat_login, but this is the id of one view while that is the
     * R.layout id of a whole layout, so passing this one to an inflater does not load that layout.
     */
    public static final int wechat_login = R.id.wechat_login;

    public static final int wechat_login_nav_close = R.id.wechat_login_nav_close;

    public static final int wechat_scan_login = R.id.wechat_scan_login;

    private TagIds() {
    }
}
