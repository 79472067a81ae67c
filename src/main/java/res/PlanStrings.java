package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class PlanStrings {
    public static final int STAGE_TITLE = R.string.STAGE_TITLE;

    public static final int planWeekFormat = R.string.planWeekFormat;

    public static final int planWeekStage = R.string.planWeekStage;

    public static final int plan_target_month = R.string.plan_target_month;

    public static final int weekNumberFormat = R.string.weekNumberFormat;

    private PlanStrings() {
    }
}
