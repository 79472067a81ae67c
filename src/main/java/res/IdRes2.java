package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class IdRes2 {
    public static final int btnAutoPlay = R.id.btnAutoPlay;

    public static final int btnBack = R.id.btnBack;

    public static final int btnPlay = R.id.btnPlay;

    public static final int down = R.id.down;

    public static final int ivClose = R.id.ivClose;

    public static final int ivHint = R.id.ivHint;

    public static final int tvPage = R.id.tvPage;

    public static final int up = R.id.up;

    private IdRes2() {
    }
}
