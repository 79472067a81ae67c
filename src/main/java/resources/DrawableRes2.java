package resources;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class DrawableRes2 {
    public static final int selectedIcon = R.drawable.selected_icon;

    private DrawableRes2() {
    }
}
