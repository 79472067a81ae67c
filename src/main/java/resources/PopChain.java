package resources;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class PopChain {
    public static final int monthItemLayout = R.layout.plan_item_outline_month;

    private PopChain() {
    }
}
