package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class DrawableRes {
    public static final int bookshelf_list_last_divider = R.drawable.bookshelf_list_last_divider;

    public static final int bookshelf_recommend = R.drawable.bookshelf_recommend;

    public static final int default_placeholder = R.drawable.default_placeholder;

    public static final int loading = R.drawable.loading;

    public static final int pad_bookshelf_list_last_divider = R.drawable.pad_bookshelf_list_last_divider;

    public static final int storyDay = R.drawable.story_day;

    public static final int storyNight = R.drawable.story_night;

    private DrawableRes() {
    }
}
