package com.jaltetro.huiben.user;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class DrawableRes {
    public static final int ic_coupon_expired = R.drawable.ic_coupon_expired;

    public static final int ic_coupon_right = R.drawable.ic_coupon_right;

    public static final int ic_coupon_used = R.drawable.ic_coupon_used;

    private DrawableRes() {
    }
}
