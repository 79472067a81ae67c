package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class Layouts {
    public static final int home_fragment_new_try_see_ad_tab = R.layout.home_fragment_new_try_see_ad_tab;

    public static final int home_item_new_try_see_tab = R.layout.home_item_new_try_see_tab;

    public static final int home_item_new_try_see_tab_book = R.layout.home_item_new_try_see_tab_book;

    public static final int home_item_new_try_see_tab_book_pad = R.layout.home_item_new_try_see_tab_book_pad;

    public static final int home_item_new_try_see_tab_pad = R.layout.home_item_new_try_see_tab_pad;

    public static final int search_input_activity = R.layout.search_input_activity;

    private Layouts() {
    }
}
