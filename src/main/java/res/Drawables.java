package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class Drawables {
    public static final int buyIcon = R.drawable.buy_icon;

    public static final int closeIcon = R.drawable.close_icon;

    public static final int home_ic_book_badge_1 = R.drawable.home_ic_book_badge_1;

    public static final int home_ic_book_badge_2 = R.drawable.home_ic_book_badge_2;

    public static final int playIcon = R.drawable.play_icon;

    public static final int search_input_bg = R.drawable.search_input_bg;

    public static final int tabIcon1 = R.drawable.tab_icon1;

    public static final int tabIcon2 = R.drawable.tab_icon2;

    public static final int tabIcon3 = R.drawable.tab_icon3;

    public static final int tabIcon4 = R.drawable.tab_icon4;

    public static final int tabIcon5 = R.drawable.tab_icon5;

    private Drawables() {
    }
}
