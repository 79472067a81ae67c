package s4;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class DrawableRes2 {
    public static final int album_placeholder = R.drawable.album_placeholder;

    public static final int album_read_icon = R.drawable.album_read_icon;

    public static final int expand_icon = R.drawable.expand_icon;

    public static final int home_ic_load_more = R.drawable.home_ic_load_more;

    public static final int loading_spinny = R.drawable.loading_spinny;

    private DrawableRes2() {
    }
}
