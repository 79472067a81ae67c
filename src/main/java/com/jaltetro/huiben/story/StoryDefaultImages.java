package com.jaltetro.huiben.story;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StoryDefaultImages {
    public static final int DIALOG_DEFAULT = R.drawable.dialog_default;

    public static final int LOADING = R.drawable.loading;

    public static final int albumBg = R.drawable.album_bg;

    public static final int albumBgTablet = R.drawable.album_bg_tablet;

    public static final int loadingImage = R.drawable.loading_image;

    public static final int modelListIcon = R.drawable.model_list_icon;

    public static final int modelSingleIcon = R.drawable.model_single_icon;

    public static final int pauseIcon = R.drawable.pause_icon;

    public static final int placeholder = R.drawable.placeholder;

    public static final int playIcon = R.drawable.play_icon;

    public static final int radioIcon = R.drawable.radio_icon;

    private StoryDefaultImages() {
    }
}
