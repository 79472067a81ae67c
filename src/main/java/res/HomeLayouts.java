/*
 * Gathers R.layout ids as static int constants. The class is final and its constructor private, so
 * nothing outside it can create an instance. The fields are plain ints, so a field from another
 * holder would compile in the same place; nothing here checks that an id is really a layout.
 */
package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class HomeLayouts {
    /**
     * Each field name matches its layout name exactly. The home_activity_* group comes first, in
     * name order.
     */
    public static final int home_activity_ac_answer_page = R.layout.home_activity_ac_answer_page;

    public static final int home_activity_ac_sign = R.layout.home_activity_ac_sign;

    public static final int home_activity_ac_sign_page = R.layout.home_activity_ac_sign_page;

    public static final int home_activity_album = R.layout.home_activity_album;

    public static final int home_activity_book_group = R.layout.home_activity_book_group;

    public static final int home_activity_book_read_end = R.layout.home_activity_book_read_end;

    public static final int home_activity_book_shelf = R.layout.home_activity_book_shelf;

    public static final int home_activity_book_shelf_more = R.layout.home_activity_book_shelf_more;

    public static final int home_activity_card_detail = R.layout.home_activity_card_detail;

    public static final int home_activity_content = R.layout.home_activity_content;

    public static final int home_activity_read_record = R.layout.home_activity_read_record;

    /**
     * The home_dialog_* layouts come next, also in name order.
     */
    public static final int home_dialog_card_detail = R.layout.home_dialog_card_detail;

    public static final int home_dialog_get_coupon_reward = R.layout.home_dialog_get_coupon_reward;

    public static final int home_dialog_read_check = R.layout.home_dialog_read_check;

    /**
     * The home_fragment_* layouts follow. home_fragment_album_book_read_end and
     * home_fragment_book_read_end are separate layouts.
     */
    public static final int home_fragment_album_book_read_end = R.layout.home_fragment_album_book_read_end;

    public static final int home_fragment_book_read_end = R.layout.home_fragment_book_read_end;

    public static final int home_fragment_collect_card_end = R.layout.home_fragment_collect_card_end;

    public static final int home_fragment_read_end = R.layout.home_fragment_read_end;

    public static final int home_fragment_sign = R.layout.home_fragment_sign;

    /**
     * The home_pop_* layouts end the list. home_pop_bookself_guide keeps the spelling bookself
     * that R.layout uses.
     */
    public static final int home_pop_age_changed = R.layout.home_pop_age_changed;

    public static final int home_pop_age_changed_guide = R.layout.home_pop_age_changed_guide;

    public static final int home_pop_bookself_guide = R.layout.home_pop_bookself_guide;

    public static final int home_pop_card_guide = R.layout.home_pop_card_guide;

    public static final int home_pop_story_lulled_sleep = R.layout.home_pop_story_lulled_sleep;

    public static final int home_pop_window_album_desc = R.layout.home_pop_window_album_desc;

    /**
     * The private constructor means callers only read these static fields.
     */
    private HomeLayouts() {
    }
}
