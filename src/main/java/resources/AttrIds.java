/*
 * Holds R.attr ids for the one-key login screen's icons, backgrounds, text colours and a
 * visibility setting. An attribute id is not the value itself: it must be resolved against a
 * theme, for example with Theme.resolveAttribute or obtainStyledAttributes, to get the colour,
 * drawable or flag it holds.
 */
package resources;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class AttrIds {
    public static final int ali_onekey_back_button_icon = R.attr.ali_onekey_back_button_icon;

    /**
     * The only field here whose name says it holds a visibility rather than an icon, a background
     * or a colour.
     */
    public static final int ali_onekey_guest_button_visibility = R.attr.ali_onekey_guest_button_visibility;

    public static final int ali_onekey_hw_button_icon = R.attr.ali_onekey_hw_button_icon;

    public static final int ali_onekey_login_button_background = R.attr.ali_onekey_login_button_background;

    public static final int ali_onekey_logo_image_icon = R.attr.ali_onekey_logo_image_icon;

    public static final int ali_onekey_other_button_text_color = R.attr.ali_onekey_other_button_text_color;

    public static final int ali_onekey_other_login_button_text_color = R.attr.ali_onekey_other_login_button_text_color;

    public static final int ali_onekey_wechat_button_icon = R.attr.ali_onekey_wechat_button_icon;

    public static final int ali_onekey_wechat_button_text_color = R.attr.ali_onekey_wechat_button_text_color;

    public static final int ali_onekey_wechatqr_button_icon = R.attr.ali_onekey_wechatqr_button_icon;

    public static final int ali_onekey_wechatqr_button_text_color = R.attr.ali_onekey_wechatqr_button_text_color;

    private AttrIds() {
    }
}
