package com.jaltetro.huiben.dev;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class DevViewIds {
    public static final int btn_save = R.id.btn_save;

    public static final int egg_frame_end = R.id.egg_frame_end;

    public static final int egg_frame_start = R.id.egg_frame_start;

    public static final int egg_image = R.id.egg_image;

    public static final int et_path = R.id.et_path;

    public static final int sc_action_base_url = R.id.sc_action_base_url;

    public static final int spinner = R.id.spinner;

    public static final int text_view_first = R.id.text_view_first;

    public static final int text_view_second = R.id.text_view_second;

    private DevViewIds() {
    }
}
