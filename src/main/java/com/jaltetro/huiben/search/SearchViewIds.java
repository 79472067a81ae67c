/*
 * Holds view ids from the app's R under the names the search screens use. Each field copies an
 * R.id value when the class is first loaded, so it equals that id at runtime. Fields with
 * look-alike names read different ids and cannot stand in for each other.
 */
package com.jaltetro.huiben.search;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class SearchViewIds {
    public static final int arrowIcon = R.id.arrowIcon;

    /**
     * backButton and back_button below read two different ids.
     */
    public static final int backButton = R.id.backButton;

    /**
     * backId is a separate id from both back buttons.
     */
    public static final int backId = R.id.backId;

    public static final int back_button = R.id.back_button;

    public static final int back_image = R.id.back_image;

    public static final int cancel_view = R.id.cancel_view;

    public static final int clear_icon = R.id.clear_icon;

    /**
     * closeButton is its own id, distinct from cancel_view.
     */
    public static final int closeButton = R.id.closeButton;

    public static final int divider = R.id.divider;

    public static final int edit_line = R.id.edit_line;

    /**
     * edit_text and edit_line are two distinct ids.
     */
    public static final int edit_text = R.id.edit_text;

    public static final int filter_label_view = R.id.filter_label_view;

    public static final int filter_search_view = R.id.filter_search_view;

    /**
     * firstCover and primaryCoverView are different ids, as are secondCover and
     * secondaryCoverView.
     */
    public static final int firstCover = R.id.firstCover;

    /**
     * first_list and second_list are two separate ids.
     */
    public static final int first_list = R.id.first_list;

    public static final int frame_layout = R.id.frame_layout;

    public static final int history_table = R.id.history_table;

    public static final int item_icon = R.id.item_icon;

    public static final int item_title = R.id.item_title;

    public static final int left_image = R.id.left_image;

    public static final int no_result_tips = R.id.no_result_tips;

    public static final int primaryCoverView = R.id.primaryCoverView;

    public static final int recycler_view = R.id.recycler_view;

    public static final int right_image = R.id.right_image;

    public static final int search_icon = R.id.search_icon;

    public static final int search_view = R.id.search_view;

    public static final int secondCover = R.id.secondCover;

    public static final int second_list = R.id.second_list;

    public static final int secondaryCoverView = R.id.secondaryCoverView;

    public static final int share_image = R.id.share_image;

    public static final int svga_image = R.id.svga_image;

    public static final int tip_icon = R.id.tip_icon;

    public static final int tip_text = R.id.tip_text;

    /**
     * titleText and title_text below read two different ids.
     */
    public static final int titleText = R.id.titleText;

    public static final int title_text = R.id.title_text;

    public static final int topId = R.id.topId;

    /**
     * Private, so the class only ever serves as a holder of constants.
     */
    private SearchViewIds() {
    }
}
