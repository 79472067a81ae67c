package resource;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class Strings {
    public static final int base_net_load_fail = R.string.base_net_load_fail;

    private Strings() {
    }
}
