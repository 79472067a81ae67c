package strings;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StringRes {
    public static final int completed_huiben_get_new_person_coupon = R.string.completed_huiben_get_new_person_coupon;

    public static final int completed_huiben_someone_vip = R.string.completed_huiben_someone_vip;

    public static final int completed_huiben_vip = R.string.completed_huiben_vip;

    public static final int coupon_receive_failed = R.string.coupon_receive_failed;

    public static final int coupon_receive_grant_hint = R.string.coupon_receive_grant_hint;

    private StringRes() {
    }
}
