/*
 * Gives code a fixed set of int fields, each equal to one R.id view id, so a view can be found
 * without naming R. The fields are set as the class loads, and the private constructor leaves
 * static reads as the only use.
 */
package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class IdRes {
    public static final int account_collapse_icon = R.id.account_collapse_icon;

    public static final int account_collapse_login = R.id.account_collapse_login;

    public static final int bookCover1 = R.id.bookCover1;

    public static final int bookCover2 = R.id.bookCover2;

    public static final int btn_enter = R.id.btn_enter;

    public static final int first_tab = R.id.first_tab;

    public static final int guideTarget = R.id.guideTarget;

    public static final int guide_bubble = R.id.guide_bubble;

    public static final int guide_next = R.id.guide_next;

    public static final int guide_target = R.id.guide_target;

    public static final int guide_tips = R.id.guide_tips;

    public static final int homeAcMarkingView = R.id.homeAcMarkingView;

    /**
     * homeAccountView and home_account_view below point at two different R.id entries, so using
     * one in place of the other finds a different view or none.
     */
    public static final int homeAccountView = R.id.homeAccountView;

    public static final int home_account_view = R.id.home_account_view;

    public static final int iv_guide_target = R.id.iv_guide_target;

    public static final int iv_login_notify = R.id.iv_login_notify;

    public static final int iv_tab_swiper = R.id.iv_tab_swiper;

    public static final int last_tab = R.id.last_tab;

    /**
     * Shares its name with StringRes.readRecord, but this is an R.id view id and that one is an
     * R.string id, so a string lookup with this value does not give that text.
     */
    public static final int readRecord = R.id.readRecord;

    private IdRes() {
    }
}
