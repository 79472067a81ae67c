package com.jaltetro.huiben.base;

import com.jaltetro.huiben.R;

/**
 * The resources the shared dialogs (loading, message, top picture) fall back to when their
 * callers set none; maps the names the callers use to the app's resource ids (R), as the other
 * *Ids holders do.
 */
public final class DialogDefaults {
    public static final int defaultLoading = R.drawable.base_ic_loading;

    public static final int LOADING_DRAWABLE = R.drawable.base_ic_loading;

    public static final int top_pic_background = R.drawable.base_ms_dialog_bg;

    public static final int defaultBtnBackground = R.drawable.base_btn_common_selector;

    public static final int rightBtnBackground = R.drawable.base_btn_common_selector;

    public static final int enterBtnBackground = R.drawable.base_btn_common_selector;

    public static final int dialogButtonBg = R.drawable.base_btn_common_selector;

    public static final int dialogTopImageBg = R.drawable.base_ms_dialog_bg;

    public static final int sureTextColor = R.color.base_FF8F00;

    private DialogDefaults() {
    }
}
