package badge;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class BadgeResIds {
    public static final int LOADING = R.drawable.loading;

    private BadgeResIds() {
    }
}
