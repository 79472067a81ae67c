/*
 * Holds layout resource ids from the app's R under the names the search screens use. Each field
 * copies its R.layout value when the class is first loaded.
 */
package com.jaltetro.huiben.search;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class SearchLayoutIds {
    /**
     * autoContentsItem is a different layout from search_item_dialog_auto_contents below.
     */
    public static final int autoContentsItem = R.layout.auto_contents_item;

    /**
     * The phone and tablet book items are separate layouts.
     */
    public static final int itemBookPhone = R.layout.item_book_phone;

    public static final int itemBookTablet = R.layout.item_book_tablet;

    public static final int itemLayout = R.layout.item_layout;

    public static final int itemPlaceholder = R.layout.item_placeholder;

    /**
     * Has the same value as search_dialog_auto_contents below, so either naming style gives the
     * same layout.
     */
    public static final int searchAutoContents = R.layout.search_dialog_auto_contents;

    /**
     * Same value as search_filter_activity below.
     */
    public static final int searchFilter = R.layout.search_filter_activity;

    /**
     * Same value as search_input_activity below.
     */
    public static final int searchInputActivity = R.layout.search_input_activity;

    /**
     * Same value as search_result_activity below.
     */
    public static final int searchResult = R.layout.search_result_activity;

    public static final int search_dialog_auto_contents = R.layout.search_dialog_auto_contents;

    public static final int search_filter_activity = R.layout.search_filter_activity;

    public static final int search_input_activity = R.layout.search_input_activity;

    public static final int search_item_dialog_auto_contents = R.layout.search_item_dialog_auto_contents;

    public static final int search_layout_edit = R.layout.search_layout_edit;

    public static final int search_result_activity = R.layout.search_result_activity;

    public static final int wideItemLayout = R.layout.wide_item_layout;

    /**
     * Private, so the class only ever serves as a holder of constants.
     */
    private SearchLayoutIds() {
    }
}
