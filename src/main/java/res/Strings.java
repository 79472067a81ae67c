package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class Strings {
    public static final int search_input_type_hb = R.string.search_input_type_hb;

    private Strings() {
    }
}
