package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StyleRes {
    public static final int dialogFullScreen = R.style.dialogFullScreen;

    private StyleRes() {
    }
}
