package j6;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class LayoutRes2 {
    public static final int controlLayout = R.layout.control_layout;

    public static final int loadingLayout = R.layout.loading_layout;

    private LayoutRes2() {
    }
}
