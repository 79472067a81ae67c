package com.jaltetro.huiben.story;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StoryAlbumTypeImages {
    public static final int limitedFreeTag = R.drawable.limited_free_tag;

    public static final int morningBg = R.drawable.morning_bg;

    public static final int morningBgTablet = R.drawable.morning_bg_tablet;

    public static final int nightBg = R.drawable.night_bg;

    public static final int nightBgTablet = R.drawable.night_bg_tablet;

    public static final int vipTag = R.drawable.vip_tag;

    private StoryAlbumTypeImages() {
    }
}
