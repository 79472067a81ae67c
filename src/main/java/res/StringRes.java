package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StringRes {
    public static final int COUPON_BUTTON_TEXT = R.string.COUPON_BUTTON_TEXT;

    public static final int COUPON_USE_SUCCESS = R.string.COUPON_USE_SUCCESS;

    public static final int net_work_error = R.string.net_work_error;

    public static final int readRecord = R.string.readRecord;

    public static final int read_end_no_series_title = R.string.read_end_no_series_title;

    private StringRes() {
    }
}
