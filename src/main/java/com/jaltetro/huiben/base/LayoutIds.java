package com.jaltetro.huiben.base;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class LayoutIds {
    public static final int baseDialogFollowQr = R.layout.base_dialog_follow_qr;

    public static final int baseDialogMessage = R.layout.base_dialog_message;

    public static final int baseDialogTopPic = R.layout.base_dialog_top_pic;

    public static final int baseSimpleDialogMessage = R.layout.base_simple_dialog_message;

    public static final int baseViewLoading = R.layout.base_view_loading;

    public static final int base_dialog_top_pic = R.layout.base_dialog_top_pic;

    public static final int base_view_loading = R.layout.base_view_loading;

    private LayoutIds() {
    }
}
