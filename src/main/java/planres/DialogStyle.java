package planres;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class DialogStyle {
    public static final int loading = R.drawable.loading;

    public static final int outlineBg = R.drawable.outline_bg;

    public static final int outlineBgTablet = R.drawable.outline_bg_tablet;

    public static final int planBookReadIcon = R.drawable.plan_book_read_icon;

    public static final int plan_bg = R.drawable.plan_bg;

    public static final int plan_front_left = R.drawable.plan_front_left;

    public static final int plan_front_right = R.drawable.plan_front_right;

    private DialogStyle() {
    }
}
