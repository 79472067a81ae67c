package s4;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StringRes2 {
    public static final int album_count = R.string.album_count;

    public static final int home_album_HjCount = R.string.home_album_HjCount;

    public static final int home_album_index = R.string.home_album_index;

    public static final int load_failed = R.string.load_failed;

    public static final int more = R.string.more;

    public static final int no_book_tip = R.string.no_book_tip;

    private StringRes2() {
    }
}
