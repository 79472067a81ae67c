package planres;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class PlanStrings {
    public static final int plan_target_month = R.string.plan_target_month;

    public static final int weekNumberFormat = R.string.weekNumberFormat;

    private PlanStrings() {
    }
}
