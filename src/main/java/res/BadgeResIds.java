/*
 * Gathers drawable ids as static int constants that other code can read by name. The class is
 * final and its constructor private, so nothing outside it can create an instance.
 */
package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class BadgeResIds {
    /**
     * Each audio_icon_* field has an _ipx twin that points at its own, separately named drawable.
     */
    public static final int audio_icon_enlightenment = R.drawable.audio_icon_enlightenment;

    public static final int audio_icon_enlightenment_ipx = R.drawable.audio_icon_enlightenment_ipx;

    public static final int audio_icon_morning = R.drawable.audio_icon_morning;

    public static final int audio_icon_morning_ipx = R.drawable.audio_icon_morning_ipx;

    public static final int audio_icon_night = R.drawable.audio_icon_night;

    public static final int audio_icon_night_ipx = R.drawable.audio_icon_night_ipx;

    /**
     * The badge_book_* fields follow name order, not numeric order, so 100 comes before 30 and 300
     * before 50.
     */
    public static final int badge_book_1 = R.drawable.badge_book_1;

    public static final int badge_book_10 = R.drawable.badge_book_10;

    public static final int badge_book_100 = R.drawable.badge_book_100;

    public static final int badge_book_30 = R.drawable.badge_book_30;

    public static final int badge_book_300 = R.drawable.badge_book_300;

    public static final int badge_book_50 = R.drawable.badge_book_50;

    public static final int badge_book_500 = R.drawable.badge_book_500;

    public static final int bg_guide_enter = R.drawable.bg_guide_enter;

    public static final int guide_next_bg_large = R.drawable.guide_next_bg_large;

    /**
     * From here, camelCase fields such as homeGroupTabBg point at snake_case drawables such as
     * home_group_tab_bg.
     */
    public static final int homeGroupTabBg = R.drawable.home_group_tab_bg;

    public static final int img_home_account_logined = R.drawable.img_home_account_logined;

    public static final int img_home_account_logout = R.drawable.img_home_account_logout;

    public static final int padSearchIcon = R.drawable.pad_search_icon;

    public static final int placeholder = R.drawable.placeholder;

    public static final int selected_badge = R.drawable.selected_badge;

    public static final int video_icon = R.drawable.video_icon;

    public static final int video_icon_ipx = R.drawable.video_icon_ipx;

    public static final int vipEntranceDefault = R.drawable.vip_entrance_default;

    /**
     * The private constructor leaves static fields as the only way to use this class.
     */
    private BadgeResIds() {
    }
}
