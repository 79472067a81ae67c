package com.jaltetro.huiben.widget;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StyleableIds {
    public static final int[] WidgetNormalEmptyView = R.styleable.WidgetNormalEmptyView;

    public static final int emptyText = R.styleable.WidgetNormalEmptyView_emptyText;

    private StyleableIds() {
    }
}
