package com.jaltetro.huiben.rank;

/**
 * The rank list's art as RankListAdapter names it: the rank icon beside each book (first, second,
 * third, the rest) and the mark drawn on the covers of the first places. Drawable ids from R, as
 * the other holders here.
 */
public final class AccountOperations {
    public static final int rankFirstIcon = R.drawable.rank_badge_first;
    public static final int rankSecondIcon = R.drawable.rank_badge_second;
    public static final int rankThirdIcon = R.drawable.rank_badge_third;
    public static final int rankOtherIcon = R.drawable.rank_badge_other;
    public static final int rankFirstStyle = R.drawable.rank_text_first;
    public static final int rankSecondStyle = R.drawable.rank_text_second;
    public static final int rankOtherStyle = R.drawable.rank_text_third;

    private AccountOperations() {
    }
}
