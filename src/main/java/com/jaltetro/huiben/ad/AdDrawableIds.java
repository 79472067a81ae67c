/*
 * Holds drawable resource ids as static int constants under the names callers use; it has no
 * methods or state, and its private constructor means it is never instantiated.
 */
package com.jaltetro.huiben.ad;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class AdDrawableIds {
    /**
     * The six age_division_backup_like_* fields keep their resource's own name.
     */
    public static final int age_division_backup_like_book = R.drawable.age_division_backup_like_book;

    public static final int age_division_backup_like_card = R.drawable.age_division_backup_like_card;

    public static final int age_division_backup_like_lightbulb = R.drawable.age_division_backup_like_lightbulb;

    public static final int age_division_backup_like_microphone = R.drawable.age_division_backup_like_microphone;

    public static final int age_division_backup_like_mobilephone = R.drawable.age_division_backup_like_mobilephone;

    public static final int age_division_backup_like_rocket = R.drawable.age_division_backup_like_rocket;

    /**
     * From here on the fields use camelCase names for snake_case resources, so likeIcon3 reads
     * R.drawable.like_icon3 and pageBg reads R.drawable.page_bg.
     */
    public static final int defaultCloseIcon = R.drawable.default_close_icon;

    public static final int divisionBg = R.drawable.division_bg;

    public static final int likeIcon1 = R.drawable.like_icon1;

    public static final int likeIcon2 = R.drawable.like_icon2;

    public static final int likeIcon3 = R.drawable.like_icon3;

    public static final int likeIcon4 = R.drawable.like_icon4;

    public static final int likeIcon5 = R.drawable.like_icon5;

    public static final int likeIcon6 = R.drawable.like_icon6;

    public static final int newAgeRecommendBg = R.drawable.new_age_recommend_bg;

    public static final int newAgeRecommendButton = R.drawable.new_age_recommend_button;

    public static final int newAgeRecommendRightBg = R.drawable.new_age_recommend_right_bg;

    public static final int pageBg = R.drawable.page_bg;

    /**
     * Private, because the class only carries constants.
     */
    private AdDrawableIds() {
    }
}
