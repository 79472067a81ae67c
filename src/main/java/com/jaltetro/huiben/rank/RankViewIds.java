/*
 * Each field is the R.id value of the same name, so findViewById(RankViewIds.rankRecycler) finds
 * the same view as R.id.rankRecycler.
 */
package com.jaltetro.huiben.rank;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class RankViewIds {
    /**
     * Fields run alphabetically by name, so authorVertical sits apart from titleVertical and
     * subtitleVertical further down.
     */
    public static final int authorVertical = R.id.authorVertical;

    public static final int backButton = R.id.backButton;

    public static final int badgeImage = R.id.badgeImage;

    public static final int bookCover = R.id.bookCover;

    public static final int contentGroup = R.id.contentGroup;

    /**
     * The six cover ids are in alphabetical order, not first to sixth: coverFifth, coverFirst,
     * coverFourth, coverSecond, coverSixth, coverThird.
     */
    public static final int coverFifth = R.id.coverFifth;

    public static final int coverFirst = R.id.coverFirst;

    public static final int coverFourth = R.id.coverFourth;

    public static final int coverSecond = R.id.coverSecond;

    public static final int coverSixth = R.id.coverSixth;

    public static final int coverThird = R.id.coverThird;

    public static final int crownImage = R.id.crownImage;

    public static final int divider = R.id.divider;

    public static final int rankBadgeImage = R.id.rankBadgeImage;

    public static final int rankIcon = R.id.rankIcon;

    public static final int rankRecycler = R.id.rankRecycler;

    public static final int shadow = R.id.shadow;

    public static final int subtitleText = R.id.subtitleText;

    public static final int subtitleVertical = R.id.subtitleVertical;

    public static final int svgaAnimation = R.id.svgaAnimation;

    public static final int titleText = R.id.titleText;

    public static final int titleVertical = R.id.titleVertical;

    /**
     * Outside code cannot make instances; it reads only the static ids.
     */
    private RankViewIds() {
    }
}
