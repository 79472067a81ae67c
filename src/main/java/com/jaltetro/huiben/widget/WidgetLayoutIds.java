/*
 * Holds static int aliases of layout ids from R.layout. Three layouts appear twice, once under a
 * camel-case name and once under the resource's own snake-case name, and both fields of each pair
 * hold the same id.
 */
package com.jaltetro.huiben.widget;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class WidgetLayoutIds {
    /**
     * bookSharePoster and cardProgress are the layouts whose bindings BookSharePosterView and
     * CardProgressBar inflate.
     */
    public static final int bookSharePoster = R.layout.widget_book_share_poster;

    public static final int cardProgress = R.layout.widget_card_progress;

    public static final int widgetDialogFollowEnter = R.layout.widget_dialog_follow_enter;

    public static final int widgetDialogOnlyImg = R.layout.widget_dialog_only_img;

    public static final int widgetPopFingerGuid = R.layout.widget_pop_finger_guid;

    public static final int widgetPopFingerGuidPag = R.layout.widget_pop_finger_guid_pag;

    public static final int widget_dialog_follow_enter = R.layout.widget_dialog_follow_enter;

    public static final int widget_dialog_only_img = R.layout.widget_dialog_only_img;

    public static final int widget_pop_finger_guid = R.layout.widget_pop_finger_guid;

    private WidgetLayoutIds() {
    }
}
