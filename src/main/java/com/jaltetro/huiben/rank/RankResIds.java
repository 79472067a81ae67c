/*
 * Exposes the rank screen's title picture and trophy icon drawables as constants.
 */
package com.jaltetro.huiben.rank;

public final class RankResIds {
    /**
     * title排行
     */
    public static final int titleResId = R.drawable.rank_title_pic;
    /**
     * 奖杯icon
     */
    public static final int iconResId = R.drawable.rank_jiangbei_icon;
}
