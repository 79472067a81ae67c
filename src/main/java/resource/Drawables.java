package resource;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class Drawables {
    public static final int home_default_bg = R.drawable.home_default_bg;

    private Drawables() {
    }
}
