/*
 * Exposes R.layout ids, the ints a layout inflater takes to build a view tree, under names that
 * partly differ from the layout file names. The class has no instances and does nothing beyond
 * these reads.
 */
package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class LayoutIds {
    /**
     * Camel-case name for the file mini_program_login_activity_banner_item, so a search of the
     * layouts by this field name finds nothing.
     */
    public static final int MiniProgramLoginActivityBannerItem = R.layout.mini_program_login_activity_banner_item;

    public static final int bind_wechat = R.layout.bind_wechat;

    public static final int check_wechat = R.layout.check_wechat;

    public static final int itemIntroduce = R.layout.item_introduce;

    public static final int itemPlanOutline = R.layout.item_plan_outline;

    public static final int mini_program_login_local = R.layout.mini_program_login_local;

    public static final int mini_program_login_main = R.layout.mini_program_login_main;

    public static final int mini_program_login_study = R.layout.mini_program_login_study;

    /**
     * oneKeyBind, oneKeyBindLand and oneKeyLandscape point at three separate layouts, and the
     * choice between them is left to callers.
     */
    public static final int oneKeyBind = R.layout.one_key_bind;

    public static final int oneKeyBindLand = R.layout.one_key_bind_land;

    public static final int oneKeyLandscape = R.layout.one_key_landscape;

    public static final int other_login_way_dialog = R.layout.other_login_way_dialog;

    public static final int planActivityReadPlanOutline = R.layout.plan_activity_read_plan_outline;

    public static final int planBookItem = R.layout.plan_book_item;

    public static final int planBookItemTablet = R.layout.plan_book_item_tablet;

    public static final int planItem = R.layout.plan_item;

    public static final int planItemTablet = R.layout.plan_item_tablet;

    public static final int planWeekItem = R.layout.plan_week_item;

    public static final int planWeekItemTablet = R.layout.plan_week_item_tablet;

    public static final int plan_activity_read_plan = R.layout.plan_activity_read_plan;

    public static final int unbind_wechat = R.layout.unbind_wechat;

    /**
     * Same name as TagIds.wechat_login, but that field is a view id inside a layout while this one
     * is the layout itself.
     */
    public static final int wechat_login = R.layout.wechat_login;

    public static final int wechat_mini_program_scan_qr = R.layout.wechat_mini_program_scan_qr;

    public static final int wechat_scan_qr = R.layout.wechat_scan_qr;

    private LayoutIds() {
    }
}
