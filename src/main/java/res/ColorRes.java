package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class ColorRes {
    public static final int bookShelf_list_divider = R.color.bookShelf_list_divider;

    public static final int headTitle = R.color.headTitle;

    private ColorRes() {
    }
}
