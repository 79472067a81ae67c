/*
 * Gathers layout resource ids for the rank screens; DataBinderMapperImpl uses the list and widget
 * ids.
 */
package com.jaltetro.huiben.rank;

public final class RankLayoutIds {
    public static final int activityListLayoutId = R.layout.rank_activity_list;

    public static final int secondLayoutId = 2131558715;

    public static final int widgetLayoutId = R.layout.rank_widget;
}
