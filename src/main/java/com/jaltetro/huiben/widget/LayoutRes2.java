package com.jaltetro.huiben.widget;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class LayoutRes2 {
    public static final int widgetLayoutFaqView = R.layout.widget_layout_faq_view;

    public static final int widgetLayoutFilterTab = R.layout.widget_layout_filter_tab;

    public static final int widgetLayoutUsage = R.layout.widget_layout_usage;

    public static final int widgetLayoutUsageTimeItem = R.layout.widget_layout_usage_time_item;

    public static final int widgetLayoyutLimitFreeView = R.layout.widget_layoyut_limit_free_view;

    public static final int widgetViewBackIcon = R.layout.widget_view_back_icon;

    private LayoutRes2() {
    }
}
