package s4;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class ColorRes2 {
    public static final int expand = R.color.expand;

    private ColorRes2() {
    }
}
