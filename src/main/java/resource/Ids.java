package resource;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class Ids {
    public static final int rv_car_list = R.id.rv_car_list;

    private Ids() {
    }
}
