package com.jaltetro.huiben.widget;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class BookItemLayouts {
    public static final int BOOK_LIB_FLOAT_WEDGE_VIEW = R.layout.book_lib_float_wedge_view;

    public static final int phoneLayout = R.layout.phone_layout;

    public static final int tabletLayout = R.layout.tablet_layout;

    public static final int widgetNormalEmpty = R.layout.widget_normal_empty;

    private BookItemLayouts() {
    }
}
