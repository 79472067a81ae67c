/*
 * Exposes the ranking string resource id as one constant.
 */
package com.jaltetro.huiben.rank;

public final class RankSingleResId {
    /**
     * 排行榜
     */
    public static final int singleResId = R.string.ranking;
}
