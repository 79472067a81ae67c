/*
 * Drawable resource ids from the app's R under the names story code uses. Each constant copies its
 * id when the class is initialised. The private constructor keeps the class from being
 * instantiated.
 */
package com.jaltetro.huiben.story;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class Drawables {
    public static final int TAB_NORMAL_ICON = R.drawable.tab_normal_icon;

    public static final int TAB_SELECTED_ICON = R.drawable.tab_selected_icon;

    /**
     * A drawable id; Layouts.homeBackground has the same name but holds the layout
     * R.layout.home_background.
     */
    public static final int homeBackground = R.drawable.home_background;

    /**
     * Holds the same id as StoryDefaultImages.LOADING, R.drawable.loading.
     */
    public static final int loading = R.drawable.loading;

    public static final int padDayBottom = R.drawable.pad_day_bottom;

    public static final int padDayTop = R.drawable.pad_day_top;

    public static final int padNightBottom = R.drawable.pad_night_bottom;

    public static final int padNightTop = R.drawable.pad_night_top;

    public static final int phoneDayBottom = R.drawable.phone_day_bottom;

    public static final int phoneDayTop = R.drawable.phone_day_top;

    public static final int phoneNightBottom = R.drawable.phone_night_bottom;

    public static final int phoneNightTop = R.drawable.phone_night_top;

    public static final int qw_qr_confirm_dialog_icon = R.drawable.qw_qr_confirm_dialog_icon;

    public static final int story_home_tab_bg_normal = R.drawable.story_home_tab_bg_normal;

    public static final int story_home_tab_bg_selected = R.drawable.story_home_tab_bg_selected;

    public static final int story_tag_limited_free = R.drawable.story_tag_limited_free;

    public static final int story_tag_vip = R.drawable.story_tag_vip;

    /**
     * No instances; only the static ids are used.
     */
    private Drawables() {
    }
}
