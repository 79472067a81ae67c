package planres;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class LayoutIds {
    public static final int planActivityReadPlanOutline = R.layout.plan_activity_read_plan_outline;

    public static final int planBookItem = R.layout.plan_book_item;

    public static final int planBookItemTablet = R.layout.plan_book_item_tablet;

    public static final int planItem = R.layout.plan_item;

    public static final int planItemTablet = R.layout.plan_item_tablet;

    public static final int planWeekItem = R.layout.plan_week_item;

    public static final int planWeekItemTablet = R.layout.plan_week_item_tablet;

    public static final int plan_activity_read_plan = R.layout.plan_activity_read_plan;

    private LayoutIds() {
    }
}
